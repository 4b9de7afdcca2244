package base;

import android.app.Activity;

import com.zennerel.gstar.LoadingOverlay;

public class ActivityHelper {
    protected Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void showLoading() {
        LoadingOverlay.getInstance().showLoading(activity, activity.findViewById(android.R.id.content));
    }

    public void hideLoading() {
        LoadingOverlay.getInstance().hideLoading();
    }
}
