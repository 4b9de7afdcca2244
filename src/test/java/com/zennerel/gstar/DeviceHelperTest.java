package com.zennerel.gstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.appsflyer.AdjustSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.utils.AppUtils;
import app.utils.MarketIntents;
import strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
    // keys, actions and prefixes that the code names by hidden strings
    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, "");
    private static final String OTHER_APP = "com.other.app";
    private UnityPlayerActivity game;

    @Before
    public void startGameScreen() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        App.INVITE_CODE = "";
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game).getNextStartedActivity();
    }

    private void installOtherApp() {
        ComponentName main = new ComponentName(OTHER_APP, OTHER_APP + ".Main");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void deviceInfoReadsTheDevice() {
        ShadowBuild.setModel("  Pixel \t 7 ");
        assertEquals("Pixel 7", AppDeviceHelper.getModel());
        assertEquals(24, AppDeviceHelper.getUtdid().length());
        assertEquals(Build.VERSION.SDK_INT, AppDeviceHelper.getSdkVersion());
        assertEquals(game.getResources().getConfiguration().locale.toString(), AppDeviceHelper.getLocale());
        assertEquals(AppUtils.getNetworkType(game), AppDeviceHelper.getAppChannel());
        assertEquals("mobile", AppDeviceHelper.getAppChannel());
        assertFalse(AppDeviceHelper.isProxy());
        assertFalse(AppDeviceHelper.isBlocked());
    }

    @Test
    public void deviceIdFallsBackFromSavedIdToAndroidId() {
        // Adjust has no id here (it is never started), so the saved id comes first
        Settings.Secure.putString(game.getContentResolver(), HIDDEN, "android-1");
        AppUtils.putString(App.instance, HIDDEN, "saved-1");
        assertEquals("saved-1", AppDeviceHelper.getDeviceId());

        AppUtils.putString(App.instance, HIDDEN, "");
        assertEquals("android-1", AppDeviceHelper.getDeviceId());
    }

    @Test
    public void linksOpenWhatTheGameAsksFor() {
        AppDeviceHelper.openUrl("https://example.com/news");
        assertEquals("https://example.com/news", nextStarted().getDataString());

        AppDeviceHelper.openScheme(OTHER_APP);
        assertTrue(nextStarted().getDataString().startsWith(OTHER_APP));

        assertFalse(AppDeviceHelper.hasPermission(OTHER_APP));
        installOtherApp();
        assertTrue(AppDeviceHelper.hasPermission(OTHER_APP));
        AppDeviceHelper.showNotice(OTHER_APP);
        assertEquals(OTHER_APP, nextStarted().getComponent().getPackageName());
    }

    @Test
    public void launchFromJsonOpensOwnStoreOrUrlOrOtherApp() {
        String own = game.getPackageName();
        AppDeviceHelper.launchFromJson("{\"filePath\":\"" + own + "\"}");
        assertTrue(nextStarted().getDataString().endsWith(own));

        AppDeviceHelper.launchFromJson("{\"filePath\":\"" + own + "\",\"url\":\"https://example.com/update\"}");
        assertEquals("https://example.com/update", nextStarted().getDataString());

        AppDeviceHelper.launchFromJson("{\"filePath\":\"" + OTHER_APP + "\",\"url\":\"https://example.com/app\"}");
        assertEquals("https://example.com/app", nextStarted().getDataString());

        AppDeviceHelper.launchFromJson("{\"filePath\":\"" + OTHER_APP + "\"}");
        assertTrue(nextStarted().getDataString().startsWith(OTHER_APP));

        installOtherApp();
        AppDeviceHelper.launchFromJson("{\"filePath\":\"" + OTHER_APP + "\",\"url\":\"https://example.com/app\"}");
        assertEquals(OTHER_APP, nextStarted().getComponent().getPackageName());
    }

    @Test
    public void marketIntentNamesReferrerAndInviteCode() {
        // the referrer is the other package, then this package without its first four characters
        String referrer = OTHER_APP + HIDDEN + "zennerel_gstar";
        assertEquals(referrer, MarketIntents.buildMarketIntent(game, OTHER_APP, false).getDataString());

        App.INVITE_CODE = "friend7";
        assertEquals(referrer + HIDDEN + "friend7",
                MarketIntents.buildMarketIntent(game, OTHER_APP, false).getDataString());
        // the connectivity service's name is hidden, so a check of the network finds none
        assertNull(MarketIntents.buildMarketIntent(game, OTHER_APP, true));
    }

    @Test
    public void shareFallsBackToChooserAndIsReadyLater() {
        // no app takes the preferred share, so the description goes to the chooser
        AppDeviceHelper.requestPermissionFromJson("{\"title\":\"Join me\",\"description\":\"Play with me\"}");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play with me", share.getStringExtra(HIDDEN));

        assertFalse(ShareHelper.isShareReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(ShareHelper.isShareReady());

        AppDeviceHelper.showToast("Saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackEventTokensHandEachTokenAndIgnoreBadInput() {
        AppDeviceHelper.setTrackEventTokens("{\"purchase\":{\"" + HIDDEN + "\":\"tok1\"}}");
        assertEquals(Collections.singletonMap("purchase", "tok1"), AdjustSdk.getTrackEventTokenMap());

        AppDeviceHelper.setTrackEventTokens("{}");
        AppDeviceHelper.setTrackEventTokens("not json");
        assertEquals(Collections.singletonMap("purchase", "tok1"), AdjustSdk.getTrackEventTokenMap());
    }
}
