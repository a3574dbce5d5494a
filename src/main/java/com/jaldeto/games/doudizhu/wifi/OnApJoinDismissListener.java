/*
 * When the join dialog closes, this drops the dialog reference, the join target and the joining
 * flag, so isConnectedToAp then returns false.
 */
package com.jaldeto.games.doudizhu.wifi;

import android.content.DialogInterface;

class OnApJoinDismissListener implements DialogInterface.OnDismissListener {
	final ApGameController controller;

	OnApJoinDismissListener(ApGameController controller) {
		this.controller = controller;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		controller.joinDialog = null;
		controller.joinTarget = null;
		controller.joining = false;
	}
}
