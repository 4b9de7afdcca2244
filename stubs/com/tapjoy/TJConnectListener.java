// Stand-in for the Tapjoy SDK's connect listener (no registry serves it).
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
