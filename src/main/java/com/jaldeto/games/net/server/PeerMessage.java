/*
 * Carries a socket peer's id and its received message for handler message 4.
 */
package com.jaldeto.games.net.server;

import com.jaldeto.games.doudizhu.proto.GameMessage;

class PeerMessage
{
    public int id;
    public GameMessage message;
}
