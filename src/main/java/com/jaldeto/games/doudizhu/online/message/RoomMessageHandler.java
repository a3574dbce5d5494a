/*
 * Room-level protocol logic. onMessage decodes each incoming body by id into its packet and passes
 * it to an on… method, which stores it on room, updates the cached tables and players, and
 * notifies the room's listeners. The send methods build request packets and send them tagged with
 * the room's round count. A heartbeat starts once the server confirms room entry: the Timer fires
 * HeartbeatTask every five seconds, which posts to heartbeatHandler, so sendHeartbeat runs on that
 * handler's thread. Each CheckAct reply stamps lastHeartbeatTime, and a tick finding more than ten
 * seconds since the last reply stops the heartbeat.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.os.Handler;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.GameEventListener;
import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.OnlineUtils;
import com.jaldeto.games.doudizhu.online.PlayerEventListener;
import com.jaldeto.games.doudizhu.online.net.MessagePacket;
import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhv.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Timer;

/**
 * 房间命令处理类
 */
public class RoomMessageHandler extends MessageHandler {
	
	/**
	 * Milliseconds of the last CheckAct reply. 0 means no reply since the heartbeat last started,
	 * and sendHeartbeat then reports an elapsed of 0.
	 */
	private long lastHeartbeatTime = 0;
	/**
	 * Created with the object, so it is bound to the Looper of the thread that constructs this
	 * handler, and every heartbeat send runs there.
	 */
	Handler heartbeatHandler = new HeartbeatHandler(RoomMessageHandler.this);
    private Timer timer = new Timer();
    /**
     * The task currently scheduled, or null when stopped. A cancelled TimerTask cannot be
     * scheduled again, so each start builds a fresh one.
     */
    private HeartbeatTask heartbeatTask = null;
    /**
     * Id of the server the room's table is played on, set as the table opens.
     */
    int serverId = 0;
	
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	
	public void startHeartbeat() {
		// Stopping first cancels any running task and clears the reply time, so calling start
		// twice never leaves two tasks running.
		stopHeartbeat();
		
	    if(heartbeatTask == null) {
	    	heartbeatTask = new HeartbeatTask(RoomMessageHandler.this);
	    }
	    
	    if(timer != null) {
		    // The first tick comes after 5000 ms, then one every 5000 ms. Replies normally follow
		    // each send, so the 10000 ms limit is passed only after about two missed replies in a
		    // row.
		    timer.schedule(heartbeatTask, 5000, 5000);
	    }
	}
	
	/**
	 * The Timer itself keeps running for later starts. Resetting lastHeartbeatTime keeps the next
	 * start from measuring against an old reply.
	 */
	public void stopHeartbeat() {
		if (heartbeatTask != null) {
			heartbeatTask.cancel();
			heartbeatTask = null;
		}
		
		lastHeartbeatTime = 0;
	}
	
	public RoomMessageHandler(OnlineGameLogic connection) { super(connection); }
	
	//Send
	public void send(MessagePacket packet) {
		// Every packet sent through this handler carries room.getRoundCount() as the second
		// argument of the base send.
		send(packet, room.getRoundCount());
	}
	
	/**
	 * Example: a reply stamped at 12000 and a tick at 17000 give elapsed 5000, which goes into the
	 * packet. Past 10000 the heartbeat is stopped, but this tick's packet is still sent with that
	 * value.
	 */
	public void sendHeartbeat() {
		long elapsed = 0;
		long current = System.currentTimeMillis();
		if (lastHeartbeatTime != 0) { //接收到反馈心跳包才能开始计数
			elapsed = System.currentTimeMillis() - lastHeartbeatTime;
			if (elapsed > 10000) { //超过十秒，心跳中断
				stopHeartbeat();
			}
		}
		CheckActPacket checkAct = new CheckActPacket();
		// The cast keeps only the low 16 bits, so the value is exact only up to 32767 ms.
		checkAct.elapsed = (short)elapsed;
		send(checkAct);
		
		OnlineUtils.showMessage("游戏心跳发送时间", OnlineUtils.formatNow("HH:mm:ss.SSS"));
		OnlineUtils.showNotice("RoomMessageHandler", String.format("发送心跳%d", elapsed));
	}
	
