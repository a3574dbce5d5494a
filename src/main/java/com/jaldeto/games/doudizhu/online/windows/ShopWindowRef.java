/*
 * Pairs a shop window, fixed at construction, with one store entry that is assigned afterwards.
 */
package com.jaldeto.games.doudizhu.online.windows;

import com.jaldeto.games.doudizhu.online.message.RespStoreList;

public class ShopWindowRef {

    final OnlineShopWindow window;
    RespStoreList shopItem;

    public ShopWindowRef(OnlineShopWindow shopWindow){
        window = shopWindow;
    }
}
