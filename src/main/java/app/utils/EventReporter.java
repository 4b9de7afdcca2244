package app.utils;

import android.content.Context;

import events.EventValueListener;

import java.util.Map;

public class EventReporter {
    private static EventValueListener listener;

    public static void setListener(EventValueListener eventValueListener) {
        listener = eventValueListener;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        if (listener != null) {
            listener.onEventValue(context, eventId, params, 0);
        }
    }
}
