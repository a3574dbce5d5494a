package com.jaldeto.games.doudizhu.client;

import com.jaldeto.games.net.client.GameEventListener;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.Multiplier;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;

class ClientEventRelay implements GameEventListener {
    final PlayerClient owner;

    ClientEventRelay(PlayerClient owner) {
        this.owner = owner;
    }

    @Override
    public void onJoinResult(JoinResult result) {
        this.owner.netClient.dispatch(1, result);
    }

    @Override
    public void onDisconnected() {
        this.owner.netClient.dispatch(3, null);
    }

    @Override
    public void onGameData(Multiplier m) {
        this.owner.netClient.dispatch(4, m);
    }

    @Override
    public void onMessage(GameMessage msg) {

        // maps game commands to dispatcher event codes
        switch (msg.command) {
            case 1305:
                this.owner.netClient.dispatch(107, msg.seatScore);
                return;
            case 1309:
                this.owner.netClient.dispatch(101, msg.statusCode);
                return;
            case 1301:
                this.owner.netClient.dispatch(100, msg.cardsNotice);
                return;
            case 1308:
                this.owner.netClient.dispatch(105, msg.gameStartNotice);
                return;
            case 1306:
                this.owner.netClient.dispatch(104, msg.landResultNotice);
                return;
            case 1304:
                this.owner.netClient.dispatch(106, msg.outCardNotice);
                return;
            case 1302:
                this.owner.netClient.dispatch(102, msg.settleNotice);
                return;
            case 1303:
                this.owner.netClient.dispatch(103, msg.doubleNotice);
                return;
            case 1307:
                this.owner.netClient.dispatch(108, msg.roomState);
                return;
            case 1310:
                this.owner.netClient.dispatch(109, msg.chatMessage);
                return;
        }
    }

    @Override
    public void onUserJoined(PlayerInfo info) {
        this.owner.netClient.dispatch(5, info);
    }

    @Override
    public void onUserLeft(int seat) {
        this.owner.netClient.dispatch(6, Integer.valueOf(seat));
    }
}
