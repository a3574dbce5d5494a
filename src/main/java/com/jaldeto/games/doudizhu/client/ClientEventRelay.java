/*
 * Turns callbacks from the game network client into numbered events queued on owner.netClient,
 * which ClientMessageDispatcher later handles. Connection events use codes 1 and 3 to 6. Game
 * commands 1301 to 1310 become events 100 to 109, each carrying the matching payload field of the
 * GameMessage.
 */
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
        this.owner.netClient.enqueue(1, result);
    }

    @Override
    public void onDisconnected() {
        this.owner.netClient.enqueue(3, null);
    }

    @Override
    public void onGameData(Multiplier m) {
        this.owner.netClient.enqueue(4, m);
    }

    /**
     * Each command maps to exactly one event code and one payload field; for example, 1304
     * enqueues 106 with outCardNotice, and 1305 enqueues 107 with seatScore. Commands outside 1301
     * to 1310 are dropped without any event.
     */
    @Override
    public void onMessage(GameMessage msg) {

        // maps game commands to dispatcher event codes
        switch (msg.code) {
            case 1305:
                this.owner.netClient.enqueue(107, msg.seatScore);
                return;
            case 1309:
                this.owner.netClient.enqueue(101, msg.statusCode);
                return;
            case 1301:
                this.owner.netClient.enqueue(100, msg.cardsNotice);
                return;
            case 1308:
                this.owner.netClient.enqueue(105, msg.gameStartNotice);
                return;
            case 1306:
                this.owner.netClient.enqueue(104, msg.landResultNotice);
                return;
            case 1304:
                this.owner.netClient.enqueue(106, msg.outCardNotice);
                return;
            case 1302:
                this.owner.netClient.enqueue(102, msg.settleNotice);
                return;
            case 1303:
                this.owner.netClient.enqueue(103, msg.doubleNotice);
                return;
            case 1307:
                this.owner.netClient.enqueue(108, msg.roomState);
                return;
            case 1310:
                this.owner.netClient.enqueue(109, msg.chatMessage);
                return;
        }
    }

    @Override
    public void onUserJoined(PlayerInfo info) {
        this.owner.netClient.enqueue(5, info);
    }

    @Override
    public void onUserLeft(int seat) {
        // The seat is boxed because the queue carries Objects; the dispatcher unboxes it in case
        // 6.
        this.owner.netClient.enqueue(6, Integer.valueOf(seat));
    }
}
