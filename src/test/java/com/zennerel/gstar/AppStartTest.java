package com.zennerel.gstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import app.utils.EventReporter;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    // App's advertising-id fetch runs on its own thread and reports its result (here it fails: no Play services)
    private static void waitForIdfaFetch() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(App.class.getName() + "$")) {
                thread.join(10000);
            }
        }
    }

    @Test
    public void launchGoesFullScreenAndEndsOnGameScreen() throws Exception {
        waitForIdfaFetch();
        Activity launch = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue((launch.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(launch.isFinishing());
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(App.isfetchedIDFA);
        assertTrue(ShadowMobclickAgent.events.contains("|false"));
    }

    @Test
    public void launchGivesUpWaitingAfterTenPolls() throws Exception {
        waitForIdfaFetch();
        App.isfetchedIDFA = false;
        try {
            Activity launch = Robolectric.buildActivity(AppActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9 * 200));
            assertNull(shadowOf(launch).getNextStartedActivity());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(UnityPlayerActivity.class.getName(),
                    shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        } finally {
            App.isfetchedIDFA = true;
        }
    }

    @Test
    public void eventReachesTheListenerThatAppSet() {
        ShadowMobclickAgent.reset();
        Map<String, String> params = Collections.singletonMap("source", "test");
        EventReporter.onEvent(RuntimeEnvironment.getApplication(), "event", params);
        assertEquals(Collections.singletonList(params), ShadowMobclickAgent.eventValues);
    }
}
