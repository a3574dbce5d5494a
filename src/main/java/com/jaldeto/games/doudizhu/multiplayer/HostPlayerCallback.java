/*
 * Reacts to client role events on the host side by filling in player names and avatars in the
 * GameResultTracker and telling the optional HostStatusListener about joins, departures and busy
 * changes. onRoleAssigned reads each role's ClientInfo from the GameLogic host info and records
 * its avatarUrl per role; onRoleRemoved reports that stored value and then forgets it. Settle and
 * ready mark the listener not busy, and game end marks it busy.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;
import com.jaldeto.games.doudizhu.activities.view.ImageUtils;
import com.jaldeto.games.doudizhu.bubble.ScoreSource;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.EmptyClientListener;
import com.jaldeto.games.doudizhu.client.PlayerRole;
import com.jaldeto.games.doudizhv.R;

import java.util.HashMap;

class HostPlayerCallback extends EmptyClientListener {
	/**
	 * Maps each role to the avatarUrl stored at assignment; onRoleRemoved reads it before
	 * removing, so a role that was never assigned yields null.
	 */
	private HashMap playerNames = new HashMap();
	final MultiGameLogic owner;

	HostPlayerCallback(MultiGameLogic owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onRoleAssigned(PlayerRole role) {
		Bitmap icon;
		ClientInfo clientInfo = null;
		ScoreSource flowerInfo = owner.dataStore.getHostInfo();
		if (role == PlayerRole.HOST) {
			clientInfo = flowerInfo.getScoreBoard();

			// A custom image is loaded from player_image_file; a missing file or no custom image
			// falls back to the bundled drawable.
			if (owner.screen.getCustomImage() != null) {
				icon = ImageUtils.loadBitmap(owner.context, "player_image_file");
				if (icon == null) {
					// If the file is lost, use default.
					icon = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.choose_game_single_player);
				}
			} else {
				icon = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.choose_game_single_player);
			}

			Bitmap roundedIcon = ImageUtils.toRoundedCorner(icon, owner.context.getResources().
					getInteger(R.integer.round_rect_radius), 
					owner.context.getResources().getInteger(R.integer.stroke_width));

			// The original is recycled after toRoundedCorner returns; roundedIcon is what the
			// tracker keeps.
			if (icon != null) {
				icon.recycle();
			}
			
			playerNames.put(PlayerRole.HOST, clientInfo.avatarUrl);			
			owner.playerManager.setPlayerInfo(role, clientInfo.nickName, roundedIcon);
		} else {			
			if (role == PlayerRole.PLAYER1) {
				clientInfo = flowerInfo.getDeck();
			} else if (role == PlayerRole.PLAYER2) {
				clientInfo = flowerInfo.getLastCards();
			}
			
			// An avatar the screen already knows under this avatarUrl wins; otherwise robots get
			// the android icon and people get the generic user icon.
			PlayerSlot slot = owner.screen.getPlayer(clientInfo.avatarUrl);			
			if (slot != null) {
				clientInfo.avatar = slot.image;
			} else {			
				if (clientInfo.isRobot) {
					clientInfo.avatar = UserImageCache.getAndroidIcon(owner.context);
				} else {
					clientInfo.avatar = UserImageCache.getUserIcon(owner.context);
				}
			}
			
			playerNames.put(role, clientInfo.avatarUrl);
			
			owner.playerManager.setPlayerInfo(role, clientInfo.nickName, clientInfo.avatar);	
			
			// Notify host status listener
			if (owner.listener != null) {
				owner.listener.onNotify(clientInfo.avatarUrl, clientInfo.nickName, clientInfo.isRobot);
			}
		}
	}

	@Override
	public void onRoleRemoved(PlayerRole role) {
		owner.playerManager.handleUserLeave();
		
		if (owner.listener != null) {
			// All three roles report the same stored value through onStatusText.
			String username = (String)playerNames.get(role);
			
			if (role == PlayerRole.HOST) {				
				owner.listener.onStatusText(username);
			} else if (role == PlayerRole.PLAYER1) {
				owner.listener.onStatusText(username);
			} else if (role == PlayerRole.PLAYER2) {
				owner.listener.onStatusText(username);
			}
		}
		
		playerNames.remove(role);
	}

	@Override
	public void onSettle(boolean south, long value1, long value2, long value3) {
		// The south flag is not used; only the three values go to the tracker.
		owner.playerManager.recordRoundScore(value1, value2, value3);
		
		if (owner.listener != null) {
			owner.listener.onBusyChanged(false);
		}
	}

	@Override
	public void onReady() {
		owner.playerManager.showWaitDialog();
		
		if (owner.listener != null) {
			owner.listener.onBusyChanged(false);
		}
	}

	@Override
	public void onGameEnd(boolean interrupted) {
		if (owner.listener != null) {
			owner.listener.onBusyChanged(true);
		}
	}
}
