/*
 * Delivers queued events to OnlineClient: each type code is matched to a case that casts the
 * payload back to the type ClientEventForwarder queued with it. Codes 100 to 116 go to
 * OnlineClient handlers, while codes 1 and 3 to 6 (join result, disconnect, ready status, user
 * joined, user left) are handled here against the owner's hostId, gameState, pendingUsers and
 * listener lists. Joins are kept in order: a user other than the host waits in owner.pendingUsers
 * until the host is added or already has a chair, and then the waiting users are added after it.
 * Adding the host also sends a seat request for the host's chair.
 */
package com.jaldeto.games.doudizhu.client;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.proto.CardsNotice;
import com.jaldeto.games.doudizhu.proto.ChatMessage;
import com.jaldeto.games.doudizhu.proto.DoubleNotice;
import com.jaldeto.games.doudizhu.proto.GameStartNotice;
import com.jaldeto.games.doudizhu.proto.IndexedValue;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhu.proto.LandResultNotice;
import com.jaldeto.games.doudizhu.proto.Multiplier;
import com.jaldeto.games.doudizhu.proto.OutCardNotice;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.doudizhu.proto.ReplayData;
import com.jaldeto.games.doudizhu.proto.RoomState;
import com.jaldeto.games.doudizhu.proto.ScoreRecord;
import com.jaldeto.games.doudizhu.proto.MultDataNotice;
import com.jaldeto.games.doudizhu.proto.SeatRequest;
import com.jaldeto.games.doudizhu.proto.SeatScore;
import com.jaldeto.games.doudizhu.proto.SettleNotice;
import com.jaldeto.games.doudizhu.proto.StatusCode;
import com.jaldeto.games.doudizhu.proto.ClockNotice;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.MessageFactory;

import java.util.Iterator;

/**
 * Implements the network library's interface of the same name, which is why that interface is
 * written with its full package name.
 */
class MessageDispatcher implements com.jaldeto.games.net.client.MessageDispatcher {


    MessageDispatcher(OnlineClient onlineclient)
    {
        owner = onlineclient;
    }


    @Override
    public void dispatch(int type, Object data) {
        // Unknown type codes are ignored. A case whose cast does not match the queued payload type
        // would throw ClassCastException.
        switch (type) {

            case 100:
                owner.onGameStart((CardsNotice)data);
                break;
            case 102:
                owner.onGameSettled((SettleNotice)data);
                break;
            case 103:
                owner.onGameEndExit((DoubleNotice)data);
                break;
            case 104:
                owner.onUserLandScore((LandResultNotice)data);
                break;
            case 1:
                JoinResult result = (JoinResult)data;
                // Only a result of 1 sets hostId, but every listener still gets the result. hostId
                // decides in onUserJoined whether a join is the host's, so a host join that
                // arrives before this is set, while the host has no chair, waits in pendingUsers.
                if(result.result == 1)
                    owner.hostId = result.userId;
                MessageListener ml;
                // The update clause runs after the body, so each listener is assigned first and
                // then gets onMessage exactly once.
                for(Iterator iterator = owner.userListeners.iterator(); iterator.hasNext(); ml.onMessage(result))
                    ml = (MessageListener)iterator.next();
                break;

            case 6:
                onUserRemoved(((Integer)data).intValue());
                break;

            case 3:
                // The empty-bodied loop calls onConnect on each user listener from its update
                // clause.
                for(Iterator iterator = owner.userListeners.iterator(); iterator.hasNext();((MessageListener)iterator.next()).onConnect());
                break;

            case 5:
                onUserJoined((PlayerInfo)data);
                break;
            case 101:
                owner.onStartLandScore((StatusCode)data);
                break;
            case 105:
                owner.onLandScoreFinished((GameStartNotice)data);
                break;
            case 106:
                owner.onUserOutCard((OutCardNotice)data, false);
                break;
            case 107:
                owner.onUserPassCard((SeatScore)data, false);
                break;
            case 108:
                owner.onCardsDealt((RoomState)data);
                break;
            case 109:
                owner.onCardsShown((ChatMessage)data);
                break;
            case 110:
                owner.onBeginRound((ReplayData)data);
                break;
            case 111:
                owner.onTrusteeChanged((MultDataNotice)data);
                break;
            case 112:
                owner.onUserInfoUpdated((ClockNotice) data);
                break;
            case 113:
                owner.onSpecialEvent((ScoreRecord) data);
                break;
            case 4:
                onUserStatusChanged((Multiplier) data);
                break;
            case 114:
                owner.onUserOutCard((OutCardNotice)data, true);
                break;
            case 115:
                owner.onUserPassCard((SeatScore)data, true);
                break;
            case 116:
                owner.onPlayerStatusChanged((IndexedValue)data);
                break;
        }

    }

