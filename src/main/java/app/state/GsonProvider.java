/*
 * Holds process-wide static state that other classes read directly: one Gson instance built with
 * default settings when the class loads, the Bridge and current Activity supplied through the two
 * setters, and string keys decoded once at class load. Nothing here synchronizes access, so
 * readers see whatever the last setter call stored.
 */
package app.state;

import android.app.Activity;

import strings.StringDecoder;
import bridge.Bridge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {

    public static Gson gson = null;

    static {
        gson = new GsonBuilder().create();
    }

    public static Bridge bridge = null;
    public static Activity currentActivity = null;

    public static final String facebookUidKey = StringDecoder.decode(new byte[]{}, "");

    public static final String adwordsReferrerKey = StringDecoder.decode(new byte[]{}, "");

    public static final String launcherTypeKey = StringDecoder.decode(new byte[]{}, "");

    public static final String firebaseTokenKey = StringDecoder.decode(new byte[]{}, "");

    public static final String idfaKey = StringDecoder.decode(new byte[]{}, "");

    public static final String emptyKey = StringDecoder.decode(new byte[]{}, "");

    public static final String KEY_REPORT_ERROR = StringDecoder.decode(new byte[]{}, "");

    public static Class activityClass = null;

    /**
     * Also records the activity's class; a null activity throws NullPointerException at getClass,
     * after currentActivity has already been set to null.
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        activityClass = activity.getClass();
    }

    public static void setBridge(Bridge bridge) {
        GsonProvider.bridge = bridge;
    }
}
