/*
 * Clears the owning ButtonActionListener's exitDialogShowing flag when the exit dialog is
 * dismissed, so the next exit request can open a new one.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.content.DialogInterface;

class ExitDismissListener implements DialogInterface.OnDismissListener {

	final ButtonActionListener listener;
	ExitDismissListener(ButtonActionListener bal){
		this.listener = bal;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.exitDialogShowing = false;
	}
}
