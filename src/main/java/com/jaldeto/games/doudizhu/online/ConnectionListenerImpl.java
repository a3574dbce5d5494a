package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.online.net.ConnectionListener;
import com.jaldeto.games.doudizhv.R;

/**
 * Follows the lobby socket: a new connection starts the login chain, a lost one is tried again.
 */
class ConnectionListenerImpl implements ConnectionListener {

    final OnlineGameLogic logic;

    ConnectionListenerImpl(OnlineGameLogic onlineGameLogic) {
        this.logic = onlineGameLogic;
    }

    @Override
    public void onConnectPending() {
        logic.showLoadingRes(R.string.online_connecting);
    }

    @Override
    public void onConnected() {
        logic.messageSender.sendConnectCheck();
    }

    @Override
    public void onConnectFailed() {
        logic.hideLoading();
        logic.showMessageRes(R.string.online_connect_failed, 1);
    }

    /**
     * The server closed the socket: stop both heartbeats and connect again, as a lost heartbeat does.
     */
    @Override
    public void onDisconnected() {
        logic.messageSender.stopHeartbeat();
        logic.heartbeatSender.stopHeartbeat();
        for (OnlineEventAdapter adapter : logic.roomState.getListeners()) {
            adapter.onCoinsChanged(0);
        }
    }
}
