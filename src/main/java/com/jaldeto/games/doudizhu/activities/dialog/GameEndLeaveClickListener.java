/*
 * Leave button of the end-of-game dialog: it closes the dialog and finishes the activity held by
 * ActivityHolder.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;

class GameEndLeaveClickListener implements View.OnClickListener{
	
	final GameEndExitDialog owner;

	GameEndLeaveClickListener(GameEndExitDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		// Cleared so a later dismissDialog call does nothing.
		owner.dialog = null;
		ActivityHolder.getInstance().finishActivity();
	}
	
}
