/*
 * Click listener tied to a shop window whose onClick does nothing, so a tap on its view has no
 * effect.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

class ShopWindowNoOpClickListener implements View.OnClickListener {
    final OnlineShopWindow shopWindow;

    ShopWindowNoOpClickListener(OnlineShopWindow shopWindow) {
        this.shopWindow = shopWindow;
    }

    @Override
    public void onClick(View v) {
    }
}
