/*
 * Close-button listener for the quick-buy dialog: a tap dismisses the dialog it was built with,
 * without starting any purchase.
 */
package com.jaldeto.games.doudizhu.online.dialog;

import android.app.Dialog;
import android.view.View;

class QuickBuyCloseListener implements View.OnClickListener {
	final QuickBuyDialog owner;
	final Dialog dialog;
	
	QuickBuyCloseListener(QuickBuyDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public void onClick(View view) {
		dialog.dismiss();
	}
}
