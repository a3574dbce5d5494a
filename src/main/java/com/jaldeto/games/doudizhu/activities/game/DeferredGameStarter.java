package com.jaldeto.games.doudizhu.activities.game;

import com.jaldeto.games.doudizhu.activities.buttons.sessions.GameSession;

// Starts a game that waited for the assets to load
class DeferredGameStarter implements Runnable
{
    final GameScreenManager outer;
    final GameSession game;

    DeferredGameStarter(GameScreenManager outer, GameSession game)
    {
        this.outer = outer;
        this.game = game;
    }

    @Override
    public void run()
    {
    	outer.beginGame(game);
    }
}
