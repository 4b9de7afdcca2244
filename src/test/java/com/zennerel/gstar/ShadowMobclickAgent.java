/*
 * Robolectric shadow for MobclickAgent: the two intercepted calls append to static lists instead
 * of sending anything, tests read those lists, and reset empties both.
 */
package com.zennerel.gstar;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Records what reaches Umeng's analytics, which has no server here; each test class clears it. */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    static final List<Map<String, String>> eventValues = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    @Implementation
    protected static void onEvent(Context context, String eventId, String value) {
        // Stored as eventId|value; a null value appears as the text null.
        events.add(eventId + "|" + value);
    }

    @Implementation
    protected static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        // Only params is kept; context, eventId and value are dropped, and the map itself is
        // stored, not a copy.
        eventValues.add(params);
    }

    public static void reset() {
        events.clear();
        eventValues.clear();
    }
}
