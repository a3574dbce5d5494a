/*
 * Stops PlayerClient's connection, then quits its worker thread's looper and clears clientThread.
 * The connection is stopped before the looper quits, and afterwards PlayerClient holds no thread
 * reference.
 */
package com.jaldeto.games.doudizhu.client;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

class ClientShutdownTask implements Runnable {
    final PlayerClient owner;

    ClientShutdownTask(PlayerClient client) {
        this.owner = client;
    }

    @Override
    public void run() {
        this.owner.connection.stop();
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "PlayerClient: GameClient closed, thread quit." + DebugConfig.threadSuffix());
        }
        this.owner.clientThread.quit();
        this.owner.clientThread = null;
    }
}
