package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

class PackCellClickListener implements View.OnClickListener {
    final OnlinePackWindow packWindow;

    PackCellClickListener(OnlinePackWindow packWindow) {
        this.packWindow = packWindow;
    }

    /**
     * Selects the tapped cell, which shows its prop in the detail pane.
     */
    @Override
    public void onClick(View v) {
        packWindow.selectProp(v);
    }
}
