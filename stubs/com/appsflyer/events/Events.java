// Stand-in for the publisher's event SDK (no registry serves it; it reports to its own server): does nothing.
package com.appsflyer.events;

import android.app.Application;

public class Events {
    public static void init(Application application) {
    }
}
