package com.zennerel.gstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
    private UnityPlayerActivity game;
    private FrameLayout content;

    // the game sets the keys before its screen starts
    private void startGameScreen(String ironSourceKey, String tapjoyKey) {
        AppConfig.ironSourceAppKey = ironSourceKey;
        AppConfig.tapjoySdkKey = tapjoyKey;
        App.UID = "user-1";
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        content = game.findViewById(android.R.id.content);
        // the game has loaded and hidden its start overlay
        LoadingOverlay.getInstance().hideLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @After
    public void clearKeys() {
        AppConfig.ironSourceAppKey = "";
        AppConfig.tapjoySdkKey = "";
        App.UID = "";
    }

    private static int logs(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    @Test
    public void ironSourceWallShowsAndItsOverlayGoesWhenItCloses() {
        startGameScreen("is-key", "");
        int views = content.getChildCount();
        game.adNetworkManager.showIronSourceOfferwall();
        assertEquals("offerwall shown for user user-1", ShadowLog.getLogsForTag(IronSource.TAG).get(0).msg);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void tapjoyConnectsWithUserIdAndShowsContentOnceReady() {
        startGameScreen("", "tj-key");
        assertTrue(Tapjoy.isConnected());
        assertTrue(Tapjoy.getConnectFlags().containsValue("user-1"));
        int views = content.getChildCount();
        game.adNetworkManager.showTapjoyOfferwall();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, logs(Tapjoy.TAG));
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void offlineWallsFailAndHideTheirOverlays() {
        startGameScreen("is-key", "tj-key");
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        int views = content.getChildCount();
        game.adNetworkManager.showIronSourceOfferwall();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(views, content.getChildCount());

        game.adNetworkManager.showTapjoyOfferwall();
        assertEquals(views + 1, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(views, content.getChildCount());
        assertEquals(0, logs(IronSource.TAG) + logs(Tapjoy.TAG));
    }

    @Test
    public void wallsNotReadyShowNothing() {
        startGameScreen("is-key", "tj-key");
        IronSource.init(game, "", IronSource.AD_UNIT.OFFERWALL);
        Tapjoy.connect(game, "", new Hashtable<String, String>(), new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailure() {
            }
        });
        int views = content.getChildCount();
        game.adNetworkManager.showIronSourceOfferwall();
        game.adNetworkManager.showTapjoyOfferwall();
        assertEquals(views, content.getChildCount());
        assertEquals(0, logs(IronSource.TAG) + logs(Tapjoy.TAG));
    }

    @Test
    public void withoutKeysNoWallIsMade() {
        startGameScreen("", "");
        IronSource.init(game, "is-key", IronSource.AD_UNIT.OFFERWALL);
        int views = content.getChildCount();
        game.adNetworkManager.showIronSourceOfferwall();
        game.adNetworkManager.showTapjoyOfferwall();
        assertEquals(views, content.getChildCount());
        assertEquals(0, logs(IronSource.TAG) + logs(Tapjoy.TAG));
    }
}
