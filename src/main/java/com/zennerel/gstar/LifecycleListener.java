/*
 * Base callbacks for app attach and activity pause and resume. Each does nothing until a subclass
 * overrides it.
 */
package com.zennerel.gstar;

import android.app.Activity;

public class LifecycleListener {
    public void onAppAttached(App application) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }
}
