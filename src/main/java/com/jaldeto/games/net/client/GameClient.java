/*
 * Joins a card-game session through a ClientConnector and turns the server's messages into
 * GameEventListener calls. A join call stores the target server and one of two join infos, marks
 * the client CONNECTING and asks the connector to connect. When the connector reports onConnected,
 * the client sends a join request of type 1, with code 101 for a group join and 102 otherwise.
 * Incoming messages are accepted only while CONNECTED and are routed by type and code to the
 * listener. For Wi‑Fi joins a HeartbeatTask shares lastReceiveTime, heartbeatHandler and the
 * connector with this class; stop and the connector's failure and disconnect callbacks remove it.
 */
package com.jaldeto.games.net.client;

import android.os.Handler;
import android.util.Log;

import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.MessageFactory;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhu.proto.Multiplier;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.doudizhu.proto.PlayerList;
import com.jaldeto.games.doudizhu.proto.TokenMessage;
import com.jaldeto.games.doudizhu.proto.WifiJoinInfo;
import com.jaldeto.games.debug.DebugConfig;

public class GameClient implements ClientCallback,GameClientApi{
    ClientConnector connector;
    
    /**
     * Only WIFI_JOIN_GAME turns on the heartbeat in joinGame.
     */
    private GameMode joinType;
    private ServerInfo serverInfo;
    /**
     * The join methods leave at most one of groupInfo and wifiInfo set; onConnected picks the
     * request code by whether groupInfo is null.
     */
    private GroupJoinInfo groupInfo;
    private WifiJoinInfo wifiInfo;
    private GameEventListener listener;
    /**
     * Guards every callback: onConnected and onConnectFailed act only while CONNECTING, onMessage
     * only while CONNECTED.
     */
    private ClientState state;
    /**
     * Set from JoinResult.userId on a successful join and read only in log lines.
     */
    private int groupId;
    
    /**
     * Created in joinGame only for Wi‑Fi joins, so it stays null otherwise; each teardown path
     * removes the task and nulls it.
     */
    Handler heartbeatHandler;
    /**
     * Stays -1 until the first message is accepted, and HeartbeatTask skips its timing checks
     * while it does.
     */
    long lastReceiveTime = -1;
    /**
     * A single instance for the client's life, so removeCallbacks finds the same Runnable that was
     * posted.
     */
    private Runnable heartbeatTask = new HeartbeatTask(this);
    
    /**
     * Registers itself as the connector's callback; start must still be called before joining so
     * the connector has a handler for incoming events.
     */
    public GameClient(ClientConnector conn,GameMode type)
    {
        joinType = type;
        connector = conn;
        connector.setCallback(this);
        state = ClientState.DISCONNECTED;
    }
    
    public void setListener(GameEventListener l)
    {
        listener = l;
    }
    
    public void start()
    {
        connector.start();
    }
    
    public void send(GameMessage msg)
    {
        connector.send(msg);
    }
    
    /**
     * Clearing wifiInfo makes onConnected send a group join request with code 101.
     */
    public void joinGroupGame(ServerInfo server, GroupJoinInfo info)
    {
        serverInfo = server;
        groupInfo = info;
        wifiInfo = null;
        joinGame();
    }
    
    /**
     * Clearing groupInfo makes onConnected send code 102 carrying wifiInfo.
     */
    public void joinWifiGame(ServerInfo server, WifiJoinInfo info)
    {
        serverInfo = server;
        groupInfo = null;
        wifiInfo = info;
        joinGame();
    }
    
