package events;

import android.content.Context;

import java.util.Map;

public interface EventValueListener {
    void onEventValue(Context context, String eventId, Map<String, String> params, int value);
}
