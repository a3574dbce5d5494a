/*
 * Repeats multiplayer state broadcasts over a PacketSender so a receiver that misses one packet
 * can catch a later copy. Each public call stores its payload, sends one BroadcastMessage at once
 * and queues Handler messages whose handleMessage branch resends from the same field after a
 * jittered delay. Frame bursts run three times, frame/image bursts five times and room-event
 * bursts three times. currentPlayer is shared by the frame and image paths, so a later call
 * changes what already queued resends send.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.wifi2.PacketSender;
import com.jaldeto.games.doudizhu.proto.BroadcastMessage;
import com.jaldeto.games.doudizhu.proto.PlayerData;
import com.jaldeto.games.doudizhu.proto.PlayerFrame;
import com.jaldeto.games.doudizhu.proto.PlayerImage;
import com.jaldeto.games.doudizhu.proto.RoomEvent;

import java.util.Random;

public class BroadcastMessageSender extends Handler {	
	private PacketSender sender;
	private Random random = new Random(); 
	private static final int MSG_SEND_SIMPLE_PLAYER = 1;
	private static final int MSG_SEND_GAME_INFO = 2;
	private static final int MSG_SEND_RESET_PLAYER_IMAGE = 3;
	private static final int MSG_SEND_OPTION = 4;
	private static final int MSG_SEND_RESET_PLAYER = 5;
	
	/**
	 * While a simple burst runs, a repeat call with the same frame object is ignored; the
	 * comparisons are by reference, so a new but equal object restarts the burst.
	 */
	private boolean inSendSimplePlayer;
	private PlayerFrame currentPlayer;
	private int simpleSendCount;
	
	private boolean inSendPlayer;
	private PlayerImage playerImage;
	private int playerSendCount;
	
	private boolean inSendGameInfo;	
	private RoomEvent gameInfo;
	private int gameInfoSendCount;
	
	private PlayerData optionData;
	
	public BroadcastMessageSender(PacketSender sender) {
		this.sender = sender;
	}	

	/**
	 * Removes every queued resend of all five kinds and drops the sender; only the constructor
	 * sets it, so this object is done after the call.
	 */
	public void cancelAll() {
		sender = null;	
		removeMessages(MSG_SEND_SIMPLE_PLAYER);
		removeMessages(MSG_SEND_GAME_INFO);
		removeMessages(MSG_SEND_RESET_PLAYER_IMAGE);
		removeMessages(MSG_SEND_RESET_PLAYER);
		removeMessages(MSG_SEND_OPTION);
	}
	
	// Update simple player info
	public void sendSimplePlayer(PlayerFrame player) {
		if (inSendSimplePlayer && currentPlayer == player) {
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", "BroadcastMessageSender: inSendSimplePlayer is true, send Simple player message cancelled.");			
			}
			return;
		}
		
		// Queued resends are cleared first so two simple bursts never interleave, and the count
		// restarts so the new frame gets all three sends.
		removeMessages(MSG_SEND_SIMPLE_PLAYER);
		currentPlayer = player;
		simpleSendCount = 0;
		inSendSimplePlayer = true;
		sendSimplePlayerMessage();
	}
	
	// Update player info
	public void sendPlayer(PlayerFrame player, PlayerImage image) {
		if (inSendPlayer && currentPlayer == player && playerImage == image) {
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", "BroadcastMessageSender: inSendPlayer is true, send Simple player message cancelled.");			
			}
			return;
		}
		
		// Only the frame/image burst is cancelled; a queued simple burst keeps running and now
		// reads the new currentPlayer.
		removeMessages(MSG_SEND_RESET_PLAYER);
		currentPlayer = player;
		playerImage = image;
		playerSendCount = 0;
		inSendPlayer = true;
		
		sendPlayerMessage();
	}
	
	public void sendPlayerImage(PlayerImage image) {
		removeMessages(MSG_SEND_RESET_PLAYER_IMAGE);
		playerImage = image;				
		// currentPlayer must already be set. The image goes out now and once more after 2000 to
		// under 6000 ms, but only while the frame is occupied.
		if (currentPlayer.occupied) {
			sendPlayerImageMessage();
			sendEmptyMessageDelayed(MSG_SEND_RESET_PLAYER_IMAGE, randomDelay(4000L));
		}		
	}	
	
	public void sendGameInfo(RoomEvent flowerInfo) {
		if (inSendGameInfo && 
				flowerInfo == this.gameInfo) {
				return;
		}
		
		removeMessages(MSG_SEND_GAME_INFO);
		
		this.gameInfo = flowerInfo;
		this.gameInfoSendCount = 0;
		inSendGameInfo = true;		
		
		sendGameInfoMessage();
	}	
	
	/**
	 * handleMessage does not reschedule MSG_SEND_OPTION, so each call sends twice: now and again
	 * after 1000 to under 3000 ms.
	 */
	public void sendOption(PlayerData data) {
		removeMessages(MSG_SEND_OPTION);
		this.optionData = data;
		sendOptionMessage();
		
		// Schedule 
		this.sendEmptyMessageDelayed(MSG_SEND_OPTION, randomDelay(2000L));
	}
	
	private void sendPlayerMessage() {		
		playerSendCount ++;
		
		// Send message, alternating between image and frame
		BroadcastMessage msg = new BroadcastMessage();
		// Odd counts send the frame (type 1) and even counts the image (type 2), so five sends
		// give frame, image, frame, image, frame.
		if (playerSendCount % 2 == 0) {
			msg.type = 2;			
			msg.playerImage = playerImage;
			
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", "Broadcast message: send Player playerImage message,count is:" + playerSendCount);			
			}
		} else {
			msg.type = 1;
			msg.playerFrame = currentPlayer;
			
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", "Broadcast message: send Player simplePlayer message,count is:" + playerSendCount);			
			}
		}
				
		sender.send(MessageNano.toByteArray(msg));
	
		// Update state
		if (playerSendCount >= 5) {
			inSendPlayer = false;
		} else {
			if (currentPlayer.occupied) {
				sendEmptyMessageDelayed(MSG_SEND_RESET_PLAYER, randomDelay(2000L));
			} else {
				inSendPlayer = false;
			}			
		}
	}
	
	private void sendSimplePlayerMessage() {		
		// Count
		simpleSendCount ++;
		
		// Send message
		BroadcastMessage msg = new BroadcastMessage();
		msg.type = 1;
		msg.playerFrame = currentPlayer;
		
		if (DebugConfig.enabled) {
			Log.d("JaldeTo", "Broadcast message: send Simple Player message, count:" + simpleSendCount);			
		}
		
		sender.send(MessageNano.toByteArray(msg));
	
		// Update state
		if (simpleSendCount >= 3) {
			inSendSimplePlayer = false;
		} else {
			if (currentPlayer.occupied) {
				sendEmptyMessageDelayed(MSG_SEND_SIMPLE_PLAYER, 
						randomDelay(2000L));
			} else {
				inSendSimplePlayer = false;
			}			
		}
	}
	
	private void sendPlayerImageMessage() {
		// Send message
		BroadcastMessage msg = new BroadcastMessage();
		msg.type = 2;		
		msg.playerImage = playerImage;
		
		if (DebugConfig.enabled) {
			Log.d("JaldeTo", "Broadcast message: send Player_Image message");			
		}
		
		sender.send(MessageNano.toByteArray(msg));		
	}
	
	private void sendOptionMessage() {
		// Send message
		BroadcastMessage msg = new BroadcastMessage();
		msg.type = 4;		
		msg.playerData = optionData;
		
		if (DebugConfig.enabled) {
		}
		
		sender.send(MessageNano.toByteArray(msg));		
	}
	
	private void sendGameInfoMessage() {
		// Send message
		gameInfoSendCount ++;
		
		BroadcastMessage msg = new BroadcastMessage();
		msg.type = 3;			
		msg.roomEvent = gameInfo;
		
		if (DebugConfig.enabled) {
		}		

		sender.send(MessageNano.toByteArray(msg));		
		
		// Update state
		if (gameInfoSendCount < 3) {
			sendEmptyMessageDelayed(MSG_SEND_GAME_INFO, randomDelay(2000L));
		} else {
			inSendGameInfo = false;			
		}
	}
	
	// Random delay between half and one and a half times the given delay
	private long randomDelay(long delay) {
		// nextFloat is in [0, 1), so the factor is in [0.5, 1.5); for 2000 ms a draw of 0.25 gives
		// 0.75 * 2000 = 1500 ms.
		return (long) ((0.5 + random.nextFloat()) * delay);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SEND_SIMPLE_PLAYER:
			sendSimplePlayerMessage();
			break;
		case MSG_SEND_GAME_INFO:
			sendGameInfoMessage();
			break;
		case MSG_SEND_RESET_PLAYER_IMAGE:
			sendPlayerImageMessage();
			break;
		case MSG_SEND_RESET_PLAYER:
			sendPlayerMessage();
			break;
		case MSG_SEND_OPTION:
			sendOptionMessage();
			break;
		default:
			break;
		}		
	}
}
