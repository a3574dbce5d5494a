/*
 * Raw Comparator that orders Map entries by their Integer keys, ascending; compare casts both
 * arguments, so anything other than a Map.Entry fails with a ClassCastException.
 */
package com.jaldeto.games.doudizhu.online.windows;

import java.util.Comparator;
import java.util.Map;

class MailEntryKeyComparator implements Comparator {
    final OnlineMailWindow mailWindow;

    MailEntryKeyComparator(OnlineMailWindow mailWindow) {
        this.mailWindow = mailWindow;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEntries((Map.Entry<Integer, ?>) lhs, (Map.Entry<Integer, ?>) rhs);
    }

    public int compareEntries(Map.Entry<Integer, ?> lhs, Map.Entry<Integer, ?> rhs) {
        // The result is the key difference: keys 2 and 5 give -3, so 2 sorts first; a null key
        // fails when unboxed.
        return lhs.getKey() - rhs.getKey();
    }
}
