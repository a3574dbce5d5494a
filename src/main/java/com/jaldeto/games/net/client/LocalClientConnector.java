/*
 * Connector for a game served in the same process, reached through a ListenerBinder instead of a
 * socket. connect sends a numbered ValueLabel request carrying the server name and moves to
 * CONNECTING. The binder's replies and close events come in through onReceive and onClosed and are
 * posted to a LocalClientHandler, which checks the state and request number and drives the
 * ClientCallback on its own thread. send forwards messages through the binder only while
 * CONNECTED, and stop unbinds and drops the handler so later deliveries are discarded.
 */
package com.jaldeto.games.net.client;

import android.util.Log;

import com.jaldeto.games.doudizhu.model.ValueLabel;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.socket.ListenerBinder;
import com.jaldeto.games.socket.MessageListener;

public class LocalClientConnector implements ClientConnector, MessageListener
{
    /**
     * Package-private because LocalClientHandler reads and updates it when results and closes
     * arrive.
     */
    LocalConnectionState state;
    /**
     * Created by start and cleared by stop; guarded by this object's lock because onReceive and
     * onClosed read it.
     */
    private LocalClientHandler handler;
    ClientCallback callback;
    private ListenerBinder connection;
    private String serverName;
    /**
     * Matched against the reply's count so a reply to an earlier attempt is ignored; after two
     * connects the expected count is 2 and a reply with count 1 is dropped.
     */
    int requestCount;
    
    public LocalClientConnector(ListenerBinder c, String name){
        requestCount = 0;
        state = LocalConnectionState.DISCONNECTED;
        connection = c;
        serverName = name;
    }
    
    public void setCallback(ClientCallback callback)
    {
        this.callback = callback;
    }
    
    /**
     * The handler takes the calling thread's Looper, so start must run on a thread with one, and
     * every callback is delivered there.
     */
    public void start()
    {
        handler = new LocalClientHandler(this);
    }
	
    public void connect(ServerInfo server)
    {
        // Only a DISCONNECTED connector sends a new request; CONNECTED and CONNECTING both return
        // early.
        if(state == LocalConnectionState.CONNECTED)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "LocalClientConnector. Connect server, but server is connected." + DebugConfig.threadSuffix());
            }
            return;
        }
        
        if(state == LocalConnectionState.CONNECTING)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "LocalClientConnector. Connect server, but server is connecting." + DebugConfig.threadSuffix());
            }
            return;
        }
        
        state = LocalConnectionState.CONNECTING;
        
        if( DebugConfig.enabled){
            Log.d("JaldeTo", "LocalClientConnector. Connect server request." + DebugConfig.threadSuffix());
        }
        // Pre-increment makes the first request carry 1 and each retry a fresh number that
        // LocalClientHandler compares with the reply.
        ValueLabel req = new ValueLabel(++requestCount, serverName);
        connection.bind(this, req);
    }
    
    public void send(GameMessage msg)
    {
        if(state != LocalConnectionState.CONNECTED)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "LocalClientConnector. dispatch messge, but serve is not connected." + DebugConfig.threadSuffix());
            }
            return;
        }
        // Game messages go through the same bind call as the connect request.
        connection.bind(this, msg);
    }

    public void stop()
    {
        if(state == LocalConnectionState.DISCONNECTED)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "LocalClientConnector. Disconnect server request, but server is not connected." + DebugConfig.threadSuffix());
            }
            return;
        }
        
        if( state == LocalConnectionState.CONNECTING)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "LocalClientConnector. Disconnect server request, but server is connecting." + DebugConfig.threadSuffix());
            }
        }else{
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "LocalClientConnector. Disconnect server request." + DebugConfig.threadSuffix());
            }
        }
        
        
        // This stop does not report onDisconnected to the callback; the caller keeps its own
        // state.
        state = LocalConnectionState.DISCONNECTED;
        connection.unbind(this);
        // Messages already posted still run, and LocalClientHandler drops them because the state
        // is now DISCONNECTED; events arriving later find no handler.
        synchronized(this)
        {
            handler = null;
        }
    }

    
    /**
     * Every payload is posted as what 1; LocalClientHandler tells a connect reply from a game
     * message by its class.
     */
    public void onReceive(Object msg)
    {
        synchronized(this)
        {
            if(handler != null)
            {
                handler.sendMessage(handler.obtainMessage(1, msg));
            }else{
                if( DebugConfig.enabled){
                    Log.d("JaldeTo", "LocalClientConnector. message arrive, but handler is null." + DebugConfig.threadSuffix());
                }
            }
        }
    }
    
    /**
     * Posts what 2 so the close is handled on the handler's thread; with no handler the event is
     * dropped.
     */
    public void onClosed()
    {
        synchronized(this)
        {
            if(handler != null)
            {
                handler.sendMessage(handler.obtainMessage(2));
            }else{
                if( DebugConfig.enabled){
                    Log.d("JaldeTo", "LocalClientConnector. Disconnect server request." + DebugConfig.threadSuffix());
                }
            }
        }
    }
}
