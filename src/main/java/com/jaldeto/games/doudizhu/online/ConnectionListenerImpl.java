package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.online.net.ConnectionListener;
import com.jaldeto.games.doudizhv.R;

/**
 * Follows the lobby socket: a new connection starts the login chain, a lost one is tried again.
 * Each event is also noted in the debug panel's connection rows, with the failure and loss counts.
 */
class ConnectionListenerImpl implements ConnectionListener {

    final OnlineGameLogic logic;
    private int failedCount;
    private int disconnectedCount;

    ConnectionListenerImpl(OnlineGameLogic onlineGameLogic) {
        this.logic = onlineGameLogic;
    }

    @Override
    public void onConnectPending() {
        OnlineUtils.showMessage("应用联网开始时间", OnlineUtils.formatNow("HH:mm:ss.SSS"));
        logic.showLoadingRes(R.string.online_connecting);
    }

    @Override
    public void onConnected() {
        OnlineUtils.showMessage("应用联网成功时间", OnlineUtils.formatNow("HH:mm:ss.SSS"));
        logic.messageSender.sendConnectCheck();
    }

    @Override
    public void onConnectFailed() {
        OnlineUtils.showMessage("应用联网失败时间", OnlineUtils.formatNow("HH:mm:ss.SSS"));
        OnlineUtils.showMessage("应用联网失败次数", "" + (++failedCount));
        logic.hideLoading();
        logic.showMessageRes(R.string.online_connect_failed, 1);
    }

    /**
     * The server closed the socket: stop both heartbeats and connect again, as a lost heartbeat does.
     */
    @Override
    public void onDisconnected() {
        OnlineUtils.showMessage("应用联网断开时间", OnlineUtils.formatNow("HH:mm:ss.SSS"));
        OnlineUtils.showMessage("应用联网断开次数", "" + (++disconnectedCount));
        logic.messageSender.stopHeartbeat();
        logic.heartbeatSender.stopHeartbeat();
        // onCoinsChanged is the lost-link event: OnlineGameTimer connects again 2 s later.
        for (OnlineEventAdapter adapter : logic.roomState.getListeners()) {
            adapter.onCoinsChanged(0);
        }
    }
}
