/*
 * Empty click handler that the quick-buy content panel uses to swallow taps.
 */
package com.jaldeto.games.doudizhu.online.dialog;

import android.view.View;

class QuickBuyNoopListener implements View.OnClickListener {
	final QuickBuyDialog owner;
	
	QuickBuyNoopListener(QuickBuyDialog owner) {
		this.owner = owner;
	}
	
	public void onClick(View view) {}
}
