// Stand-in for the publisher's Adjust wrapper (no registry serves it): hands init and onResume on to the real
// Adjust SDK and keeps the event-token map that the game sets.
package com.appsflyer;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import java.util.HashMap;
import java.util.Map;

public class AdjustSdk {
    private static final Map<String, String> trackEventTokens = new HashMap<>();

    public static void init(Application application, String appToken) {
        Adjust.onCreate(new AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION));
    }

    public static void onResume() {
        Adjust.onResume();
    }

    public static void setTrackEventTokenMap(Map<String, String> tokens) {
        trackEventTokens.clear();
        trackEventTokens.putAll(tokens);
    }

    public static Map<String, String> getTrackEventTokenMap() {
        return trackEventTokens;
    }
}
