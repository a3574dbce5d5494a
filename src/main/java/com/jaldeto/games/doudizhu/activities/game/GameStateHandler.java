/*
 * Listener registered by GameScreenManager's constructor. It stops the running session when the
 * gameplay screen is hidden, and it copies each changed state into the manager.
 */
package com.jaldeto.games.doudizhu.activities.game;

import com.jaldeto.games.doudizhu.activities.Scaler;

// Keeps the screen manager's state in step with screen changes
class GameStateHandler extends NoOpGameStateListener
{
    final GameScreenManager owner;

    GameStateHandler(GameScreenManager outer)
    {
        owner = outer;
    }

    @Override
    public void onScreenHidden(ScreenState state, ScreenState otherState)
    {
        Scaler.reset();
        if (state == ScreenState.GAMING) {
            // inGame is cleared before pauseGame, so later onPause and onResume calls skip the
            // engine.
            owner.inGame = false;
            owner.pauseGame();
            owner.currentGame.stop();
        }
    }

    @Override
    public void onScreenChanged(ScreenState state, ScreenState otherState)
    {
        Scaler.reset();
        owner.currentState = state;
        if (state == ScreenState.GAMING) {
            // Entering gameplay dismisses any loading dialog left from a deferred start.
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }
        }
    }
}
