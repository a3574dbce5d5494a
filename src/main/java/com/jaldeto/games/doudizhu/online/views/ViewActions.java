/*
 * Provides tap and cancel hooks that do nothing unless overridden.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.view.View;

public class ViewActions
{

	public void onTap(View src)
	{
	}

	public void onCancel(View src)
	{

	}
}
