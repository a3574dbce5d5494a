/*
 * Raw Comparator sorting PackItemHolder objects by their prop's id, smallest first.
 */
package com.jaldeto.games.doudizhu.online.windows;

import java.util.Comparator;

class PackItemComparator implements Comparator {
    final OnlinePackWindow packWindow;

    PackItemComparator(OnlinePackWindow packWindow) {
        this.packWindow = packWindow;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((PackItemHolder) lhs, (PackItemHolder) rhs);
    }

    public int compareItems(PackItemHolder lhs, PackItemHolder rhs) {
        // Compares the ids rather than subtracting them and returns -1, 0 or 1: ids 3 and 7 give
        // -1, equal ids give 0.
        return lhs.packItem.propId < rhs.packItem.propId ? -1 : lhs.packItem.propId > rhs.packItem.propId ? 1 : 0;
    }
}
