/*
 * Buy-button handler: it passes the owner's current item and the button to the online controller's
 * showPayChannel, then dismisses the quick-buy dialog.
 */
package com.jaldeto.games.doudizhu.online.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

class QuickBuyPurchaseListener implements View.OnClickListener {
	final QuickBuyDialog owner;
	final Button buyButton;
	final Dialog dialog;
	
	QuickBuyPurchaseListener(QuickBuyDialog owner, Button buyButton, Dialog dialog) {
		this.owner = owner;
		this.buyButton = buyButton;
		this.dialog = dialog;
	}
	
	public void onClick(View view) {
		OnlineGameLogic controller = GameScreenManager.getInstance().onlineController;
		// With no online controller the payment step is skipped, but the dialog still closes.
		if(controller != null) {
			controller.showPayChannel(owner.item, buyButton);
		}
		
		dialog.dismiss();
	}
}
