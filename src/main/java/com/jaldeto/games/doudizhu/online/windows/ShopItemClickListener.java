package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

class ShopItemClickListener implements View.OnClickListener {
    final OnlineShopWindow shopWindow;

    ShopItemClickListener(OnlineShopWindow shopWindow) {
        this.shopWindow = shopWindow;
    }

    /**
     * The row carries its ShopWindowRef as tag, so the tapped row itself is handed on.
     */
    @Override
    public void onClick(View v) {
        shopWindow.purchaseProp(v);
    }
}
