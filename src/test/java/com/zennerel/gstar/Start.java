/*
 * Robolectric test that runs the launch activity until it finishes, opens the game activity from
 * the intent it started and prints that screen's views, then calls the ad bridge and prints what
 * reached the game.
 */
package com.zennerel.gstar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.ads.UnityAdBridge;

import com.unity3d.player.UnityPlayer;

/** Starts the app under Robolectric as a phone would and prints what it shows (README: start command). */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Activity launch = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("launch screen: " + launch.getClass().getSimpleName());
        // Each pass advances the main looper 200 ms of virtual time so the launch screen's delayed
        // posts run; the loop ends only once it calls finish.
        while (!launch.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Passing this intent on gives the game activity any extras the launch screen set.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        System.out.println("screen shown: " + game.getClass().getSimpleName());
        System.out.println("its screen, back to front:");
        print(game.findViewById(android.R.id.content), "  ");

        // what the game does once it runs: tells Java it is ready and plays a rewarded video
        UnityAdBridge.getInstance().setUnityReady();
        UnityAdBridge.getInstance().showRewardedVideo("start");
        // The UnityPlayer stub logs each UnitySendMessage under this tag as
        // object.method(message), so this lists what the bridge sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("reached the game: " + item.msg);
        }
    }

    /**
     * Depth-first walk, two more spaces per level; children go in index order, which is drawing
     * order, hence back to front.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
