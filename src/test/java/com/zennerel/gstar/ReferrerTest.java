package com.zennerel.gstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.state.GsonProvider;
import bridge.Bridge;

@RunWith(RobolectricTestRunner.class)
@Config(application = ReferrerTest.PlayStoreApp.class)
public class ReferrerTest {
    static String referrer;
    static long clickSeconds;
    static long installSeconds;
    static int queries;
    private final List<String> referrersToGame = new ArrayList<>();

    /** The app, started on a device whose Play Store answers the install-referrer query with the fields above. */
    public static class PlayStoreApp extends App {
        @Override
        public void onCreate() {
            PackageInfo store = new PackageInfo();
            store.packageName = "com.android.vending";
            store.setLongVersionCode(80837300);
            shadowOf(getPackageManager()).installPackage(store);
            ComponentName service = new ComponentName(store.packageName,
                    "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
            shadowOf(getPackageManager()).addServiceIfNotPresent(service);
            shadowOf(getPackageManager()).addIntentFilterForService(service,
                    new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
            shadowOf(this).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
                @Override
                public Bundle c(Bundle request) {
                    queries++;
                    Bundle reply = new Bundle();
                    reply.putString("install_referrer", referrer);
                    reply.putLong("referrer_click_timestamp_seconds", clickSeconds);
                    reply.putLong("install_begin_timestamp_seconds", installSeconds);
                    return reply;
                }
            });
            super.onCreate();
        }
    }

    private static void setTrackerState(String name, Object value) throws Exception {
        Field field = ReferrerTracker.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // the game hands in its bridge once it runs; the Play Store answers after that
    @Before
    public void gameSetsBridge() throws Exception {
        setTrackerState("installHandled", false);
        setTrackerState("retryCount", 0);
        referrer = "utm_source=ads&utm_medium=cpc";
        clickSeconds = 100;
        installSeconds = 200;
        queries = 0;
        ShadowMobclickAgent.reset();
        GsonProvider.setBridge(new Bridge() {
            @Override
            public void onReferrer(String value) {
                referrersToGame.add(value);
            }
        });
    }

    private static String savedValue() {
        return (String) RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_prefs", 0).getAll().values().iterator().next();
    }

    @Test
    public void referrerIsReportedSavedAndHandedToGameOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowMobclickAgent.eventValues.size());
        assertEquals(referrer, savedValue());
        assertEquals(1, referrersToGame.size());
        assertEquals(null, GsonProvider.bridge);
    }

    @Test
    public void overLongReferrerIsCut() {
        StringBuilder longReferrer = new StringBuilder("utm_source=");
        while (longReferrer.length() < 2000) {
            longReferrer.append('x');
        }
        referrer = longReferrer.toString();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(referrer.substring(0, 1024), savedValue());
        assertEquals(referrer.substring(0, 1024), referrersToGame.get(0));
    }

    @Test
    public void referrerWithoutTimesIsNotHandled() {
        clickSeconds = 0;
        installSeconds = 0;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(referrersToGame.isEmpty());
        assertTrue(ShadowMobclickAgent.eventValues.isEmpty());
    }

    // Robolectric reports a disconnect after each unbind, so each answer without a referrer ends in one
    @Test
    public void disconnectReconnectsAtOnceThenEachThreeMinutes() {
        referrer = "";
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1 + 100, queries);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(1 + 100 + 1, queries);
        assertTrue(referrersToGame.isEmpty());
    }
}