	public void sendJoinRoom(int roomId) {
		ReqJoinRoomPacket send = new ReqJoinRoomPacket();
		send.roomId = roomId;
		send(send);
		logSent("RoomMessageHandler", send);
	}
	
	/**
	 * gold and chairid are narrowed to short and byte, so values outside those ranges wrap; askId
	 * is always 0 here.
	 */
	public void sendPlayerAct(byte act, int gold, int chairid) {
		ReqPlayerActPacket send = new ReqPlayerActPacket();
		send.askId = 0;
		send.act = act;
		send.gold = (short) gold;
		send.chairId = (byte) chairid;
		send(send);
		logSent("RoomMessageHandler", send);
	}
	
	public void sendContinueAction() {
		// Act 1, also sent automatically by onEnterRoomFinish once the room is entered.
		sendPlayerAct((byte) 1, 0, 0);
	}

	public void sendWaitAction() {
		sendPlayerAct((byte) 2, 0, 0);
	}

	public void sendLeaveRoom() {
		ReqLeaveRoomPacket send = new ReqLeaveRoomPacket();
		send(send);
		logSent("RoomMessageHandler", send);
	}
	
	//Receive
	@Override
	public void onMessage(int messageId, int appid, byte[] body) {
		// The reader constructors parse the body, so each on… method below receives an already
		// filled packet.
		ByteArrayInputStream bais = new ByteArrayInputStream(body);
		PacketReader reader = new PacketReader(bais);
		
		switch (messageId) {
		case 11008: onRespJoinRoom(new RespJoinRoomPacket(reader)); break;
		case 11009: onPlayerInfo(new PlayerInfoPacket(reader)); break;
		case 11013: onRoomInfo(new StartGame(reader)); break;
		case 11014: onTableInfo(new TableInfo(reader)); break;
		case 11015: onTableStateChanged(new TableState(reader)); break;
		case 11017: onRespPlayerAct(new RespPlayerActPacket(reader)); break;
		case 11027: onPlayerStateInfo(new PlayerStateInfoPacket(reader)); break;
		case 11028: onPlayerNumInfo(new PlayerNumInfoPacket(reader)); break;
		case 11038: onPlayerCheck(new UserLeaveRoom(reader)); break;
		case 11041: onEnterRoomFinish(new EnterRoomFinishPacket(reader)); break;
		case 11049: onNoticeClientAction(new NoticeClientActionPacket(reader)); break;
		case 11074: onRespLeaveRoom(new RespLeaveRoomPacket(reader)); break;
		case 11079: onCheckAct(new CheckActPacket(reader)); break;
		// Ids not listed here go to handleDefaultMessage.
		default: handleDefaultMessage(messageId, appid, body); break;
		}
	}
	
    public void handleDefaultMessage(int messageId, int appid, byte[] body) {
       	// The range admits only 11999, which is just logged in debug builds; any other unlisted id
       	// gets no handling.
       	if( messageId >= 11999 && messageId <= 11999 ) {
       		if(DebugConfig.enabled) {
       			Log.d("RoomMessageHandler",String.format("OnMessageDefaultHandler(msgId:%d, msgAppId:%d)", messageId, appid ));
       		}
        }
    }
	
