package com.zennerel.gstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.ads.UnityAdBridge;
import screen.ScreenHelper;
import strings.StringDecoder;

public class AppActivity extends Activity {

    private final Handler handler = new Handler();
    private int idfaPollCount = 0;
    // Waits for the advertising id fetch, giving up after ten polls.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!App.isfetchedIDFA) {
                idfaPollCount++;
                if (idfaPollCount >= 10) {
                    openNextActivity();
                    return;
                }
                handler.postDelayed(runnable, 200);
            } else {
                openNextActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.apply(this);

        if (App.isfetchedIDFA) {
            openNextActivity();
        } else {
            handler.postDelayed(runnable, 200);
        }
    }

    private void openNextActivity() {
        startActivity(UnityAdBridge.isDebug(this)
                ? new Intent(StringDecoder.decode(new byte[]{}, "")).setPackage(getPackageName())
                : new Intent(AppActivity.this, UnityPlayerActivity.class));
        finish();
    }
}
