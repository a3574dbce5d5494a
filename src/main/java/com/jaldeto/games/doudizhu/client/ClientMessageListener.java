/*
 * Bridges network events to the AndroidClient: a successful join records the id as seatId and
 * sends ready, our own user-joined entry sets mySeat and passes it to the strategy, and game
 * messages are routed by numeric code to the matching client handler. Leaving, game data and
 * unknown codes are ignored, and disconnects are only logged.
 */
package com.jaldeto.games.doudizhu.client;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhu.proto.Multiplier;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.net.client.GameEventListener;

class ClientMessageListener implements GameEventListener {

	final AndroidClient client;
	
	ClientMessageListener(AndroidClient c) {
		client = c;
	}

	@Override
	public void onJoinResult(JoinResult result) {
		// 如果加入成功，发送ready消息
		if (result.result == 1) {
			int id = result.userId;
			if ( DebugConfig.enabled )
			Log.d("AcmeStudio", "AndroidClient " + client.playerName + ": join server suc, id: " + id
					+ ". Send ready msg.");
			// seatId holds the joined user id; onUserJoined compares incoming ids against it.
			client.seatId = id;
			client.sendReady();
		}
	}

	@Override
	public void onUserJoined(PlayerInfo info) {
		if ( DebugConfig.enabled )
		Log.d("AcmeStudio", "AndroidClient:" + client.playerName + " " + client.seatId
				+ " user:" + info.id + " added.");
		// Only our own entry sets mySeat, taken from the player's level field, and gives the
		// strategy that seat.
		if (client.seatId == info.id) {
			client.mySeat = info.level;
			client.strategy.setCurrentSeat(client.mySeat);
		}
	}

	@Override
	public void onUserLeft(int userId) {

	}

	@Override
	public void onMessage(GameMessage msg) {
		int type = msg.code;
		// Codes 1301 to 1309 except 1307 each pass one payload field to a handler; 1307 and any
		// other code fall to default and are dropped.
		switch (type) {
		case 1301:
			client.onGameStart(msg.cardsNotice);
			break;
		case 1302:
			client.onGameEnd(msg.settleNotice);
			break;
		case 1303:
			client.onGameEndExit(msg.doubleNotice);
			break;
		case 1304:
			client.onCardPlayed(msg.outCardNotice);
			break;
		case 1305:
			client.onTurnStart(msg.seatScore);
			break;
		case 1306:
			client.onLandScoreBid(msg.landResultNotice);
			break;
		case 1308:
			client.onLandScoreResult(msg.gameStartNotice);
			break;
		case 1309:
			client.onLandSeatDecided(msg.statusCode);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGameData(Multiplier multiplier) {

	}

	@Override
	public void onDisconnected() {
		if ( DebugConfig.enabled )
		Log.d("AcmeStudio", "AndroidClient:" + client.playerName + " " + client.seatId
				+ " disconnected");
	}

}
