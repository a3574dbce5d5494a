/*
 * Handles the test button: each click builds and shows a new full-width, untitled dialog with the
 * online loading layout. Nothing here keeps or dismisses the dialog.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhv.R;

class LoadingDialogListener implements View.OnClickListener {

	final OnlineActionLayer layer;

	LoadingDialogListener(OnlineActionLayer onlineactionlayer) {
		super();
		this.layer = onlineactionlayer;

	}

	@Override
	public void onClick(View view) {
		Dialog dialog = new FullWidthDialog(layer.getContext(),
				R.style.ThemeDialogCustom, true);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.online_dialog_loading);
		dialog.show();
	}

}
