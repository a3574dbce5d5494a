package com.jaldeto.games.doudizhu.activities.buttons;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * A dialog whose window spans the screen width.
 */
public class FullWidthDialog extends Dialog {

	public FullWidthDialog(Context context, int theme) {
		this(context, theme, true);
	}

	/**
	 * With cancelable false, back and outside touches leave the dialog up.
	 */
	public FullWidthDialog(Context context, int theme, boolean cancelable) {
		super(context, theme);
		setCancelable(cancelable);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
