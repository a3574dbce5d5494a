/*
 * Click handler for an OnlineEventWindow: each tap asks the window to play its show animation, and
 * a debug log line is written when debug output is enabled.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.util.Log;
import android.view.View;

import com.jaldeto.games.debug.DebugConfig;

class EventWindowClickListener implements View.OnClickListener {

    final OnlineEventWindow window;

    EventWindowClickListener(OnlineEventWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.playShowAnimation();

        if(DebugConfig.enabled) {
            Log.d(OnlineEventWindow.class.getSimpleName(), String.format("OnClickListener()"));
        }
    }

}
