package com.jaldeto.games.doudizhu.proto;

/**
 * Factory for creating game messages
 */
public class MessageFactory {

    /**
     * Sets only type and value. Other GameMessage fields keep the values its constructor gives
     * them.
     */
    public static GameMessage create(int type, int value) {
        GameMessage msg = new GameMessage();
        msg.type = type;
        msg.value = value;
        return msg;
    }
}