    /**
     * Only a multiplier value of 2 means ready; any other value is dropped. For example,
     * multiplier 2 with base 1 marks seat 1 ready and passes 1 to each room listener's onTimeout.
     */
    private void onUserStatusChanged(Multiplier userInfo) {
        if (userInfo.multiplier == 2)
        {
            if(DebugConfig.enabled)
                Log.d("JaldeTo", (new StringBuilder()).append("OnlineClient: user status changed:")
                    .append(userInfo.base).append(" become ready.").toString());
            owner.gameState.setReady(userInfo.base);
            Iterator iterator = owner.roomListeners.iterator();
            while(iterator.hasNext())
                ((GameListener)iterator.next()).onTimeout(userInfo.base);
        }
    }

    /**
     * Builds the new user's role, updating the host record and setting it to READY for the host or
     * adding a player otherwise. It sends a seat request when the user is the host, and notifies
     * room listeners last so they see the updated gameState.
     */
    private void onUserAdded(PlayerInfo userInfo) {
        PlayerRole r;
        if(owner.hostId == userInfo.id) {
            if(DebugConfig.enabled)
                Log.d("JaldeTo", (new StringBuilder()).append("OnlineClient addUser onHostAdd  userId:").append(userInfo.id).append(" added. chairId:").append(userInfo.level).append(DebugConfig.threadSuffix()).toString());
            owner.gameState.updateHost(userInfo);
            owner.gameState.host.setState(ClientState.READY);
            r = PlayerRole.HOST;
        }
        else {
            if(DebugConfig.enabled)
                Log.d("JaldeTo", (new StringBuilder()).append("OnlineClient addUser onPlayerAdd  userId:").append(userInfo.id).append(" added. chairId:").append(userInfo.level).append(DebugConfig.threadSuffix()).toString());
            r = owner.gameState.addPlayer(userInfo);
        }
        // The same test is repeated, so only the host's join sends request type 2, code 202, with
        // its level as the seat.
        if(owner.hostId == userInfo.id) {
            GameMessage msg = MessageFactory.create(2, 202);
            msg.seatRequest = new SeatRequest();
            msg.seatRequest.seat = userInfo.level;
            owner.sendRequest(msg);
        }
        Iterator iterator = owner.roomListeners.iterator();
        while(iterator.hasNext())
            ((GameListener)iterator.next()).onRoleAssigned(r);
    }

    private void onUserJoined(PlayerInfo userInfo2) {
        if(DebugConfig.enabled)
        Log.d("JaldeTo",(new StringBuilder()).append("OnlineClient mClientInfos.hashCode:").append(owner.gameState.hashCode()).append(" userId:")
            .append(userInfo2.id).append(" added. chairId:").append(userInfo2.level)
            .append(DebugConfig.threadSuffix()).toString());
        // Other users wait until the host has a chair.
        if(userInfo2.id == owner.hostId || owner.gameState.host.chairId != -1) {
            // With hostId 7 and the host's chairId at -1, user 9 waits in the pending list; when
            // user 7 arrives it is added first, and then user 9.
            onUserAdded(userInfo2);
            if(!owner.pendingUsers.isEmpty()) {
                PlayerInfo uinfo;
                for(Iterator iterator = owner.pendingUsers.iterator(); iterator.hasNext();onUserAdded(uinfo))
                    uinfo = (PlayerInfo)iterator.next();

                // The list is cleared after the loop, not during it, because removing while
                // iterating would throw ConcurrentModificationException.
                owner.pendingUsers.clear();
            }
        }
        else {
            if(DebugConfig.enabled) {
                Log.d("JaldeTo",(new StringBuilder()).append("OnlineClient mUserInfoList.add(userInfo) userId:")
                    .append(userInfo2.id).append(" added. chairId:").append(userInfo2.level)
                    .append(DebugConfig.threadSuffix()).toString());
                Log.d("JaldeTo",(new StringBuilder()).append("OnlineClinet onUserAdd mHostId:").append(owner.hostId)
                    .append(" hostinfo.chairId:").append(owner.gameState.host.chairId).toString());
            }
            owner.pendingUsers.add(userInfo2);
        }
    }

    private void onUserRemoved(int userId) {
        if(DebugConfig.enabled)
            Log.d("JaldeTo", (new StringBuilder()).append("OnlineClient: user:")
                    .append(userId).append(" removed.").toString());
        // removePlayer returns the role that was freed, and each room listener gets it through
        // onRoleRemoved.
        PlayerRole r = owner.gameState.removePlayer(userId);
        Iterator iterator = owner.roomListeners.iterator();
        while(iterator.hasNext())
            ((GameListener)iterator.next()).onRoleRemoved(r);
    }

    final OnlineClient owner;
}
