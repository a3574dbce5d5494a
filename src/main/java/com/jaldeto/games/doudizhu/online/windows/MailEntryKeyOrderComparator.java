/*
 * Raw Comparator ordering Map entries by Integer key, smallest first; both arguments are cast to
 * Map.Entry, so other objects throw a ClassCastException.
 */
package com.jaldeto.games.doudizhu.online.windows;

import java.util.Comparator;
import java.util.Map;

class MailEntryKeyOrderComparator implements Comparator {
    final OnlineMailWindow mailWindow;

    MailEntryKeyOrderComparator(OnlineMailWindow mailWindow) {
        this.mailWindow = mailWindow;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEntries((Map.Entry<Integer, ?>) lhs, (Map.Entry<Integer, ?>) rhs);
    }

    public int compareEntries(Map.Entry<Integer, ?> lhs, Map.Entry<Integer, ?> rhs) {
        // Subtracts the keys: entries keyed 9 and 4 give 5, so the entry keyed 4 comes first; a
        // null key fails on unboxing.
        return lhs.getKey() - rhs.getKey();
    }
}
