/*
 * Keeps the seat table for one game room: who sits where, plus each player's state and timing
 * data, indexed both by user id and by seat. addUser must run first to size the seat arrays.
 * loginUser seats players and handleGameMessage marks them ready; once every seat is ready and
 * updater reports started, startGame switches everyone to playing and resets the GameHost.
 * isRunning ends the round and removes players who went offline. Messages to players go out
 * through tableListener, and game traffic goes to updater by seat.
 */
package com.jaldeto.games.net.server;

import android.util.Log;
import android.util.SparseArray;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.Multiplier;
import com.jaldeto.games.doudizhu.proto.MessageFactory;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.doudizhu.proto.TimeRange;
import com.shared.common.res.GComm;

import java.util.ArrayList;
import java.util.List;

public class TableManager implements RoomManager {

    /**
     * uid to PlayerInfo; seats holds the same objects indexed by seat.
     */
    private SparseArray playersByUser = new SparseArray();
    private SparseArray statesByUser = new SparseArray();
    /**
     * These are the same Multiplier objects as in statesByUser, so a change made through either
     * view is seen by both. The multiplier field acts as a state code: 1 after joining or after a
     * round, 2 once ready, 3 while playing or after reconnecting, 4 after going offline.
     */
    private Multiplier[] seatStates;
    private SparseArray infosByUser = new SparseArray();
    private TimeRange[] seatInfos;
    private PlayerInfo[] seats;
    private int seatCount;
    private boolean started;

    private GroupSender tableListener;
    private GameHost updater;

    public TableManager() {
    }

    @Override
    public int loginUser(int uid, GroupJoinInfo request, byte[] avatar) {
        // Only status 1 is admitted; anything else returns 3.
        if (request.status != 1) {
            return 3;
        }

        // A full table falls through and returns 2.
        if (playersByUser.size() < seatCount) {
            int id = request.chairId;
            if (id == -1) {
                // first free seat; stays -1 when none is free
                for (byte seat = 0; seat < seatCount; seat++) {
                    if (seats[seat] == null) {
                        id = seat;
                        break;
                    }
                }
            }
            // An explicit chair is accepted if it is empty or already held by the same uid.
            if (id < 0 || id >= seatCount || (seats[id] != null && seats[id].id != uid)) {
                if (DebugConfig.enabled) {
                    Log.d("JaldeTo", "Table. User " + uid + " join, chairid not available : " + id);
                }
                return 2;
            }
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "Table. User " + uid + " join, chairid : " + id);
            }

            PlayerInfo player = new PlayerInfo();
            player.ready = request.ready;
            player.name = request.name;
            player.id = uid;
            // level stores the seat index; removeUser, sendToUser and setReady's lookups rely on
            // it.
            player.level = id;
            player.timestamp = request.timestamp;
            player.online = request.online;
            player.nickname = request.nickname;
            player.avatar = avatar != null ? avatar : GComm.defaultAvatar;

            seats[id] = player;
            playersByUser.put(uid, player);

            Multiplier userstate = new Multiplier();
            userstate.multiplier = 1;
            // base holds the uid so that isRunning can remove a player starting from its seat
            // state.
            userstate.base = uid;
            statesByUser.put(uid, userstate);
            seatStates[id] = userstate;

            TimeRange data = new TimeRange();
            data.end = 0;
            data.duration = 0;
            data.start = uid;
            data.elapsedMs = request.timestamp;
            infosByUser.put(uid, data);
            seatInfos[id] = data;

