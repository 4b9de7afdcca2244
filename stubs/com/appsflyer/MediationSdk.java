// Stand-in for the publisher's ad mediation SDK (no registry serves it; the ad formats are stand-ins in
// com.appsflyer.ad): does nothing itself.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;

public class MediationSdk {
    public static void init(Application application, String appKey, String appSecret, String channel,
                            String appId, String extra) {
    }

    public static void initSdk(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
