package com.jaldeto.games.doudizhu.proto;

/**
 * Factory for creating game messages
 */
public class MessageFactory {

    /**
     * Sets only type and code. Other GameMessage fields keep the values its constructor gives
     * them.
     */
    public static GameMessage create(int type, int code) {
        GameMessage msg = new GameMessage();
        msg.type = type;
        msg.code = code;
        return msg;
    }
}
