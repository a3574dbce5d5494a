/*
 * Pairs an in-process listener with the payload it sent, for handler message 5.
 */
package com.jaldeto.games.net.server;

import com.jaldeto.games.socket.MessageListener;

class ClientMessage
{
    public MessageListener listener;
    public Object payload;
}
