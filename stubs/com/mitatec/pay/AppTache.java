/*
 * Stand-in for the mitatec pay SDK ("astep"), which can't be had here: only the members the game
 * calls. Payment through it never goes through.
 */
package com.mitatec.pay;

import android.content.Context;

import com.mitatec.pay.plugin.PluginLoader;
import com.mitatec.pay.plugin.StatusCallback;

/**
 * Entry point of the pay SDK. init hands on to the host-side PluginLoader, which updates and
 * loads the pay plugin, and reports its status codes to the listener.
 */
public class AppTache {

    public static void init(Context context, final IInitListener listener) {
        PluginLoader loader = PluginLoader.getInstance();
        if (loader == null) {
            loader = PluginLoader.createInstance();
        }
        loader.init(context, new StatusCallback() {
            // PluginLoader codes: 2 update started, 3 update ended, 1 ready, 0 failed.
            @Override
            public void onStatus(int code, String message) {
                if (code == 2) {
                    listener.onUpdateStart();
                } else if (code == 3) {
                    listener.onUpdateEnd();
                } else {
                    listener.onInitFinish(code, message);
                }
            }
        });
    }
}
