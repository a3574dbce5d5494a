/*
 * Opens the buy dialog for the pack item whose row was clicked, using the online controller held
 * by GameScreenManager.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;

public class PackItemClickListener implements View.OnClickListener {
    final OnlinePackWindow packWindow;

    public PackItemClickListener(OnlinePackWindow packWindow) {
        this.packWindow = packWindow;
    }

    @Override
    public void onClick(View v) {
        OnlineGameLogic onlineController = GameScreenManager.getInstance().onlineController;
        onlineController.getRoom();

        // The prop id comes from the PackItemHolder stored as the clicked view's tag; a view
        // without a tag opens nothing.
        PackItemHolder packItem = (PackItemHolder) v.getTag();
        if (packItem != null) {
            onlineController.showBuyDialog(packItem.packItem.propId);
        }
    }
}
