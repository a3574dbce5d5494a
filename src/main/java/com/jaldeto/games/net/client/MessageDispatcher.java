/*
 * Receiver of queued messages; MessageQueue.dispatchMessages hands it each id and payload.
 */
package com.jaldeto.games.net.client;

public interface MessageDispatcher
{
    public void dispatch(int msgId, Object payload);
}