	public void onRespJoinRoom(RespJoinRoomPacket packet) {
		logReceived("RoomMessageHandler", packet);
		if(DebugConfig.enabled) {
			Log.d("RoomMessageHandler",String.format("flag:%d, roomid:%d, inappid: %d, msgbox:[%s]%s",packet.result, packet.roomId, packet.inAppId, packet.roomInfo.title, packet.roomInfo.content));
		}
		
		// Stored before result is examined, so room always holds the latest join reply, failed or
		// not.
		room.handState = packet;
		
		// Result 0 shows nothing. 1 shows the server's box text, 2, 3 and 10 show fixed strings,
		// and any other value is ignored.
		if (packet.result != 0) {
			if (packet.result == 1) { //显示服务器返回的消息
				connection.showMessageBox(packet.roomInfo.content, 6);
			} 
			else if (packet.result == 2) { //金币不足
				connection.showMessageRes(R.string.online_join_room_gold_less, 6);
			} 
			else if (packet.result == 3) { //金币过高
				connection.showMessageRes(R.string.online_join_room_gold_more, 4);
			} 
			else if (packet.result == 10) { //房间已满
				connection.showMessageRes(R.string.online_join_room_full, 1);
			}
		}
	}
	
	public void onEnterRoomFinish(EnterRoomFinishPacket packet) {
		logReceived("RoomMessageHandler", packet);
		
		room.playerState = packet;
		
		// The heartbeat is started only here, after the server confirms entry, and a continue
		// action follows immediately.
		startHeartbeat();
		
        sendContinueAction();
	}
	
	public void onCheckAct(CheckActPacket packet) {
		// Any CheckAct counts as a reply; its elapsed field is not read.
		lastHeartbeatTime = System.currentTimeMillis();
		
		OnlineUtils.showMessage("游戏心跳接收时间", OnlineUtils.formatNow("HH:mm:ss.SSS"));
		OnlineUtils.showNotice("RoomMessageHandler", "接收心跳");
	}
	
	public void onRespPlayerAct(RespPlayerActPacket packet) {
		logReceived("RoomMessageHandler", packet);
		if(DebugConfig.enabled) {
			Log.d("RoomMessageHandler",String.format("askid:%d, flag:%d, msgbox:[%s]%s",packet.askId, packet.flag, packet.msgBox.title, packet.msgBox.content));
		}
		
		room.dealState = packet;
		
		// Flags 0 and 1 show nothing here, 2 and 3 show fixed strings, and any other value is
		// ignored.
		if (packet.flag != 0 && packet.flag != 1 ) {
			if (packet.flag == 2) { //金币不足
				connection.showMessageRes(R.string.online_dispatch_room_lesssr, 6);
			} 
			else if (packet.flag == 3) { //金币过高
				connection.showMessageRes(R.string.online_dispatch_room_moresr, 4);
			}
		}
	}
	
	public void onRespLeaveRoom(RespLeaveRoomPacket packet) {
		logReceived("RoomMessageHandler", packet);
		if(DebugConfig.enabled) {
			Log.d("RoomMessageHandler",String.format("type:%d, msg:%s",packet.type, packet.message));
		}
		
		room.discardPile = packet;
	}
	
	public void onTableInfo(TableInfo packet) {
		logReceived("RoomMessageHandler", packet);
		if(DebugConfig.enabled) {
			Log.d("RoomMessageHandler",String.format("tableid:%d, state:%d, havepwd:%d, chairs:%d",packet.tableId, packet.seatNo, packet.roomState, packet.playerCount));
		}
		
		
        // Cached under the table id widened to int, replacing any earlier entry. The stored table
        // is then passed to every event listener's onEventStarted.
        room.cardsInHand.put((int)packet.tableId, packet);
        TableInfo table = room.cardsInHand.get((int)packet.tableId);
        if (table != null) {
	        ArrayList<GameEventListener> listeners = room.getEventListeners();
	        for (GameEventListener listener : listeners) {
	           listener.onEventStarted(table);
	        }
        }
	}
	
	public void onTableStateChanged(TableState packet) {
		logReceived("RoomMessageHandler", packet);
		if(DebugConfig.enabled) {
			Log.d("RoomMessageHandler",String.format("tableid:%d, state:%d, havepwd:%d",packet.tableId, packet.seatNo, packet.roomState));
		}
		
		// Only tables already cached by onTableInfo are updated and reported through onEventEnded;
		// a state for an unknown table id is dropped.
		TableInfo table = room.cardsInHand.get((int)packet.tableId);
        if (table != null) {
	        table.tableId = packet.tableId;
	        table.seatNo = packet.seatNo;
	        table.roomState = packet.roomState;
	        ArrayList<GameEventListener> listeners = room.getEventListeners();
	        for (GameEventListener listener : listeners) {
	           listener.onEventEnded(table);
	        }
        }
	}
	
