/*
 * Connects a Unity game to the native SDKs and ad callbacks. initSdks stores the Application
 * context and starts the SDKs. initAds then installs rewarded, interstitial and banner listeners
 * on AdManager and registers an activity tracker, and only after that calls AdManager.init, so the
 * listeners are ready before any ad loads. Messages sent through the private UnitySendMessage are
 * dropped until setUnityReady is called, while the interstitial-close and tracker callbacks send
 * through UnityPlayerActivity directly. The expected order is initSdks, then initAds, then
 * setUnityReady.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.AdjustSdk;
import com.appsflyer.MediationSdk;
import com.appsflyer.PublishSdk;
import com.appsflyer.ad.AdListener;
import com.appsflyer.events.Events;
import com.zennerel.gstar.AppConfig;
import com.zennerel.gstar.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import lifecycle.ActivityLifecycleListenerImpl;
import lifecycle.ActivityTracker;

import strings.StringDecoder;

public class UnityAdBridge {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final UnityAdBridge instance = new UnityAdBridge();
    /**
     * Set only by initSdks. UnitySendMessage calls isDebug with it, so initSdks must run before
     * any rewarded event is relayed.
     */
    private Context context;
    /**
     * Gate for the private UnitySendMessage; it is false until setUnityReady and never reset.
     */
    private boolean unityReady = false;
    /**
     * Whether the current rewarded ad paid out. It is cleared in showRewardedVideo and onAdShow,
     * set by onAdRewarded, and read at close.
     */
    private boolean rewardGranted = false;

    private UnityAdBridge() {
    }

    public static UnityAdBridge getInstance() {
        return instance;
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * Masks the debuggable bit out of the application flags; any flags value with that bit set
     * gives true.
     */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The context is stored first so that later logging and the package-name lookup have it.
     */
    public void initSdks(Application application) {
        this.context = application;
        Events.init(application);
        PublishSdk.init(application, AppConfig.publishKey);
        AdjustSdk.init(application, StringDecoder.decode(new byte[]{}, ""));
        MediationSdk.init(application,
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), AppConfig.appId,
                StringDecoder.decode(new byte[]{}, ""));
    }

    public void initAds(Activity activity, ViewGroup bannerContainerLayout) {
        AdManager.getInstance().setRewardedListener(new AdListener() {
            @Override
            public void onAdShow(String s) {
                // Cleared again on show so that a reward from an earlier ad cannot leak into this
                // one.
                rewardGranted = false;
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), s);
            }

            @Override
            public void onAdClicked(String s) {
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), s);
            }

            @Override
            public void onAdLoaded(String s) {

            }

            @Override
            public void onAdLoadFailed(String s) {

            }

            @Override
            public void onAdRewarded(String s) {
                rewardGranted = true;
            }

            @Override
            public void onAdClosed(String s) {
                // A rewarded close sends the reward message first and then the close message; a
                // close without a reward sends only the close message.
                if (rewardGranted) {
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), s);
                }
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), s);
            }
        });
        AdManager.getInstance().setInterstitialListener(new AdListener() {
            @Override
            public void onAdLoaded(String s) {

            }

            @Override
            public void onAdLoadFailed(String s) {

            }

            @Override
            public void onAdRewarded(String s) {

            }

            @Override
            public void onAdShow(String s) {

            }

            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onAdClosed(String s) {
                // This bypasses the unityReady check and the debug logging in this class's
                // UnitySendMessage.
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }
        });
        AdManager.getInstance().setBannerListener(new AdListener() {
            @Override
            public void onAdLoaded(String s) {

            }

            @Override
            public void onAdLoadFailed(String s) {

            }

            @Override
            public void onAdRewarded(String s) {

            }

            @Override
            public void onAdShow(String s) {

            }

            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onAdClosed(String s) {
            }
        });
        // The tracker is registered before AdManager.init; its callbacks all forward to Unity.
        ActivityTracker.register(activity, new ActivityLifecycleListenerImpl() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onStatusReceived(String key, String status) {
                // Packs key, status and the package name into one JSON string; any exception is
                // printed, and only this one message is lost.
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(new byte[]{}, ""), key);
                    json.put(StringDecoder.decode(new byte[]{}, ""), status);
                    json.put(StringDecoder.decode(new byte[]{}, ""),
                            UnityAdBridge.this.context.getPackageName());
                    UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), json.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCodeReceived(int levelId) {
                // The int is turned into text by concatenation, so 7 becomes "7".
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), "" + levelId);
            }

            @Override
            public void onMessageReceived(String placeKey) {
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), placeKey);
            }
        });
        // AdManager.init runs last, after all three listeners are set.
        AdManager.getInstance().init(activity, bannerContainerLayout);
    }

    /**
     * Messages sent before this call are logged in debug builds but are not queued or replayed.
     */
    public void setUnityReady() {
        this.unityReady = true;
    }

    public boolean hasRewardedVideo(String scene) {
        return AdManager.getInstance().hasRewardedVideo(scene);
    }

    public void showRewardedVideo(String scene) {
        this.rewardGranted = false;
        AdManager.getInstance().showRewardedVideo(scene);
    }

    public boolean hasInterstitialAd(String scene) {
        return AdManager.getInstance().hasInterstitialAd(scene);
    }

    public void showInterstitialAd(String scene) {
        AdManager.getInstance().showInterstitialAd(scene);
    }

    public void showBanner() {
        // Always uses position 1; callers cannot choose another.
        AdManager.getInstance().showBannerAd(1);
    }

    public void hideBannerAd() {
        AdManager.getInstance().hideBannerAd();
    }

    /**
     * Resume is passed to four SDKs, while onPause passes only to the tracker.
     */
    public void onResume(Activity activity) {
        PublishSdk.onResume(activity);
        ActivityTracker.onResume(activity);
        AdjustSdk.onResume();
        MediationSdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        ActivityTracker.onPause(activity);
    }

    // Messages reach Unity only after setUnityReady() was called
    private void UnitySendMessage(String methodName, String message) {
        // Logs only when the app is debuggable, whether or not Unity is ready.
        if (isDebug(this.getContext())) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + methodName + " " + message);
        }
        if (this.unityReady) {
            try {
                // Any exception is ignored, so a failed send never reaches the ad callback that
                // triggered it.
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), methodName, message);
            } catch (Exception e) {
            }
        }
    }
}
