/*
 * Stand-in for the Umeng analytics SDK, which can't be had here (its servers are off this
 * machine): only the members the game calls. Events are written to the log and sent nowhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEventDuration(Context context, String eventId, long duration) {
        Log.d(TAG, "event " + eventId + " " + duration + " ms");
    }
}
