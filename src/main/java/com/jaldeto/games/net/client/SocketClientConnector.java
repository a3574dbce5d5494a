/*
 * Connector for a remote game server over a TCP socket. connect opens the socket on the calling
 * thread, wraps it in a ListenerSocketMessager registered with this object, and reports
 * onConnected or onConnectFailed directly. Received messages and the socket's close come back
 * through onReceive and onClosed and are posted to a SocketClientHandler, whose thread runs the
 * callback. The active flag, shared with the handler, gates send, stop and delivery.
 */
package com.jaldeto.games.net.client;

import android.util.Log;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.socket.ListenerSocketMessager;
import com.jaldeto.games.socket.MessageListener;

import java.net.Socket;

public class SocketClientConnector implements ClientConnector, MessageListener
{
    ClientCallback callback;
    /**
     * True from a successful connect until stop or until the handler sees the socket close;
     * package-private for SocketClientHandler.
     */
    boolean active;
    private ListenerSocketMessager reader;
    private SocketClientHandler handler;
    /**
     * The value is only compared with -1: -1 limits connect to one attempt, any other value allows
     * retries, and the address always comes from ServerInfo.
     */
    private int port;
    
    public SocketClientConnector()
    {
        port = -1;
    }
    public SocketClientConnector(int serverPort)
    {
        port = serverPort;
    }
    
    public void setCallback(ClientCallback callback)
    {
        this.callback = callback;
    }
    
    public void start()
    {
        // The handler takes the calling thread's Looper, so socket events are delivered to the
        // callback on that thread.
        handler = new SocketClientHandler(this);
    }
	
    public void connect(ServerInfo server)
    {
        if(active == false)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "SocketClientConnector. Connect server request." + "ip:" + server.ip + ":" + server.port);
            }
            boolean result = false;
            Socket socket = null;
            
            // unless no port was given, failed attempts go on with the next ports
            for(int i = 0 ; i < 3 ; i++)
            {
                try
                {
                    // With server.port 5000 and failures on 5000 and 5001, the socket opens on
                    // 5002; each exception is logged before the next port is tried.
                    socket = new Socket(server.ip, server.port + i);
                    result = true;
                    break;
                }catch(Exception e){
                    if( DebugConfig.enabled){
                        Log.d("JaldeTo", "SocketClientConnector. Conenect server exception."+e);
                    }
                }
                if(port == -1)
                {
                    break;
                }
            }
            
            // When every attempt fails the callback is told synchronously and nothing changes, so
            // connect can be called again.
            if(result == false)
            {
                callback.onConnectFailed();
                return;
            }
            
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "SocketClientConnector. Conenect server success.");
            }
            
            // active and reader are both set before onConnected because GameClient sends its join
            // request from inside that callback, and send needs both.
            active = true;
            reader = new ListenerSocketMessager(socket, "ClientReadSocket");
            reader.setListener(this);
            
            callback.onConnected();
        }else{
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "SocketClientConnector. Connect server, but client is active.");
            }
        }
    }
    
    public void send(GameMessage msg)
    {
        if(active == false)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "SocketClientConnector. Send message, but client is not active");
            }
            return;
        }
        
        reader.send(msg);
    }

    /**
     * The handler is cleared even when inactive, so after any stop, start must be called again
     * before messages of a later connection can be delivered.
     */
    public void stop()
    {
        synchronized(this)
        {
            handler = null;
        }
        
        if(active == false)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "SocketClientConnector. Disconnect server, but client is inactive.");
            }
            return;
        }
        
        if( DebugConfig.enabled){
            Log.d("JaldeTo", "SocketClientConnector. Disconnect server request.");
        }
        
        // Here stop reports onDisconnected itself, synchronously, after disconnecting the reader.
        active = false;
        reader.disconnect();
        
        callback.onDisconnected();
    }

    
    /**
     * Posts the payload as what 4; SocketClientHandler casts it to GameMessage.
     */
    public void onReceive(Object msg)
    {
        synchronized(this)
        {
            if(handler != null)
            {
                handler.sendMessage(handler.obtainMessage(4, msg));
            }
        }
    }
    
    /**
     * Posts what 2; the handler reports it once because it clears active.
     */
    public void onClosed()
    {
        synchronized(this)
        {
            if(handler != null)
            {
                handler.sendEmptyMessage(2);
            }
        }
    }
}