	public void onPlayerInfo(PlayerInfoPacket packet) {
		logReceived("RoomMessageHandler", packet);
		if(DebugConfig.enabled) {
			Log.d("RoomMessageHandler",String.format("areaid:%d, numid:%d, nickname:%s, sr:%d, state:%d, tableid:%d, seatid:%d", packet.areaId, packet.numId, packet.nickname, packet.scoreRange, packet.state, packet.tableId, packet.seatId));
		}
		
		// Players are cached under a key packed from area id and number id, so a later packet for
		// the same pair replaces the entry.
		long playerKey = OnlineGameState.packKey(packet.areaId, packet.numId);
		
        room.playerInfos.put(playerKey, packet);
        
		// The local user is recognised by numId equal to room.userData.type. Only then are user
		// data fields copied and every listener told onGameStart.
		if(packet.numId == room.userData.type) {
			room.userData.nickname  = packet.nickname;
	        room.userData.gender   = packet.seatState;
	        room.userData.level    = packet.exp;
	        room.userData.coins    = packet.scoreRange;
	        room.userData.losses   = packet.level;
	        room.userData.draws    = packet.gold;
	        room.userData.rank     = packet.winCount;
	        room.userData.score    = packet.loseCount;
	        room.userData.rating   = packet.rank;
	        room.userData.seasonRank = packet.score;
	        room.userData.itemB    = packet.coin;
	        
	        ArrayList<OnlineEventAdapter> listeners = room.getListeners();
	        for (OnlineEventAdapter listener : listeners) {
	            listener.onGameStart();
	        }
		}
        
        // Every player, local or not, is then reported to each delegate through onPlayerJoined.
        PlayerInfoPacket whichone = room.playerInfos.get(playerKey);
        if (whichone != null) {
	        ArrayList<PlayerEventListener> delegates = room.getDelegates();
	        for (PlayerEventListener eventListener : delegates) {
	            eventListener.onPlayerJoined(whichone);
	        }
        }
	}
	
	public void onPlayerStateInfo(PlayerStateInfoPacket packet) {
		logReceived("RoomMessageHandler", packet);
		if(DebugConfig.enabled) {
			Log.d("RoomMessageHandler",String.format("areaid:%d, numid:%d, state:%d, tableid:%d, seatid:%d", packet.areaId, packet.numId, packet.state, packet.tableId, packet.seatId));
		}
		
		long playerKey = OnlineGameState.packKey(packet.areaId, packet.numId);
		
		// Changes are made in place on the cached PlayerInfoPacket. A player who was never cached
		// is ignored, and no delegate is called.
		PlayerInfoPacket whichone = room.playerInfos.get(playerKey);
        if ( whichone != null ) {
            whichone.state   = packet.state;
            whichone.tableId = packet.tableId;
            whichone.seatId  = packet.seatId;
            
            ArrayList<PlayerEventListener> delegates = room.getDelegates();
            for (PlayerEventListener eventDelegate : delegates) {
               	eventDelegate.onPlayerLeft(whichone);              
            }
        }
	}
	
