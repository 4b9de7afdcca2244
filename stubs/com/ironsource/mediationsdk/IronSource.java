// Stand-in for the IronSource SDK's offerwall (no registry serves it, no ad service here): init with an app key
// makes the wall available (an empty key leaves it unavailable); a show opens the wall and the user closes it, or
// fails while the device is offline.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

public class IronSource {
    public static final String TAG = "IronSource";

    public enum AD_UNIT {OFFERWALL}

    private static Context appContext;
    private static String userId;
    private static boolean available;
    private static OfferwallListener offerwallListener;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        appContext = activity.getApplicationContext();
        available = !TextUtils.isEmpty(appKey);
        if (offerwallListener != null) {
            offerwallListener.onOfferwallAvailable(available);
        }
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return available;
    }

    public static void showOfferwall() {
        if (offerwallListener == null) {
            return;
        }
        if (!available) {
            offerwallListener.onOfferwallShowFailed(new IronSourceError("offerwall not available"));
            return;
        }
        NetworkInfo info = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            offerwallListener.onOfferwallShowFailed(new IronSourceError("no connection"));
            return;
        }
        Log.i(TAG, "offerwall shown for user " + userId);
        offerwallListener.onOfferwallOpened();
        offerwallListener.onOfferwallClosed();
    }
}
