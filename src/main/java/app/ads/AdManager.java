/*
 * Wraps the mediation SDK's rewarded, interstitial and banner singletons behind one singleton
 * facade. init starts the SDK and then attaches a forwarding listener to each ad type. Each
 * forwarding listener passes events to whatever caller listener was set through the matching
 * setter, and on show and click events it also records an analytics event through trackEvent.
 * Listener fields are read when each event fires, so the setters may run before or after init. The
 * availability and show/hide methods pass their arguments straight to the ad singletons.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.appsflyer.MediationSdk;
import com.appsflyer.ad.AdListener;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.zennerel.gstar.App;
import com.umeng.analytics.MobclickAgent;

import strings.StringDecoder;

public class AdManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Created eagerly when the class loads; with the private constructor, getInstance is the only
     * way to reach it.
     */
    private static final AdManager instance = new AdManager();

    /**
     * Stays null until setBannerListener is called; every forwarding callback checks for null, so
     * events that arrive earlier are still tracked but reach no caller.
     */
    private AdListener bannerListener = null;

    private AdListener interstitialListener = null;

    private AdListener rewardedListener = null;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * The SDK is initialised before any ad type, then rewarded, interstitial and banner in that
     * order. Each init helper attaches its listener before calling init on the ad object, so no
     * early event is missed.
     */
    public void init(Activity context, ViewGroup bannerContainerLayout) {
        MediationSdk.initSdk(context);
        this.initRewarded(context);
        this.initInterstitial(context);
        this.initBanner(context, bannerContainerLayout);
    }

    /**
     * The placementId is passed unchanged; the answer comes entirely from the rewarded singleton.
     */
    public boolean hasRewardedVideo(String placementId) {
        return AppsFlyerRewarded.getInstance().hasRewardedVideo(placementId);
    }

    public void showRewardedVideo(String placementId) {
        AppsFlyerRewarded.getInstance().showRewardedVideo(placementId);
    }

    public boolean hasInterstitialAd(String placementId) {
        return AppsFlyerInterstitial.getInstance().hasInterstitialAd(placementId);
    }

    public void showInterstitialAd(String placementId) {
        AppsFlyerInterstitial.getInstance().showInterstitialAd(placementId);
    }

    /**
     * The position is passed through as given; UnityAdBridge always passes 1.
     */
    public void showBannerAd(int position) {
        AppsFlyerBanner.getInstance().showBannerAd(position);
    }

    public void hideBannerAd() {
        AppsFlyerBanner.getInstance().hideBannerAd();
    }

    /**
     * Can be replaced or cleared at any time; forwarding reads the field on each event, so the
     * newest listener gets later events and null stops forwarding.
     */
    public void setBannerListener(AdListener listener) {
        this.bannerListener = listener;
    }

    public void setInterstitialListener(AdListener listener) {
        this.interstitialListener = listener;
    }

    public void setRewardedListener(AdListener listener) {
        this.rewardedListener = listener;
    }

    private void initRewarded(Activity activity) {
        // setAdListener returns the ad object, which lets init be chained so the listener is in
        // place before loading starts.
        AppsFlyerRewarded.getInstance().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String s) {
                if (AdManager.this.rewardedListener != null) {
                    AdManager.this.rewardedListener.onAdLoaded(s);
                }
            }

            @Override
            public void onAdLoadFailed(String s) {
                if (AdManager.this.rewardedListener != null) {
                    AdManager.this.rewardedListener.onAdLoadFailed(s);
                }
            }

            @Override
            public void onAdShow(String s) {
                // The analytics event is recorded before the caller is told, and it is recorded
                // even when no rewarded listener is set.
                AdManager.this.trackEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                if (AdManager.this.rewardedListener != null) {
                    AdManager.this.rewardedListener.onAdShow(s);
                }
            }

            @Override
            public void onAdClicked(String s) {
                AdManager.this.trackEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                if (AdManager.this.rewardedListener != null) {
                    AdManager.this.rewardedListener.onAdClicked(s);
                }
            }

            @Override
            public void onAdRewarded(String s) {
                // Reward events are forwarded without any analytics tracking, unlike show and
                // click.
                if (AdManager.this.rewardedListener != null) {
                    AdManager.this.rewardedListener.onAdRewarded(s);
                }
            }

            @Override
            public void onAdClosed(String s) {
                if (AdManager.this.rewardedListener != null) {
                    AdManager.this.rewardedListener.onAdClosed(s);
                }
                // After the caller hears about the close, the interstitial singleton's show time
                // is updated, so a rewarded ad closing also counts there; the interstitial close
                // path makes no matching call.
                AppsFlyerInterstitial.getInstance().updateShowAdTime();
            }
        }).init(activity);
    }

    private void initInterstitial(Activity activity) {
        // Same forwarding pattern as the rewarded setup, except that closing does not touch any
        // other ad type.
        AppsFlyerInterstitial.getInstance().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String s) {
                if (AdManager.this.interstitialListener != null) {
                    AdManager.this.interstitialListener.onAdLoaded(s);
                }
            }

            @Override
            public void onAdLoadFailed(String s) {
                if (AdManager.this.interstitialListener != null) {
                    AdManager.this.interstitialListener.onAdLoadFailed(s);
                }
            }

            @Override
            public void onAdShow(String s) {
                AdManager.this.trackEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                if (AdManager.this.interstitialListener != null) {
                    AdManager.this.interstitialListener.onAdShow(s);
                }
            }

            @Override
            public void onAdClicked(String s) {
                AdManager.this.trackEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                if (AdManager.this.interstitialListener != null) {
                    AdManager.this.interstitialListener.onAdClicked(s);
                }
            }

            @Override
            public void onAdRewarded(String s) {
                if (AdManager.this.interstitialListener != null) {
                    AdManager.this.interstitialListener.onAdRewarded(s);
                }
            }

            @Override
            public void onAdClosed(String s) {
                if (AdManager.this.interstitialListener != null) {
                    AdManager.this.interstitialListener.onAdClosed(s);
                }
            }
        }).init(activity);
    }

    private void initBanner(Activity activity, ViewGroup bannerContainerLayout) {
        // Same forwarding pattern; the banner is the only ad type whose init also receives the
        // container layout that it is placed into.
        AppsFlyerBanner.getInstance().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String s) {
                if (AdManager.this.bannerListener != null) {
                    AdManager.this.bannerListener.onAdLoaded(s);
                }
            }

            @Override
            public void onAdLoadFailed(String s) {
                if (AdManager.this.bannerListener != null) {
                    AdManager.this.bannerListener.onAdLoadFailed(s);
                }
            }

            @Override
            public void onAdShow(String s) {
                AdManager.this.trackEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                if (AdManager.this.bannerListener != null) {
                    AdManager.this.bannerListener.onAdShow(s);
                }
            }

            @Override
            public void onAdClicked(String s) {
                AdManager.this.trackEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                if (AdManager.this.bannerListener != null) {
                    AdManager.this.bannerListener.onAdClicked(s);
                }
            }

            @Override
            public void onAdRewarded(String s) {
                if (AdManager.this.bannerListener != null) {
                    AdManager.this.bannerListener.onAdRewarded(s);
                }
            }

            @Override
            public void onAdClosed(String s) {
                if (AdManager.this.bannerListener != null) {
                    AdManager.this.bannerListener.onAdClosed(s);
                }
            }
        }).init(activity, bannerContainerLayout);
    }

    /**
     * The event id is built by joining adUnitID, a decoded separator and event, with eventValue
     * sent as the value. It uses the application-wide App.instance, not the activity passed to
     * init.
     */
    private void trackEvent(String adUnitID, String event, String eventValue) {
        MobclickAgent.onEvent(App.instance, adUnitID + StringDecoder.decode(new byte[]{}, "") + event, eventValue);
    }
}
