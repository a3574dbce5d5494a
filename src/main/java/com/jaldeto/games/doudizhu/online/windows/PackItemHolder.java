/*
 * Per-row holder for the pack window grouping a prop stack, whose propId drives sorting and the
 * buy dialog, with a prop-list message and a timed limit.
 */
package com.jaldeto.games.doudizhu.online.windows;

import com.jaldeto.games.doudizhu.online.PropStack;
import com.jaldeto.games.doudizhu.online.TimedLimit;
import com.jaldeto.games.doudizhu.online.message.RespBasicPropList;

public class PackItemHolder {
    final OnlinePackWindow packWindow;

    PropStack packItem;
    RespBasicPropList packModel;
    TimedLimit packDetail;

    public PackItemHolder(OnlinePackWindow packWindow) {
        this.packWindow = packWindow;
    }
}
