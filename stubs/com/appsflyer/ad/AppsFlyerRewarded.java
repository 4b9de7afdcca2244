// Stand-in for the mediation SDK's rewarded video (no ad service here): ready once init ran; a show plays the
// whole ad at once: shown, rewarded, closed.
package com.appsflyer.ad;

import android.app.Activity;

public class AppsFlyerRewarded {
    private static final AppsFlyerRewarded instance = new AppsFlyerRewarded();
    private AdListener adListener;
    private boolean ready;

    public static AppsFlyerRewarded getInstance() {
        return instance;
    }

    public AppsFlyerRewarded setAdListener(AdListener listener) {
        adListener = listener;
        return this;
    }

    public void init(Activity activity) {
        ready = true;
    }

    public boolean hasRewardedVideo(String placementId) {
        return ready;
    }

    public void showRewardedVideo(String placementId) {
        if (!ready || adListener == null) {
            return;
        }
        adListener.onAdShow(placementId);
        adListener.onAdRewarded(placementId);
        adListener.onAdClosed(placementId);
    }
}
