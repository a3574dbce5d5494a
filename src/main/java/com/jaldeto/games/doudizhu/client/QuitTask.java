/*
 * Runnable that close posts to the handler thread; when it runs there, it logs if debugging is on,
 * quits that HandlerThread's looper and clears the owner's reference to the thread.
 */
package com.jaldeto.games.doudizhu.client;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

class QuitTask
    implements Runnable
{

    final OnlineClient owner;

    QuitTask(OnlineClient client)
    {
        owner = client;
    }

    @Override
    public void run()
    {
        if(DebugConfig.enabled)
            Log.d("JaldeTo", (new StringBuilder()).append("OnlineClient: GameClient closed, thread quit.").append(DebugConfig.threadSuffix()).toString());
        owner.handlerThread.quit();
        owner.handlerThread = null;
    }
}
