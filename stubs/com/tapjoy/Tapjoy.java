// Stand-in for the Tapjoy SDK (no registry serves it, no offer service here): connect with an SDK key connects
// (an empty key fails); placements are requested and shown as in TJPlacement.
package com.tapjoy;

import android.content.Context;
import android.text.TextUtils;

import java.util.Hashtable;

public class Tapjoy {
    public static final String TAG = "Tapjoy";

    private static Context appContext;
    private static boolean connected;
    private static Hashtable<String, ?> connectFlags;

    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        appContext = context.getApplicationContext();
        connectFlags = flags;
        connected = !TextUtils.isEmpty(sdkKey);
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static Hashtable<String, ?> getConnectFlags() {
        return connectFlags;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(appContext, placementName, listener);
    }
}