    private void joinGame()
    {
        // A join while CONNECTING or CONNECTED returns here without a new connect.
        if(state != ClientState.DISCONNECTED)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient: join game, but server is not disconnect, quti");
            }
            return;
        }
        
        if(DebugConfig.enabled){
            Log.d("JaldeTo", "GameClient: join game :" + (serverInfo.local ? " LOCAL" : serverInfo.ip));
        }
        // The state is set before connect because SocketClientConnector.connect calls onConnected
        // or onConnectFailed synchronously, and those act only while CONNECTING.
        state = ClientState.CONNECTING;
        connector.connect(serverInfo);
        
        // new Handler() binds to the calling thread's Looper, so a Wi‑Fi join must come from a
        // thread that has one; the first check runs 10 000 ms after the join, then HeartbeatTask
        // reposts every 5 000 ms.
        if(joinType == GameMode.WIFI_JOIN_GAME)
        {
            heartbeatHandler = new Handler();
            heartbeatHandler.postDelayed(heartbeatTask, 10000L);
        }
    }
    
    public void stop()
    {
        if(state ==  ClientState.DISCONNECTED)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient : close, but server is already disconnected,quti ");
            }
            return;
        }
        
        if(state == ClientState.CONNECTING)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient : close, but server is connecting ");
            }
        }else{
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient : close ");
            }
        }
        
        
        // Set before connector.stop: SocketClientConnector.stop calls onDisconnected back, which
        // then sees DISCONNECTED and does not notify the listener.
        state = ClientState.DISCONNECTED;
        
	
        connector.stop();
        
        if(heartbeatHandler != null)
        {
            heartbeatHandler.removeCallbacks(heartbeatTask);
            heartbeatHandler = null;
        }
    }

    @Override
    public void onConnected()
    {
        if(state == ClientState.CONNECTING)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient : Server Connect success.");
            }
            state = ClientState.CONNECTED;
            
            // Sent through the connector, which accepts it only because the connectors mark
            // themselves connected before calling onConnected.
            GameMessage msg = new GameMessage();
            msg.type = 1;
            
            if(groupInfo != null)
            {
                msg.code = 101;
                msg.groupJoin = groupInfo;
            }else{
                msg.code = 102;
                msg.wifiJoin = wifiInfo;
            }
            
            connector.send(msg);
        }
    }

    @Override
    public void onConnectFailed()
    {
        if(state == ClientState.CONNECTING)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient : Server Connect faield.");
            }
            state = ClientState.DISCONNECTED;
            
            // Result 4 stands for a failed connection; the server's results as handleJoinResult
            // logs them are 1 success, 2 too many users, 3 version mismatch.
            JoinResult v = new JoinResult();
            v.result = 4;
            if(heartbeatHandler != null)
            {
                heartbeatHandler.removeCallbacks(heartbeatTask);
                heartbeatHandler = null;
            }
            
            // The listener must have been set with setListener before a join, since these
            // callbacks use it without a null check.
            listener.onJoinResult(v);
        }
    }

    @Override
    public void onDisconnected()
    {
        // The state becomes DISCONNECTED before the listener is told, so a second report of the
        // same loss is ignored.
        if(state != ClientState.DISCONNECTED)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient : Server disconnected.");
            }
            if(heartbeatHandler != null)
            {
                heartbeatHandler.removeCallbacks(heartbeatTask);
                heartbeatHandler = null;
            }
            
            state = ClientState.DISCONNECTED;
            listener.onDisconnected();
        }
    }

    @Override
    public void onMessage(GameMessage p)
    {
        // Messages arriving before the connection is confirmed or after stop are dropped and do
        // not refresh lastReceiveTime.
        if(state != ClientState.CONNECTED)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient. Server is not connecting, quit");
            }
            return;
        }
        
        // Every accepted message, not only heartbeat replies, counts as proof for HeartbeatTask
        // that the server is alive.
        lastReceiveTime = System.currentTimeMillis();
        
        switch(p.type)
        {
            // Type 11 carries group membership: 1101 join result, 1102 player list, 1103 a player
            // leaving; other codes are ignored.
            case 11:
                switch(p.code)
                {
                    case 1101:
                        if( DebugConfig.enabled){
                            Log.d("JaldeTo", "GameClient : Receive JOIN_GAME_GROUP_RESULT.");
                        }
                        handleJoinResult(p.joinResult);
                        break;
                        
                    case 1103: 
                        if( DebugConfig.enabled){
                            Log.d("JaldeTo", "GameClient: " + groupId + " Receive LEAVE_GAME_GROUP. ");
                        }
			handleUserLeave(p.token);
                        break;
                        
                    case 1102:
                        if( DebugConfig.enabled){
                            Log.d("JaldeTo", "GameClient: " + groupId + " Receive USER_COME_ROOM, user count: " + p.playerList.items.length);
                        }
			handleUserList(p.playerList);
                        break;
                        
                    default:
                        break;
                }
                break;
                
            // Type 12 forwards only code 1201's multiplier payload; other codes of this type are
            // dropped.
            case 12:
                switch(p.code){
                    case 1201:
                        if( DebugConfig.enabled){
                        }
                        handleGameData(p.multiplier);
                        break;
                        
                }
                
                break;
                        
            // In type 13, code 1311 is answered and 1312 is consumed; every other code goes to
            // listener.onMessage unchanged.
            case 13:
                switch(p.code)
                {
                    // heart beat request from the server, answer it
                    case 1311:
                        send(MessageFactory.create(3, 308));
                        break;
                    // The only effect of 1312 is the lastReceiveTime refresh above.
                    case 1312:
                        break;
                        
                    default:
                        listener.onMessage(p);
                }
                break;
                
            // Other message types are ignored.
            default:
                break;
        }
    }
    
    /**
     * Only result 1 stores the id; every result, including 2, 3 or an unknown value, is still
     * passed to the listener.
     */
    private void handleJoinResult(JoinResult v)
    {
        if( v.result ==  1)
        {
            if( DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient : Join game group success. identifier :" + v.userId);
            }
            
            groupId = v.userId;
            state = ClientState.CONNECTED;
        }
        else if( v.result == 2)
        {
            if(DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient : Join game group failed, too many user. ");
            }
        }
        else if( v.result == 3)
        {
            if(DebugConfig.enabled){
                Log.d("JaldeTo", "GameClient : Join game group failed, message version is not match. ");
            }
        }
        
        listener.onJoinResult(v);
    }
	
	/**
	 * Calls onUserJoined once per entry, in list order; an empty items array produces no calls.
	 */
	private void handleUserList(PlayerList list)
    {
		for(PlayerInfo item: list.items)
        {
        
			if( DebugConfig.enabled){
                 Log.d("JaldeTo", "GameClient :" + groupId + " User info, id: " + item.id + " name:" +  item.name + " chair:" + item.level);
            }
            listener.onUserJoined(item);
        }
	}


	/**
	 * Passes the token's value to the listener as the id of the player who left.
	 */
	private void handleUserLeave(TokenMessage msg)
	{
		listener.onUserLeft(msg.value);
	}
	
	/**
	 * Forwards the multiplier payload of a 1201 message unchanged.
	 */
	private void handleGameData(Multiplier sign)
	{
		listener.onGameData(sign);
	}
}
