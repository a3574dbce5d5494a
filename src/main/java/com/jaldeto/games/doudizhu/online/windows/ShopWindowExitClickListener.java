package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;

class ShopWindowExitClickListener implements View.OnClickListener {
    final OnlineShopWindow shopWindow;

    ShopWindowExitClickListener(OnlineShopWindow shopWindow) {
        this.shopWindow = shopWindow;
    }

    @Override
    public void onClick(View v) {
        // Goes back to the previous screen, then hides the shop window.
        GameController.getInstance()
                .showPrevious();
        shopWindow.hideWindow();
    }
}
