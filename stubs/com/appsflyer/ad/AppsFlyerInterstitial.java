// Stand-in for the mediation SDK's interstitial (no ad service here): ready once init ran; a show is shown and
// closed at once. Keeps the time of the last ad shown.
package com.appsflyer.ad;

import android.app.Activity;

public class AppsFlyerInterstitial {
    private static final AppsFlyerInterstitial instance = new AppsFlyerInterstitial();
    private AdListener adListener;
    private boolean ready;
    private long lastShowTime;

    public static AppsFlyerInterstitial getInstance() {
        return instance;
    }

    public AppsFlyerInterstitial setAdListener(AdListener listener) {
        adListener = listener;
        return this;
    }

    public void init(Activity activity) {
        ready = true;
    }

    public boolean hasInterstitialAd(String placementId) {
        return ready;
    }

    public void showInterstitialAd(String placementId) {
        if (!ready || adListener == null) {
            return;
        }
        updateShowAdTime();
        adListener.onAdShow(placementId);
        adListener.onAdClosed(placementId);
    }

    public void updateShowAdTime() {
        lastShowTime = System.currentTimeMillis();
    }

    public long getLastShowTime() {
        return lastShowTime;
    }
}
