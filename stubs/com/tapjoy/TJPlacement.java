// Stand-in for a Tapjoy placement (no offer service here): a request succeeds while the device is online and
// fails otherwise; the content is ready once cached, a moment after the request succeeds. Showing ready content logs
// it and reports it shown; content not yet ready is not shown.
package com.tapjoy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TJPlacement {
    private final Context context;
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                contentReady = true;
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        Log.i(Tapjoy.TAG, "content shown: " + name);
        listener.onContentShow(this);
    }
}
