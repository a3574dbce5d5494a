/*
 * Runs a LocalClientConnector's events on the Looper thread where start created it and turns them
 * into ClientCallback calls. Message what 1 carries either a FlagCount connect reply or a
 * GameMessage, told apart by class, and what 2 means the binder closed. It reads and writes the
 * connector's package-private state and requestCount, changing the state before each callback.
 */
package com.jaldeto.games.net.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaldeto.games.doudizhu.model.FlagCount;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.debug.DebugConfig;

class LocalClientHandler extends Handler
{
    private LocalClientConnector connector;
    
    public LocalClientHandler(LocalClientConnector c){
        connector = c;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 1:
                // A FlagCount is accepted only while CONNECTING and only when its count equals the
                // latest requestCount.
                if( msg.obj instanceof FlagCount)
                {
                    FlagCount v = (FlagCount)msg.obj;
                    
                    if(connector.state != LocalConnectionState.CONNECTING)
                        {
                            if( DebugConfig.enabled){
                                Log.d("JaldeTo", "LocalClientConnector. Receive LOCAL_CONNECT_SERVER_RESULT message, but status is not connecting." + DebugConfig.threadSuffix());
                            }
                            return;
                        }
                       
                        // If request 3 is pending, a late reply with count 2 returns here and the
                        // connector stays CONNECTING.
                        if(v.count != connector.requestCount){
                            if( DebugConfig.enabled){
                                Log.d("JaldeTo", "LocalClientConnector. Receive LOCAL_CONNECT_SERVER_RESULT message, but request number is not the same." + DebugConfig.threadSuffix());
                            }
                            return;
                        }
                        
                        // The state becomes CONNECTED before onConnected because GameClient sends
                        // its join request from inside onConnected, and send rejects anything
                        // while not CONNECTED.
                        if(v.enabled)
                        {
                            if( DebugConfig.enabled){
                                Log.d("JaldeTo", "LocalClientConnector. Receive LOCAL_CONNECT_SERVER_RESULT success. " + DebugConfig.threadSuffix());
                            }
                            connector.state = LocalConnectionState.CONNECTED;
                            
                            connector.callback.onConnected();
                        }else{
                            if( DebugConfig.enabled){
                                Log.d("JaldeTo", "LocalClientConnector. Receive LOCAL_CONNECT_SERVER_RESULT failed. " + DebugConfig.threadSuffix());
                            }
                            // A refusal returns the connector to DISCONNECTED so a later connect
                            // can send a new request.
                            connector.state = LocalConnectionState.DISCONNECTED;
                            connector.callback.onConnectFailed();
                        }
                        // A FlagCount never reaches onMessage.
                        return;
                }else{
                    // Any other payload is delivered only while CONNECTED; the cast below throws
                    // ClassCastException for anything that is not a GameMessage.
                    if(connector.state != LocalConnectionState.CONNECTED)
                    {
                        if( DebugConfig.enabled){
                            Log.d("JaldeTo", "LocalClientConnector. message arrive, but serve is not connected." + DebugConfig.threadSuffix());
                        }
                        return;
                    }
                    
                    connector.callback.onMessage((GameMessage)msg.obj);
                }
                break;
                
            case 2:
                // A close after stop or a refused connect is ignored; otherwise the state drops to
                // DISCONNECTED before onDisconnected so a stop called from the callback returns
                // early.
                if(connector.state == LocalConnectionState.DISCONNECTED)
                {
                    if( DebugConfig.enabled){
                        Log.d("JaldeTo", "LocalClientConnector. messager is broken, but server is not connected." + DebugConfig.threadSuffix());
                    }
                    return;
                }
                
                if( DebugConfig.enabled){
                    Log.d("JaldeTo", "LocalClientConnector. messager is broken." + DebugConfig.threadSuffix());
                }
                connector.state = LocalConnectionState.DISCONNECTED;
                connector.callback.onDisconnected();
        }
    }
}
