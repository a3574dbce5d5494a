package com.jaldeto.games.doudizhu.online.windows;

import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;

/**
 * The end of the store list replays the shop window's show animation, which rebuilds the rows.
 */
class ShopWindowListener extends OnlineEventAdapter {
    final OnlineShopWindow shopWindow;

    ShopWindowListener(OnlineShopWindow shopWindow) {
        this.shopWindow = shopWindow;
    }

    @Override
    public void onRoundEnd() {
        shopWindow.playShowAnimation();
    }
}
