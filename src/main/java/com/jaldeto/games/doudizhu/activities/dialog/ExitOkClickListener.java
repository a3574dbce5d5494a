/*
 * OK button of the exit dialog: it clears the table through the game controller, closes the
 * dialog, then finishes the activity held by ActivityHolder.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import android.app.Dialog;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;

class ExitOkClickListener implements View.OnClickListener {
	
	final ExitGameDialog owner;
	final Dialog dialog;
	
	ExitOkClickListener(ExitGameDialog owner,Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.owner.callback.clearTable();

		dialog.dismiss();
		
		// Runs after dismissal, so the dismiss listener has fired before the activity is finished.
		ActivityHolder.getInstance().finishActivity();
	}
	
	
	
}
