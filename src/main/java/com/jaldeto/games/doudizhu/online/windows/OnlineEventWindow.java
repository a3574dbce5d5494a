/*
 * Sets up the event window: a click listener on the whole window, a close-button listener once the
 * layout is inflated, and a table of prop icon drawables keyed by the strings "0" to "6".
 * onFinishInflate then calls playShowAnimation, which has an empty body here.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldeto.games.doudizhu.online.views.OnlineViewWindow;
import com.jaldeto.games.doudizhv.R;

import java.util.HashMap;

public class OnlineEventWindow extends OnlineViewWindow
{
	private HashMap propIcons = new HashMap();

	public OnlineEventWindow(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setOnClickListener(new EventWindowClickListener(this));
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// This runs after super.onFinishInflate, once the child views such as the close button
		// exist.
		findViewById(R.id.online_window_btn_close).setOnClickListener(new EventWindowExitClickListener(this));

		propIcons.put("0", R.drawable.online_prop_card_note);
		propIcons.put("1", R.drawable.online_prop_coin_10);
		propIcons.put("2", R.drawable.online_prop_coin_20);
		propIcons.put("3", R.drawable.online_prop_coin_30);
		propIcons.put("4", R.drawable.online_prop_coin_40);
		propIcons.put("5", R.drawable.online_prop_coin_50);
		propIcons.put("6", R.drawable.online_prop_coin_70);

		playShowAnimation();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void playShowAnimation()
	{
	}

}
