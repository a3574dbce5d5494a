package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.online.message.TableInfo;

/**
 * Table notices need no action of their own: the table client follows the players and the round.
 */
class TableStateListenerImpl implements GameEventListener {

    final OnlineGameLogic logic;

    TableStateListenerImpl(OnlineGameLogic onlineGameLogic) {
        this.logic = onlineGameLogic;
    }

    @Override
    public void onEventStarted(TableInfo info) {
    }

    @Override
    public void onEventEnded(TableInfo info) {
    }
}
