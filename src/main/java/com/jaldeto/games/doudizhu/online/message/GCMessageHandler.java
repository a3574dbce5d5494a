/*
 * Handles the connection-level messages for an online room. It sends the connect request built
 * from the room's user data. onMessage wraps the raw bytes in a PacketReader, builds the class
 * matching the id, whose constructor parses the body, and hands it to a handler; unlisted ids are
 * ignored. Each handler logs the message; only the connect reply changes state, by becoming
 * room.gameTable.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.net.MessagePacket;
import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.ByteArrayInputStream;

public class GCMessageHandler extends MessageHandler {
	
	public GCMessageHandler(OnlineGameLogic mRoom) {
		super(mRoom);
	}

	public void send(MessagePacket data) {
		// Each send through this handler attaches the room's current round count.
		super.send(data, room.getRoundCount());
	}
	
	public void sendPlayerConnect() {
		PlayerConnect2 req = new PlayerConnect2();
		req.playerId = room.userData.type;
		req.roomId = 0;
		req.seatId = connection.getLocalSeat();
		// sessionId must be at most 32 bytes or arraycopy throws; a shorter id leaves the
		// remaining key bytes zero.
		System.arraycopy(room.userData.sessionId, 0, req.sessionKey, 0, room.userData.sessionId.length);
		send(req);
	}

	@Override
	public void onMessage(int msgId, int playerId, byte[] data) {
		ByteArrayInputStream bai = new ByteArrayInputStream(data);
		PacketReader reader = new PacketReader(bai);
    	
    	switch (msgId) {
        case 11103:
        	handleRespPlayerConnect(new RespPlayerConnect(reader));
        	break;
        case 11200:
        	handleServerMessage(new ServerToClientMessage(reader));
        	break;
        case 11104:
        	handlePlayerLeaveEx(new PlayerLeaveEx_ToClient(reader));
        	break;
        case 11101:
        	handlePlayerLeave(new PlayerLeave(reader));
        	break;
    	}
    	
	}

	public void handleRespPlayerConnect(RespPlayerConnect respPlayerConnect) {
		logReceived("GCMessageHandler", respPlayerConnect);
		room.gameTable = respPlayerConnect;
		if (DebugConfig.enabled) {
			Log.d("GCMessageHandler", "RespPlayerConnect.flag = " + respPlayerConnect.flag);
		}
	}
	public void handlePlayerLeave(PlayerLeave pl) {
		logReceived("GCMessageHandler", pl);
	}
	public void handleServerMessage(ServerToClientMessage ss2c) {
		logReceived("GCMessageHandler", ss2c);
	}
	
    public void handlePlayerLeaveEx(PlayerLeaveEx_ToClient playerLeaveEx) {
    	logReceived("GCMessageHandler", playerLeaveEx);
    }

}
