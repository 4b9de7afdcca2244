// Stand-in for the mediation SDK's ad listener (no registry serves it).
package com.appsflyer.ad;

public interface AdListener {
    void onAdLoaded(String placementId);

    void onAdLoadFailed(String placementId);

    void onAdShow(String placementId);

    void onAdClicked(String placementId);

    void onAdRewarded(String placementId);

    void onAdClosed(String placementId);
}
