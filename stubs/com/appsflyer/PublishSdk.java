// Stand-in for the publisher's publishing SDK (no registry serves it; it reports to its own server): does nothing.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;

public class PublishSdk {
    public static void init(Application application, String publishKey) {
    }

    public static void onResume(Activity activity) {
    }
}
