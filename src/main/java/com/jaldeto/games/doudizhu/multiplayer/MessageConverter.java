/*
 * Converts between the local PlayerSlot model and the protobuf messages that
 * BroadcastMessageSender sends. The to-message methods copy the id, nickname and connection flag
 * into a SimplePlayer and wrap it in frames, images or room events. The to-slot methods rebuild
 * PlayerSlot objects, taking avatars from UserImageCache or decoding the sent bytes.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import android.content.Context;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;
import com.jaldeto.games.doudizhu.proto.PlayerFrame;
import com.jaldeto.games.doudizhu.proto.PlayerImage;
import com.jaldeto.games.doudizhu.proto.RoomEvent;
import com.jaldeto.games.doudizhu.proto.SimplePlayer;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageConverter {
	public static SimplePlayer toSimpleMessage(PlayerSlot player) {
		SimplePlayer msg = new SimplePlayer();
		
		msg.playerId = player.userId;		
		msg.nickname = player.nickname;		
		msg.connected = player.connected;		
		
		return msg;
	}
	
	public static PlayerFrame toPlayerFrame(PlayerSlot player) {
		PlayerFrame msg = new PlayerFrame();
		msg.occupied = player.occupied;
		msg.simplePlayer = toSimpleMessage(player);
		
		return msg;
	}
	
	public static PlayerImage toSlotFromSimplePlayer(Context context, PlayerSlot player) {
		PlayerImage msg = new PlayerImage();
		
		msg.simplePlayer = toSimpleMessage(player);
		// The avatar is the cached local icon's bytes, not the slot's own image.
		msg.avatar = UserImageCache.getIconBytes(context);

		return msg;
	}	
	
	public static RoomEvent toGameInfoMessage(PlayerSlot slot, PlayerInfo info) {
		RoomEvent msg = new RoomEvent();
		
		msg.host = toSimpleMessage(slot);
		
		// A null info yields hasPlayer false with only host filled in.
		if (info == null) {
			msg.hasPlayer = false;
		} else {
			msg.hasPlayer = true;			
			// The field mapping is fixed: ip carries info.nickname, port carries rank and playing
			// carries online.
			msg.ip = info.nickname;
			msg.port = info.rank;				
			msg.playing = info.online;
			msg.players = toSimpleArray(info.items);
		}
		
		return msg;
	}

	public static SimplePlayer[] toSimpleArray(ArrayList slots) {
		SimplePlayer[] result = new SimplePlayer[slots.size()];
		
		for (int i = 0; i < slots.size(); i ++) {
			result[i] = toSimpleMessage((PlayerSlot)slots.get(i));
		}
		
		return result;
	}

	/**
	 * Returns null, not an empty array, for null or empty input; slots already in playerMap under
	 * the playerId are reused, so their images survive.
	 */
	public static PlayerSlot[] toSlotArray(Context context, HashMap playerMap, SimplePlayer[] simpleItems) {
		PlayerSlot[] result = null;
		
		if (simpleItems != null && simpleItems.length != 0) {
			result = new PlayerSlot[simpleItems.length];
			for (int i = 0; i < simpleItems.length; i ++) {
				SimplePlayer msg = simpleItems[i];
				
				// check if data local
				PlayerSlot slot = (PlayerSlot)playerMap.get(msg.playerId);
				if (slot != null) {
					result[i] = slot;
				} else {
					result[i] = toSlotFromSimple(context, msg);
				}
			}
		}
		
		return result;
	}
	
	public static PlayerSlot toSlotFromSimple(Context context, SimplePlayer msg) {
		PlayerSlot slot = new PlayerSlot();
		
		slot.occupied = true;
		slot.userId = msg.playerId;
		slot.nickname = msg.nickname;
		
		// Slots built from frame-only data are marked local and get a stock icon: the android icon
		// when connected, otherwise the user icon.
		slot.localPlayer = true;
		slot.connected = msg.connected;
		
		if (slot.connected) {
			slot.image = UserImageCache.getAndroidIcon(context);
		} else {
			slot.image = UserImageCache.getUserIcon(context);
		}
				
		return slot;
	}	
	
	public static PlayerSlot toSlotFromPlayer(Context context, PlayerImage msg) {
		PlayerSlot slot = new PlayerSlot();
		
		slot.occupied = true;
		slot.userId = msg.simplePlayer.playerId;
		slot.nickname = msg.simplePlayer.nickname;
		
		// Slots built from an image message are marked not local and not connected, with the
		// avatar decoded from the sent bytes.
		slot.localPlayer = false;
		slot.connected = false;
		slot.image = UserImageCache.decodeIcon(context, msg.avatar);
		
		return slot;
	}
	
	public static PlayerSlot toSlotFromPlayerFrame(Context context, PlayerFrame msg) {
		PlayerSlot slot = new PlayerSlot();
		
		// Unlike toSlotFromSimple, occupied comes from the frame instead of being forced to true.
		slot.occupied = msg.occupied;
		slot.userId = msg.simplePlayer.playerId;
		slot.nickname = msg.simplePlayer.nickname;
		
		slot.localPlayer = true;
		
		slot.connected = msg.simplePlayer.connected;
		
		if (slot.connected) {
			slot.image = UserImageCache.getAndroidIcon(context);
		} else {
			slot.image = UserImageCache.getUserIcon(context);
		}		
		
		return slot;
	}	

	public static void refreshSlotImage(Context context, PlayerSlot slot, PlayerImage msg) {	
		// Updates the given slot in place, so every holder of this slot sees the decoded avatar.
		slot.localPlayer = false;
		// Decode player icon.
		slot.image = UserImageCache.decodeIcon(context, msg.avatar);
	}
}
