/*
 * Click listener that closes the player info dialog it was constructed with when its view is
 * tapped.
 */
package com.jaldeto.games.doudizhu.online.dialog;

import android.app.Dialog;
import android.view.View;

class PlayerInfoDismissListener implements View.OnClickListener {
	final PlayerInfoDialog owner;
	final Dialog dialog;
	
	PlayerInfoDismissListener(PlayerInfoDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public void onClick(View view) {
		dialog.dismiss();
	}
}
