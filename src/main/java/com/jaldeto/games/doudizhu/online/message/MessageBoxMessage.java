/*
 * Holds the fields of a message box decoded from a packet, starting from fixed defaults. Unlike
 * the message classes here, it does not extend BaseMessage and has no message id, so it has to be
 * constructed and then have read called on it explicitly.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class MessageBoxMessage {
    byte type;
    String title;
    String content;
    int fontSize;
    byte flags;
    int code;
    String extra;
    byte level;

    public MessageBoxMessage() {
        this.type = 0;
        this.title = "系统提示";
        this.content = "";
        this.fontSize = 48;
        this.flags = 10;
        this.code = 0;
        this.extra = "";
        this.level = 3;
    }

    public void read(PacketReader reader) {
        try {
            this.type = reader.readByte();
            this.title = reader.readString();
            this.content = reader.readString();
            this.fontSize = reader.readInt();
            this.flags = reader.readByte();
            this.code = reader.readInt();
            this.extra = reader.readString();
            this.level = reader.readByte();
        } catch (IOException e) {
            if (DebugConfig.enabled) {
                Log.d("MsgBox", "Read Eexception!!! ");
            }

            e.printStackTrace();
        }

    }
}
