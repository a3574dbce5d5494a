/*
 * One MessageQueue entry: the dispatch id and its payload, both set by enqueue.
 */
package com.jaldeto.games.net.client;

public class QueuedMessage
{
    Object payload;
    int msgId;
}
