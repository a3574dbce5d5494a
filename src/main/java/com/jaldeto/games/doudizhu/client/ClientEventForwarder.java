/*
 * Turns each callback from the game connection into a numeric code and payload and queues it on
 * the owning client's MessageQueue, so that MessageDispatcher handles it when the queue is
 * drained. Connection events use codes 1 and 3 to 6, and game notices use codes 100 to 116. The
 * pairing of codes and payload types must match the switch in MessageDispatcher.dispatch, because
 * the payloads are cast back there. The forwarder keeps no state of its own beyond its owner.
 */
package com.jaldeto.games.doudizhu.client;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhu.proto.Multiplier;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.net.client.GameEventListener;

class ClientEventForwarder implements GameEventListener {
    @Override
    public void onJoinResult(JoinResult joinResult) {
        // A join result is queued as code 1; the dispatcher takes hostId from it when result is 1
        // and passes it to every user listener.
        owner.connection.enqueue(1, joinResult);
    }

    @Override
    public void onDisconnected() {
        // A disconnect has no payload, so null is queued; dispatcher code 3 never reads it.
        owner.connection.enqueue(3, null);
    }

    @Override
    public void onGameData(Multiplier multiplier) {
        owner.connection.enqueue(4, multiplier);
    }

    @Override
    public void onUserJoined(PlayerInfo playerInfo) {
        owner.connection.enqueue(5, playerInfo);
    }

    @Override
    public void onUserLeft(int i) {
        // The id is boxed so it fits the Object payload; the dispatcher unboxes it with intValue,
        // so the payload must stay an Integer.
        owner.connection.enqueue(6, Integer.valueOf(i));
    }


    // Maps the notices (type 13, the code names the notice) to the codes handled by MessageDispatcher.
    @Override
    public void onMessage(GameMessage m) {
        // Codes not listed here fall through and are dropped.
        switch (m.code) {
            case 1307:
                owner.connection.enqueue(108, m.roomState);
                break;
            case 1308:
                owner.connection.enqueue(105, m.gameStartNotice);
                break;
            case 1309:
                owner.connection.enqueue(101, m.statusCode);
                break;
            case 1304:
                owner.connection.enqueue(106, m.outCardNotice);
                break;
            case 1317:
                // Notice 1317 carries the same outCardNotice as 1304, but code 114 makes
                // OnlineClient.onUserOutCard run with isPassCard true.
                owner.connection.enqueue(114, m.outCardNotice);
                break;
            // Notice 1318 carries the same SeatScore as 1305, but code 115 makes
            // OnlineClient.onUserPassCard run with forced true.
            case 1318:
                owner.connection.enqueue(115, m.seatScore);
                break;
            case 1305:
                owner.connection.enqueue(107, m.seatScore);
                break;
            case 1301:
                owner.connection.enqueue(100, m.cardsNotice);
                break;
            case 1302:
                owner.connection.enqueue(102, m.settleNotice);
                break;
            case 1303:
                owner.connection.enqueue(103, m.doubleNotice);
                break;
            case 1306:
                owner.connection.enqueue(104, m.landResultNotice);
                break;
            case 1310:
                owner.connection.enqueue(109, m.chatMessage);
                break;
            case 1316:
                owner.connection.enqueue(113, m.scoreRecord);
                break;
            case 1313:
                owner.connection.enqueue(110, m.replayData);
                break;
            case 1314:
                owner.connection.enqueue(111, m.multDataNotice);
                break;
            case 1315:
                owner.connection.enqueue(112, m.clockNotice);
                break;
            case 1319:
                owner.connection.enqueue(116, m.indexedValue);
                break;
        }
    }

    /**
     * owner.connection is read on each call rather than stored, so it still works even though
     * OnlineClient creates this forwarder before its connection field is assigned.
     */
    final OnlineClient owner;

   ClientEventForwarder(OnlineClient onlineclient)
    {
        owner = onlineclient;
    }
}
