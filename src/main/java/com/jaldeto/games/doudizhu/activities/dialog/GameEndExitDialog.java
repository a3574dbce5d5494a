/*
 * Shows the end-of-game dialog with leave and stay buttons when the runnable posted by enqueue
 * runs. The dialog field is shared with both button listeners, which dismiss it and set it back to
 * null.
 */
package com.jaldeto.games.doudizhu.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhv.R;

public class GameEndExitDialog implements Runnable{
	private Context context;
	/**
	 * Null before run and after any button or dismissDialog closes it.
	 */
	Dialog dialog;
	private DialogInterface.OnDismissListener dismissListener;
	
	public GameEndExitDialog(Context context,DialogInterface.OnDismissListener dismissListener) {
		this.context = context;
		this.dismissListener = dismissListener;
	}
	public void enqueue(){
		ActivityHolder.getInstance().post(this);
	}
	@Override
	public void run() {
		dialog = new FullWidthDialog(context,R.style.ThemeDialogCustom);
		dialog.setOnDismissListener(dismissListener);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_box_game_end_exit);
		dialog.findViewById(R.id.btn_leave).setOnClickListener(new GameEndLeaveClickListener(this));
		dialog.findViewById(R.id.btn_stay).setOnClickListener(new GameEndStayClickListener(this));
		dialog.show();
	}
	
	/**
	 * Does nothing when the dialog was never shown or was already closed, so repeat calls are
	 * harmless.
	 */
	public void dismissDialog(){
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}
}