            // Return codes: 1 seated, 2 no seat available, 3 status rejected.
            return 1;
        }

        return 2;
    }

    @Override
    public void removeUser(int uid) {
        PlayerInfo player = (PlayerInfo) playersByUser.get(uid);

        if (player == null) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "Table. User " + uid + " leave, but not at table.");
            }
            return;
        }

        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "Table. User " + uid + " leave.");
        }
        // Leaving mid-round also calls updater.setState(0, 1).
        if (started) {
            updater.setState(0, 1);
        }
        playersByUser.remove(uid);
        seats[player.level] = null;
        infosByUser.remove(uid);
        seatInfos[player.level] = null;
        statesByUser.remove(uid);
        seatStates[player.level] = null;
    }

    @Override
    public boolean isUserConnected(int uid) {
        // True for states 1, 2 or 3; false for state 4 or an unknown uid.
        return statesByUser.get(uid) != null ? (((Multiplier) statesByUser.get(uid)).multiplier == 1 || ((Multiplier) statesByUser.get(uid)).multiplier == 2 || ((Multiplier) statesByUser.get(uid)).multiplier == 3) : false;
    }

    @Override
    public boolean isUserKnown(int uid) {
        return statesByUser.get(uid) != null ? ((Multiplier) statesByUser.get(uid)).multiplier == 4 : false;
    }

    @Override
    public boolean isUserPlaying(int uid) {
        return statesByUser.get(uid) != null ? ((Multiplier) statesByUser.get(uid)).multiplier == 3 : false;
    }

    @Override
    public List getUserList() {

        ArrayList ret = new ArrayList();
        for (int i = 0; i < seatCount; i++) {
            if (seats[i] != null) {
                ret.add(seats[i]);
            }
        }
        return ret;
    }

    @Override
    public TimeRange getUserData(int uid) {
        // The argument indexes seatInfos directly, so it must be a seat index from 0 to
        // seatCount-1.
        return seatInfos[uid];
    }

    @Override
    public PlayerInfo getUser(int uid) {
        return (PlayerInfo) playersByUser.get(uid);
    }

    @Override
    public PlayerInfo getPlayer(int seatId) {
        return seats[seatId];
    }

    @Override
    public void addUser(int maxPlayer, GroupSender tableListener, GameHost updater) {
        // Replaces every seat array, so this must be called before seating anyone.
        this.seatCount = maxPlayer;
        this.tableListener = tableListener;
        this.updater = updater;
        seats = new PlayerInfo[seatCount];
        seatStates = new Multiplier[seatCount];
        seatInfos = new TimeRange[seatCount];
        for (int i = 0; i < seatCount; i++) {
            seats[i] = null;
            seatStates[i] = null;
            seatInfos[i] = null;
        }

    }

    @Override
    public void reset() {
        updater.open();
    }

    @Override
    public void setUserOffline(int uid) {
        if (statesByUser.get(uid) == null) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "Table. User " + uid + " offline, but not at table.");
            }
            return;
        }
        Multiplier us = (Multiplier) statesByUser.get(uid);
        us.multiplier = 4;
        tableListener.broadcast(us);
    }

    @Override
    public void restoreUser(int uid) {
        if (statesByUser.get(uid) == null) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "Table. User " + uid + " reconnect, but not at table.");
            }
            return;
        }
        Multiplier us = (Multiplier) statesByUser.get(uid);
        us.multiplier = 3;
        tableListener.broadcast(us);
    }

    @Override
    public void sendToUser(int uid, GameMessage msg) {
        // Code 307 is answered with a MessageFactory message (13, 1312) sent back to uid, and 308
        // is ignored. Any other code is forwarded to updater under the user's seat, so uid must be
        // seated.
        if (msg.code == 307)
        {
            GameMessage message = MessageFactory.create(13, 1312);
            tableListener.sendMessage(uid, message);
        }
        else if (msg.code == 308)
        {

        }
        else
        {
            PlayerInfo seat = (PlayerInfo) playersByUser.get(uid);
            updater.sendMessage(seat.level, msg);
        }
    }

    @Override
    public void handleGameMessage(int uid, GameMessage msg) {

        switch (msg.code) {
            case 201:
                setReady(uid);
                break;
            case 202:
                // Code 202 passes the request's seat value to updater.setRoomId.
                updater.setRoomId(msg.seatRequest.seat);
                break;
            default:
                break;
        }
    }

    @Override
    public void dispatchMessage(int uid, GameMessage msg) {
        // Here uid is a seat index, and -1 sends to every seated user. The type is always
        // overwritten with 13.
        msg.type = 13;
        if (uid != -1) {
            // Here seats[uid] must be occupied.
            PlayerInfo player = seats[uid];
            tableListener.sendMessage(player.id, msg);
        } else {
            for (int i = 0; i < playersByUser.size(); i++) {
                PlayerInfo player = (PlayerInfo) playersByUser.valueAt(i);
                tableListener.sendMessage(player.id, msg);
            }
        }
    }

    public boolean startGame() {
        boolean ret = false;
        // Returns false without doing anything if a round is already started.
        if (!started) {
            started = true;
            for (int i = 0; i < seatCount; i++) {
                if (seatStates[i] != null) {
                    seatStates[i].multiplier = 3;
                    tableListener.broadcast(seatStates[i]);
                }
            }

            updater.reset();
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean isRunning() {
        boolean ret = false;
        // Returns true only when it actually ends a started round. Example: with players in states
        // 3 and 4, the state-4 player is removed and a leave notice is sent, while the other
        // player is reset to 1 and broadcast.
        if (started) {
            started = false;
            updater.close();
            for (int i = 0; i < seatCount; i++) {
                if (seatStates[i] != null) {
                    Multiplier state = seatStates[i];
                    if (state.multiplier == 4) {
                        // started is already false here, so removeUser does not call
                        // updater.setState.
                        removeUser(state.base);
                        tableListener.sendLeaveNotice(state.base);
                    } else {
                        state.multiplier = 1;
                        tableListener.broadcast(state);
                    }
                }
            }
            ret = true;
        }
        return ret;
    }

    private boolean isAllReady() {
        if (!started) {
            for (int i = 0; i < seatCount; i++) {
                // Every seat must be occupied and in state 2; e.g. seatCount 3 with two ready
                // players and one empty seat returns false.
                if (seatStates[i] == null || seatStates[i].multiplier != 2) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void setReady(int uid) {
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "Table. " + uid + " is ready.");
        }
        // uid must be seated; otherwise user is null.
        Multiplier user = (Multiplier) statesByUser.get(uid);
        user.multiplier = 2;

        tableListener.broadcast(user);
        // Besides every seat being ready, the game also starts only when updater.isStarted() is
        // true.
        if (isAllReady() && updater.isStarted()) {
            startGame();
        }
    }
}
