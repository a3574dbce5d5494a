package com.jaldeto.games.pay.alipay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Spinner dialog shown while a pay order is placed: a frame animation next to a message. Only
 * dismiss() closes it.
 */
public class LoadingDialog extends Dialog {

	/**
	 * animRes is a frame animation (animation-list); it runs while the dialog is shown.
	 */
	public LoadingDialog(Context context, String message, int animRes) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);

		ImageView image = new ImageView(context);
		AnimationDrawable frames = (AnimationDrawable) context.getResources().getDrawable(animRes);
		image.setImageDrawable(frames);
		layout.addView(image);

		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);

		setContentView(layout);

		frames.start();
	}
}
