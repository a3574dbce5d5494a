/*
 * Runs the events queued by ClientEventRelay against PlayerClient. Connection events update the
 * seat, the player list and the observer lists, while game events 100 to 109 are cast to their
 * payload type and passed to the matching PlayerClient handle... method. Event 1 stores the local
 * seat, and event 5 compares each added player with that seat to tell the host from the others, so
 * the local player's add event is recognised only after a join result has set owner.seat.
 */
package com.jaldeto.games.doudizhu.client;

import android.util.Log;

import com.jaldeto.games.net.client.MessageDispatcher;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.proto.ChatMessage;
import com.jaldeto.games.doudizhu.proto.CardsNotice;
import com.jaldeto.games.doudizhu.proto.DoubleNotice;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GameStartNotice;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhu.proto.LandResultNotice;
import com.jaldeto.games.doudizhu.proto.MessageFactory;
import com.jaldeto.games.doudizhu.proto.Multiplier;
import com.jaldeto.games.doudizhu.proto.OutCardNotice;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.doudizhu.proto.SeatRequest;
import com.jaldeto.games.doudizhu.proto.RoomState;
import com.jaldeto.games.doudizhu.proto.SeatScore;
import com.jaldeto.games.doudizhu.proto.SettleNotice;
import com.jaldeto.games.doudizhu.proto.StatusCode;

class ClientMessageDispatcher implements MessageDispatcher {
    final PlayerClient owner;

    ClientMessageDispatcher(PlayerClient client) {
        this.owner = client;
    }

    /**
     * Unknown codes, including 2, do nothing. Each cast relies on the relay pairing codes with
     * payloads; a mismatched pair would throw ClassCastException.
     */
    @Override
    public void dispatch(int what, Object obj) {
        switch (what) {
            case 1:
                JoinResult result = (JoinResult)obj;
                // Only a result value of 1 sets the seat, using userId as the seat number, but
                // every join result reaches the observers either way.
                if (result.result == 1) {
                    this.owner.seat = result.userId;
                }

                for (MessageListener observer : this.owner.gameEventObservers) {
                    observer.onMessage(result);
                }

                break;
            case 3:
                for (MessageListener observer : this.owner.gameEventObservers) {
                    observer.onConnect();
                }
                break;

            case 4:
                onUserStatusChanged((Multiplier) obj);
                break;
            case 5:
                onUserAdded((PlayerInfo)obj);
                break;
            case 6:
                onUserRemoved(((Integer)obj).intValue());
                break;
            case 101:
                owner.handleLandScoreStart((StatusCode)obj);
                break;

            // Dou dizhu cases
            case 100:
                owner.handleGameStart((CardsNotice)obj);
                break;
            case 105:
                owner.handleLandScoreFinished((GameStartNotice)obj);
                break;
            case 104:
                owner.handleLandScoreResult((LandResultNotice)obj);
                break;
            case 106:
                owner.handleOutCard((OutCardNotice)obj);
                break;
            case 102:
                owner.handleSettle((SettleNotice)obj);
                break;
            case 103:
                owner.handleGameEndExit((DoubleNotice)obj);
                break;
            case 107:
                owner.handlePassCard((SeatScore)obj);
                break;
            case 108:
                owner.handleRoomState((RoomState)obj);
                break;
            case 109:
                owner.handleChat((ChatMessage)obj);
                break;
        }
    }

    /**
     * A multiplier of 2 makes seat m.base ready in gameState and is passed to listeners through
     * onTimeout; any other value is ignored.
     */
    private void onUserStatusChanged(Multiplier m) {
        if (m.multiplier == 2) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "PlayerClient: user status changed:" + m.base + " become ready.");
            }
            owner.gameState.setReady(m.base);
            for (GameListener observer : owner.observers) {
                observer.onTimeout(m.base);
            }
        }
    }

    /**
     * The local player, whose info.id equals owner.seat, updates the host entry and gets role
     * HOST; every other player gets the role that gameState.addPlayer returns.
     */
    private void onUserAdded(PlayerInfo info) {
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "PlayerClient: user:" + info.id + " added.");
        }

        PlayerRole role;

        if (this.owner.seat == info.id) {
            owner.gameState.updateHost(info);
            role = PlayerRole.HOST;
        } else {
            role = owner.gameState.addPlayer(info);
        }

        // Only for the local player, a seat request (type 2, code 202) carrying info.level is sent
        // back to the server.
        if (owner.seat == info.id) {
            GameMessage proto = MessageFactory.create(2, 202);
            proto.seatRequest = new SeatRequest();
            proto.seatRequest.seat = info.level;
            owner.sendMessage(proto);
        }


        for (GameListener observer : owner.observers) {
            observer.onRoleAssigned(role);
        }
    }

    /**
     * The role freed by removing the seat is passed to each listener.
     */
    private void onUserRemoved(int seat) {
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "PlayerClient: user:" + seat + " removed.");
        }

        PlayerRole role = owner.gameState.removePlayer(seat);

        for (GameListener observer : owner.observers) {
            observer.onRoleRemoved(role);
        }
    }
}
