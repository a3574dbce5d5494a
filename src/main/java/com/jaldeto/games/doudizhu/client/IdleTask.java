/*
 * Empty Runnable that OnlineClient.start posts once to its handler thread.
 */
package com.jaldeto.games.doudizhu.client;

class IdleTask
    implements Runnable
{

    final OnlineClient owner;

    IdleTask(OnlineClient client)
    {
        owner = client;
    }

    @Override
    public void run()
    {
    }
}
