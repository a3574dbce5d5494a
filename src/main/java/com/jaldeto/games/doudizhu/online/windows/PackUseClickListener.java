/*
 * Handles a tap on the pack window's use button. The button's tag names the stack, and that
 * stack's prop id is sent through the online controller's message sender.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

public class PackUseClickListener implements View.OnClickListener {
    final OnlinePackWindow packWindow;

    public PackUseClickListener(OnlinePackWindow packWindow) {
        this.packWindow = packWindow;
    }

    /**
     * Asks the server to use one of the tagged stack; its reply updates the pack.
     */
    @Override
    public void onClick(View v) {
        OnlineGameLogic onlineController = GameScreenManager.getInstance().onlineController;

        PackItemHolder packItem = (PackItemHolder) v.getTag();
        // An untagged view sends nothing.
        if (packItem != null) {
            onlineController.messageSender.sendUseProp(packItem.packItem.propId);
        }
    }
}
