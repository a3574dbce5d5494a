/*
 * Builds and shows the exit-confirmation dialog from run, after enqueue posts it through
 * ActivityHolder. The dismiss listener from the constructor is attached to the dialog. The cancel
 * and OK listeners reach the game controller through the package-visible callback field.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhv.R;

public class ExitGameDialog implements Runnable{
	private Context context;
	private DialogInterface.OnDismissListener dismissListener;
	GameController callback;
	
	public ExitGameDialog(Context context,DialogInterface.OnDismissListener dismissListener,GameController callback) {
		this.context = context;
		this.dismissListener = dismissListener;
		this.callback = callback;
	}
	/**
	 * Nothing is created here; the dialog is built only when the posted runnable runs.
	 */
	public void enqueue(){
		ActivityHolder.getInstance().post(this);
	}
	@Override
	public void run() {
		// A new dialog is made each run, so enqueueing twice shows two dialogs.
		final Dialog dialog = new FullWidthDialog(context,R.style.ThemeDialogCustom);
		dialog.setOnDismissListener(dismissListener);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_box_exit_game);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new ExitCancelClickListener(this, dialog));
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new ExitOkClickListener(this, dialog));
		dialog.show();
	}
}
