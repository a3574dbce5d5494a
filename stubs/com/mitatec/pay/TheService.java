/*
 * Stand-in for the mitatec pay SDK ("astep"), which can't be had here: only the members the game
 * calls. Payment through it never goes through.
 */
package com.mitatec.pay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Host service that would run a plugin service named by the "s_class" extra. With no pay
 * plugin here it runs nothing and stops at once.
 */
public class TheService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
