/*
 * Sets up the help window: the constructor installs a window-wide click listener and sends the
 * window's request with a HelpWindowListener. onFinishInflate wires the close button and then
 * calls playShowAnimation, which only asks the shared online controller for the current room.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.views.OnlineViewWindow;
import com.jaldeto.games.doudizhv.R;

public class OnlineHelpWindow extends OnlineViewWindow
{
	public OnlineHelpWindow(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setOnClickListener(new HelpWindowNoOpClickListener(this));
		sendRequest(new HelpWindowListener(this));
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		View helpButton = findViewById(R.id.online_window_btn_close);
		helpButton.setOnClickListener(new HelpWindowExitClickListener(this));

		playShowAnimation();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void playShowAnimation()
	{
		GameScreenManager.getInstance().onlineController.getRoom();
	}
}
