/*
 * Whenever the loading dialog closes, this clears the controller's reference to it and the
 * creating flag, so a later create starts fresh.
 */
package com.jaldeto.games.doudizhu.wifi;

import android.content.DialogInterface;

class OnApCreateDismissListener implements DialogInterface.OnDismissListener {
	final ApGameController controller;

	OnApCreateDismissListener(ApGameController controller) {
		this.controller = controller;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		controller.createDialog = null;
		controller.creating = false;
	}
}