	public void onPlayerNumInfo(PlayerNumInfoPacket packet) {
		logReceived("RoomMessageHandler", packet);
		if(DebugConfig.enabled) {
			Log.d("RoomMessageHandler",String.format("areaid:%d, numid:%d, sr:%d", packet.areaId, packet.numId, packet.sr));
		}
		
		// The old coins value is kept to compute the gain. Example: coins 1000 and sr 1500 set
		// coins to 1500 and add 500 to gold. An sr of 800 sets coins to 800 and leaves gold
		// unchanged.
		if(packet.numId == room.userData.type) {
			long coins = room.userData.coins;
			room.userData.coins = packet.sr;	
			if (packet.sr > coins) {
				room.userData.gold += packet.sr - coins;
			}
	        room.userData.losses = packet.roomPlayers;
	        room.userData.draws = packet.readyPlayers;
	        room.userData.rank = packet.waitingPlayers;
	        room.userData.score = packet.seatedPlayers;
	        
	        room.userData.seasonRank = packet.rank;
	        
	        ArrayList<OnlineEventAdapter> listeners = room.getListeners();
	        for (OnlineEventAdapter listener : listeners) {
	            listener.onGameStart();
	        }
		}
		
		// The cached entry for the same player takes the same numbers, and each delegate gets
		// onPlayerChanged; with no cached entry this step is skipped.
		long playerKey = OnlineGameState.packKey(packet.areaId, packet.numId);
		PlayerInfoPacket whichone = room.playerInfos.get(playerKey);
        if (whichone != null) {
        	whichone.scoreRange = packet.sr;
            whichone.score = packet.rank;
            whichone.level = packet.roomPlayers;
            whichone.gold = packet.readyPlayers;
            whichone.winCount = packet.waitingPlayers;
            whichone.loseCount = packet.seatedPlayers;
            
            ArrayList<PlayerEventListener> delegates = room.getDelegates();
            for (PlayerEventListener eventDelegate : delegates) {
            	eventDelegate.onPlayerChanged(whichone);
            }
        }
        
        // Checked last, after caches and listeners are updated. Example: with seat.maxCount 1000
        // and seat.status 50000, an sr of 900 posts the low message and hides the current screen.
        // An sr of 60000 posts the high one, and with no current seat nothing is checked.
        if(packet.numId == room.userData.type) {
        	PlazaEntry seat = room.getCurrentSeat();
        	if(seat != null) {
        		if (packet.sr < seat.maxCount ) //金币低于房间下限
        		{
        			connection.postMessageRes(R.string.online_dispatch_room_lesssr, 6);
        			GameScreenManager.getInstance().hideCurrentScreen();
        		}
        		else if(packet.sr > seat.status) //金币高于房间上限
        		{
        			connection.postMessageRes(R.string.online_dispatch_room_moresr, 4);
        			GameScreenManager.getInstance().hideCurrentScreen();
        		}
        	}
        }
        
	}
	
	public void onRoomInfo(StartGame packet) {
		logReceived("RoomMessageHandler", packet);
		
		// The packet is stored on room before connection.startGame is called, so it is already in
		// place when the game starts.
		room.bidTurn = packet;
		
		connection.startGame();
	}
	
	public void onNoticeClientAction(NoticeClientActionPacket packet) {
		logReceived("RoomMessageHandler", packet);
		
		// Builds a debug line only. Example: subType 1 and mainType 2 give
		// NoticeClientAction<显示:等待配桌>.
		String msg = "";	
		if( packet.subType == 0) {
			msg = "NoticeClientAction<隐藏:";
		}
		else if( packet.subType == 1) {
			msg = "NoticeClientAction<显示:";
		}
		else {
			msg = "NoticeClientAction<subtype=" + packet.subType + ";";
		}
			
		if( packet.mainType == 1) {
			msg += "继续配桌";
		}
		else if( packet.mainType == 2) {
			msg += "等待配桌";
		}
		else {			
		    msg += "maintype=" + packet.mainType;
		}
		msg += ">";
		
		if(DebugConfig.enabled) {
			Log.d("RoomMessageHandler",msg);
		}
	}
	
	public void onPlayerCheck(UserLeaveRoom packet) {
		logReceived("RoomMessageHandler", packet);
		
		// The key packs the packet's roomId and reason in the area and number positions used by
		// the player cache.
		long playerKey = OnlineGameState.packKey(packet.roomId, packet.reason);
		PlayerInfoPacket whichone = room.playerInfos.get(playerKey);
        if (whichone != null) {
        }
	}
}
