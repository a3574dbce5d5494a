/*
 * Runs SocketClientConnector's socket events on the Looper thread where start created it. Message
 * what 4 delivers a GameMessage to the callback, and what 2 turns a socket close into one
 * onDisconnected; both are dropped once the connector is inactive, which covers events still
 * queued at stop.
 */
package com.jaldeto.games.net.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.debug.DebugConfig;

class SocketClientHandler extends Handler{
    final SocketClientConnector connector;
    
    SocketClientHandler(SocketClientConnector c){
        connector = c;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 4:
                if(connector.active == false)
                {
                    if( DebugConfig.enabled){
                        Log.d("JaldeTo", "SocketClientConnector. Receive message, but client is not active");
                    }
                    return;
                }
                GameMessage p = (GameMessage)msg.obj;
                connector.callback.onMessage(p);
                break;
                
            case 2:
                if(connector.active == false)
                {
                    if( DebugConfig.enabled){
                        Log.d("JaldeTo", "SocketClientConnector. read socket has been closed, quit");
                    }
                    return;
                }
                // Cleared before the callback so a repeated close, or a stop called from inside
                // onDisconnected, returns early instead of reporting twice.
                connector.active = false;
                
                if( DebugConfig.enabled){
                    Log.d("JaldeTo", "SocketClientConnector. read socket closed. Notify server is disconnected");
                }
                
                connector.callback.onDisconnected();
        }
    }
}
