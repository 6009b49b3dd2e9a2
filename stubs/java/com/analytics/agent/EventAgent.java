package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK, which is not served: an event is only logged.
 */
public final class EventAgent {

    public static void onEvent(Context context, String event) {
        Log.i("EventAgent", event);
    }
}
