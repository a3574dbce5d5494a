/*
 * Stay button of the end-of-game dialog: it only closes the dialog.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import android.view.View;

class GameEndStayClickListener implements View.OnClickListener{
	final GameEndExitDialog owner;

	GameEndStayClickListener(GameEndExitDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		// Cleared so a later dismissDialog call does nothing.
		owner.dialog = null;
	} 
}
