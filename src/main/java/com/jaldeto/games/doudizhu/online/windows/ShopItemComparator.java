/*
 * Orders the shop window's ShopWindowRef rows by price and then by store id. The raw compare casts
 * both arguments, so the list must hold only ShopWindowRef values.
 */
package com.jaldeto.games.doudizhu.online.windows;

import java.util.Comparator;

class ShopItemComparator implements Comparator {
    final OnlineShopWindow shopWindow;

    ShopItemComparator(OnlineShopWindow shopWindow) {
        this.shopWindow = shopWindow;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((ShopWindowRef) lhs, (ShopWindowRef) rhs);
    }

    /**
     * Sorts ascending by price (storeType), then by store id (pageIndex), using comparisons
     * rather than subtraction.
     */
    public int compareItems(ShopWindowRef lhs, ShopWindowRef rhs) {
        if (lhs.shopItem.storeType != rhs.shopItem.storeType) {
            return lhs.shopItem.storeType < rhs.shopItem.storeType ? -1 : 1;
        }
        // Equal price and store id return 0; at one price, ids 4 and 7 sort 4 first.
        return lhs.shopItem.pageIndex < rhs.shopItem.pageIndex ? -1 : lhs.shopItem.pageIndex > rhs.shopItem.pageIndex ? 1 : 0;
    }
}
