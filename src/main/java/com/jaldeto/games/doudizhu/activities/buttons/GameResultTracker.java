package com.jaldeto.games.doudizhu.activities.buttons;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.jaldeto.games.doudizhu.activities.dialog.GameEndExitDialog;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.client.PlayerRole;
import com.jaldeto.games.doudizhv.R;

/**
 * Sums up a multi-player table: each seat's name and the scores won over the rounds played since
 * the last reset. When the table breaks up (a player leaves, the host is lost) the totals are
 * shown once and cleared. Seats are indexed host, player 1, player 2, the order of the settle
 * scores.
 */
public class GameResultTracker {
	int roundCount;
	private String[] names = new String[3];
	private long[] scores = new long[3];

	public void setPlayerInfo(PlayerRole role, String name, Bitmap avatar) {
		names[role.ordinal()] = name;
	}

	/**
	 * Adds one settled round; the three values are what each seat won or lost in it.
	 */
	public void recordRoundScore(long hostScore, long player1Score, long player2Score) {
		scores[0] += hostScore;
		scores[1] += player1Score;
		scores[2] += player2Score;
		roundCount++;
	}

	/**
	 * A player left the table: the totals so far are shown on the main thread.
	 */
	public void handleUserLeave() {
		ActivityHolder.getInstance().post(new ExitGameTask(this));
	}

	public void onLeaveGame() {
		ActivityHolder.getInstance().post(new ExitGameTask(this));
	}

	/**
	 * The round was broken off: asks whether to leave the table or stay for the next one.
	 */
	public void showWaitDialog() {
		new GameEndExitDialog(ActivityHolder.getInstance().getContext(), null).enqueue();
	}

	/**
	 * The connection to the host is lost. With rounds played, the totals are shown with the
	 * disconnect message and true is returned; otherwise the caller reports the error itself.
	 */
	public boolean handleServerDisconnect() {
		if (roundCount > 0) {
			showResultMessage(R.string.message_box_server_error_network);
			reset();
			return true;
		}
		return false;
	}

	/**
	 * Asked by ServerErrorChecker once the host is lost: true when handleServerDisconnect showed the
	 * totals with the disconnect message, so the caller shows no second error.
	 */
	public boolean isGameOver() {
		return handleServerDisconnect();
	}

	public void reset() {
		roundCount = 0;
		scores = new long[3];
	}

	/**
	 * Must run on the main thread.
	 */
	void showResultMessage(int messageId) {
		Context context = ActivityHolder.getInstance().getContext();
		StringBuilder text = new StringBuilder(context.getString(messageId));
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null) {
				text.append('\n').append(names[i]).append(": ").append(scores[i]);
			}
		}
		new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
	}
}
