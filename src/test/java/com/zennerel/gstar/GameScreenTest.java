package com.zennerel.gstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.appsflyer.ad.AdListener;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.UnityAdBridge;
import app.state.GsonProvider;
import lifecycle.ActivityTracker;
import strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private UnityPlayerActivity game;

    @Before
    public void startGameScreen() throws Exception {
        Field ready = UnityAdBridge.class.getDeclaredField("unityReady");
        ready.setAccessible(true);
        ready.set(UnityAdBridge.getInstance(), false);
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowMobclickAgent.reset();
    }

    // the game object and method names are hidden strings: a message shows as ".(message)"
    private static List<String> messagesToGame() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    // what the mediation SDK reports to the app's rewarded-video listener
    private static AdListener rewardedSdkListener() throws Exception {
        Field listener = AppsFlyerRewarded.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        return (AdListener) listener.get(AppsFlyerRewarded.getInstance());
    }

    // AdManager counts shows and clicks with hidden event names and values: each shows as "|"
    private static int adEventsCounted() {
        return Collections.frequency(new ArrayList<>(ShadowMobclickAgent.events), "|");
    }

    @Test
    public void gameScreenShowsGameViewUnderLoadingOverlayUntilHidden() {
        FrameLayout content = game.findViewById(android.R.id.content);
        assertSame(game, GsonProvider.currentActivity);
        assertSame(game.mUnityPlayer, content.getChildAt(0));
        assertSame(game.bannerContainer, content.getChildAt(1));
        assertTrue(content.getChildAt(2) instanceof RelativeLayout);

        LoadingOverlay.getInstance().hideLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void rewardedVideoReachesGameOnlyOnceReady() {
        UnityAdBridge bridge = UnityAdBridge.getInstance();
        assertTrue(bridge.hasRewardedVideo("level"));
        bridge.showRewardedVideo("level");
        assertEquals(0, messagesToGame().size());

        bridge.setUnityReady();
        bridge.showRewardedVideo("level");
        // shown, rewarded, closed
        assertEquals(Arrays.asList(".(level)", ".(level)", ".(level)"), messagesToGame());
        assertEquals(2, adEventsCounted());
    }

    @Test
    public void rewardedVideoClosedWithoutRewardSendsNoReward() throws Exception {
        UnityAdBridge.getInstance().setUnityReady();
        long before = System.currentTimeMillis();
        AdListener sdk = rewardedSdkListener();
        sdk.onAdShow("level");
        sdk.onAdClicked("level");
        sdk.onAdClosed("level");
        // shown, clicked, closed: no reward
        assertEquals(3, messagesToGame().size());
        assertEquals(2, adEventsCounted());
        assertTrue(AppsFlyerInterstitial.getInstance().getLastShowTime() >= before);
    }

    @Test
    public void interstitialCloseReachesGame() {
        UnityAdBridge bridge = UnityAdBridge.getInstance();
        assertTrue(bridge.hasInterstitialAd("pause"));
        bridge.showInterstitialAd("pause");
        assertEquals(Arrays.asList(".()"), messagesToGame());
    }

    @Test
    public void bannerShowsInGameScreenContainerAndHides() {
        UnityAdBridge.getInstance().showBanner();
        assertEquals(1, game.bannerContainer.getChildCount());
        UnityAdBridge.getInstance().hideBannerAd();
        assertEquals(0, game.bannerContainer.getChildCount());
    }

    @Test
    public void publishingTrackerReportsReachGame() {
        ActivityTracker.getListener().onStatusReceived("key", "status");
        ActivityTracker.getListener().onCodeReceived(7);
        ActivityTracker.getListener().onMessageReceived("place");
        List<String> messages = messagesToGame();
        // the JSON's keys are hidden strings, so the package name, put last, is what stays
        assertTrue(messages.get(0).contains(game.getPackageName()));
        assertEquals(Arrays.asList(".(7)", ".(place)"), messages.subList(1, 3));
    }

    @Test
    public void networkChangeReachesGame() {
        game.sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, "")));
        shadowOf(Looper.getMainLooper()).idle();
        // the connectivity service's name is a hidden string, so the state read is "not connected"
        assertEquals(Arrays.asList(".(false)"), messagesToGame());
    }
}
