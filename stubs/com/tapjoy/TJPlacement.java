// Stand-in for a Tapjoy placement (no offer service here): a request succeeds while the device is online and
// fails otherwise; showing the content logs it and reports it shown.
package com.tapjoy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class TJPlacement {
    private final Context context;
    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (!Tapjoy.isConnected() || info == null || !info.isConnected()) {
            listener.onRequestFailure(this, new TJError("no connection"));
            return;
        }
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public void showContent() {
        Log.i(Tapjoy.TAG, "content shown: " + name);
        listener.onContentShow(this);
    }
}
