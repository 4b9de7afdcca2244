// Stand-in for the publishing SDK's tracker (no registry serves it, and it has no server here, so it reports
// nothing itself): keeps the registered listener where a run can reach it.
package lifecycle;

import android.app.Activity;

public class ActivityTracker {
    private static ActivityLifecycleListenerImpl listener;

    public static void register(Activity activity, ActivityLifecycleListenerImpl trackerListener) {
        listener = trackerListener;
    }

    public static ActivityLifecycleListenerImpl getListener() {
        return listener;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
