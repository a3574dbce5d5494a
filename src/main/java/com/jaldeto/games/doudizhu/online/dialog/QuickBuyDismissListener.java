/*
 * Listener on the full-screen root of the quick-buy dialog; a tap outside the content panel
 * dismisses the dialog.
 */
package com.jaldeto.games.doudizhu.online.dialog;

import android.app.Dialog;
import android.view.View;

class QuickBuyDismissListener implements View.OnClickListener {
	final QuickBuyDialog owner;
	final Dialog dialog;
	
	QuickBuyDismissListener(QuickBuyDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public void onClick(View view) {
		dialog.dismiss();
	}
}
