/*
 * Feeds player identities and scores to the result tracker. A role assignment looks up a name and
 * avatar through the settings' host info. A removal reports a user leaving, settlement records the
 * three round scores, and ready shows the wait dialog. Game end does nothing.
 */
package com.jaldeto.games.doudizhu.wifi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;
import com.jaldeto.games.doudizhu.activities.view.ImageUtils;
import com.jaldeto.games.doudizhu.bubble.ScoreSource;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.EmptyClientListener;
import com.jaldeto.games.doudizhu.client.PlayerRole;
import com.jaldeto.games.doudizhv.R;

class ApScreenListener extends EmptyClientListener {
	final ApGameController controller;

	ApScreenListener(ApGameController controller) {
		this.controller = controller;
	}

	@Override
	public void onRoleAssigned(PlayerRole role) {
		ScoreSource provider = controller.settings.getHostInfo();
		if (role == PlayerRole.HOST) {
			// The host's image comes from a saved file, falling back to a bundled drawable. It is
			// rounded with a radius and stroke taken from integer resources.
			Bitmap image = ImageUtils.loadBitmap(controller.context, "player_image_file");
			if (image == null) {
				image = BitmapFactory.decodeResource(controller.context.getResources(), R.drawable.choose_game_single_player);
			}

			Bitmap rounded = ImageUtils.toRoundedCorner(image, controller.context.getResources().getInteger(R.integer.round_rect_radius), controller.context.getResources().getInteger(R.integer.stroke_width));
			// The source bitmap is recycled after rounding; only the rounded one is handed to the
			// tracker.
			if (image != null) {
				image.recycle();
			}
			controller.dialogs.setPlayerInfo(role, provider.getScoreBoard().nickName, rounded);
		} else {
			// PLAYER1 reads getDeck and PLAYER2 reads getLastCards; for any other role, info stays
			// null.
			ClientInfo info = null;
			if (role == PlayerRole.PLAYER1) {
				info = provider.getDeck();
			} else if (role == PlayerRole.PLAYER2) {
				info = provider.getLastCards();
			}

			// 默认头像
			if (info.avatar == null) {
				// Robots get the Android icon and people the user icon. The choice is written back
				// into info, so later assignments reuse it.
				info.avatar = info.isRobot ? UserImageCache.getAndroidIcon(controller.context) : UserImageCache.getUserIcon(controller.context);
			}

			controller.dialogs.setPlayerInfo(role, info.nickName, info.avatar);
		}
	}

	@Override
	public void onRoleRemoved(PlayerRole role) {
		controller.dialogs.handleUserLeave();
	}

	@Override
	public void onSettle(boolean winner, long score1, long score2, long score3) {
		controller.dialogs.recordRoundScore(score1, score2, score3);
	}

	@Override
	public void onGameEnd(boolean reset) {
	}

	@Override
	public void onReady() {
		controller.dialogs.showWaitDialog();
	}
}
