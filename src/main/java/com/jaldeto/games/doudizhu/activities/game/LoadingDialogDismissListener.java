/*
 * Sets the manager's loadingDialog to null on dismiss, which keeps InitAssetsTask from running a
 * deferred game start.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.content.DialogInterface;

class LoadingDialogDismissListener implements DialogInterface.OnDismissListener
{
    final GameScreenManager outer;

    LoadingDialogDismissListener(GameScreenManager outer)
    {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
    	outer.loadingDialog = null;
    }
}
