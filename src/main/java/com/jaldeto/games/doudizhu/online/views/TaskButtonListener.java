/*
 * On a task button click, hides the button itself and opens the task window. showHint makes the
 * button visible again.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.view.View;

class TaskButtonListener implements View.OnClickListener {

	final OnlineActionLayer layer;

	TaskButtonListener(OnlineActionLayer onlineactionlayer) {
		super();
		this.layer = onlineactionlayer;

	}

	@Override
	public void onClick(View view) {
		view.setVisibility(View.INVISIBLE);
		layer.openWindow(WindowType.WT_TASK, true);
	}

}
