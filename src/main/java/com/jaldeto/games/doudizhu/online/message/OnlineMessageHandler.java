/*
 * Drives the lobby side of the online protocol. Request methods fill outgoing packets and hand
 * them to the inherited send, while onMessage turns each incoming id into a typed response and
 * routes it to a matching on* method. Responses store their data in the shared room state and
 * notify room listeners, and several of them start the next step, so login runs as a chain: the id
 * 1 packet is answered with a key request, the key reply triggers login, successful player data
 * starts the heartbeat and asks for levels and rooms, and the room-list finish asks for store,
 * props, tasks and messages. Each *Finish reply kept in room is copied back into the next request
 * of its kind. A Timer task paces the heartbeat, and its idle check reads the time of the last
 * heartbeat received.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.online.OnlineEventAdapter;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.OnlineTaskState;
import com.jaldeto.games.doudizhu.online.OnlineUtils;
import com.jaldeto.games.doudizhu.online.PlayerEventListener;
import com.jaldeto.games.doudizhu.online.PropStack;
import com.jaldeto.games.doudizhu.online.RankEntry;
import com.jaldeto.games.doudizhu.online.SeatEntry;
import com.jaldeto.games.doudizhu.online.TimedLimit;
import com.jaldeto.games.doudizhu.online.net.SocketConnector;
import com.jaldeto.games.doudizhu.online.net.MessagePacket;
import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.views.OnlineActionLayer;
import com.jaldeto.games.doudizhv.R;

import java.io.ByteArrayInputStream;
import java.util.Timer;

/**
 * Works on the room, connection and listener fields inherited from MessageHandler; handlers change
 * room maps directly and then notify the room's listeners.
 */
public class OnlineMessageHandler extends MessageHandler
{
    private static final String TAG = "ToolMessageHandler";

    /**
     * Time in milliseconds of the last heartbeat start or reply. A value of 0 turns off the idle
     * check in sendHeartbeat, and stopHeartbeat sets it back to 0.
     */
    private long lastHeartbeatTime = 0;
    Handler heartbeatHandler = new GameHandler(this);
    /**
     * One Timer serves all heartbeat runs; stopHeartbeat cancels only the task, so this timer
     * stays in use and takes each new task.
     */
    private Timer heartbeatTimer = new Timer();
    /**
     * Null whenever no heartbeat is scheduled. A cancelled TimerTask cannot be scheduled again,
     * which is why startHeartbeat builds a fresh one after stopHeartbeat clears this field.
     */
    private HeartbeatTask2 heartbeatTask = null;

    public OnlineMessageHandler(OnlineGameLogic logic)
    {
        super(logic);
    }

    /**
     * Stopping first means repeated calls, such as a second successful player-data reply, leave
     * just one task from this handler on the timer. The task first runs 5 seconds after scheduling
     * and then every 5 seconds. Setting lastHeartbeatTime to now makes the first idle measure
     * start here rather than from an older reply.
     */
    public void startHeartbeat()
    {
        stopHeartbeat();
        if (heartbeatTask == null)
        {
            heartbeatTask = new HeartbeatTask2(this);
        }
        if (heartbeatTimer != null)
        {
            heartbeatTimer.schedule(heartbeatTask, 5000L, 5000L);
        }
        lastHeartbeatTime = System.currentTimeMillis();
    }

    /**
     * Clearing the time to 0 disables the timeout branch in sendHeartbeat until startHeartbeat
     * sets a new start time.
     */
    public void stopHeartbeat()
    {
        if (heartbeatTask != null)
        {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
        lastHeartbeatTime = 0;
    }

    /**
     * Returns the Wi-Fi MAC with its colons removed, so "aa:bb:cc:dd:ee:ff" becomes
     * "aabbccddeeff". Any exception on the way, including a missing service, connection info or
     * address, leaves the fallback "1", which getDeviceIdentifier treats as no usable value.
     */
    public String readMacAddress() {
        String macAddress = "1";
        try
        {
            WifiManager wifi = (WifiManager) connection.getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress().replace(":", "");
        }
        catch (Exception ex)
        {
            // Keeps the fallback value.
        }
        return macAddress;
    }

    /**
     * Tries three sources in turn. First the telephony device id; then readMacAddress when that id
     * is null or empty, which includes the case where the SecurityException handler leaves it
     * null; then ANDROID_ID from Settings.Secure when the MAC step gave nothing or its "1"
     * fallback. Example: no permission and no Wi-Fi gives null, then "1", then ANDROID_ID. The
     * result can still be null if that last lookup returns null, and sendPlayerLogin puts it into
     * the login packet as it is.
     */
    public String getDeviceIdentifier() {

        TelephonyManager tm = (TelephonyManager) connection.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            // Without the phone-state permission the MAC or ANDROID_ID below is used.
        }
        if (deviceId == null || deviceId.length() <= 0) {
            deviceId = readMacAddress();
        }
        if (deviceId == null || deviceId.length() <= 0 || deviceId.equals("1")) {
            deviceId = Settings.Secure.getString(connection.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * Passes 0 as send's second argument; sendMessageDelayed differs only by passing
     * room.getRoundCount() there instead.
     */
    public void sendMessage(MessagePacket packet) {
        send(packet, 0);
    }

    public void sendMessageDelayed(MessagePacket packet) {
        send(packet, room.getRoundCount());
    }

    /**
     * Sends an EncryptVer with version 1 through the same path as other requests; incoming
     * EncryptVer packets with id 1 are answered by onHeartbeatAck.
     */
    public void sendConnectCheck() {
        EncryptVer packet = new EncryptVer();
        packet.version = 1;
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Runs on each timer tick. The idle time is the gap since the last received heartbeat, or
     * since startHeartbeat. Above 10000 ms the heartbeat is stopped, listeners get onCoinsChanged
     * with that gap, and nothing is sent. Otherwise the gap goes out in actCode as a short; at
     * that point it is at most 10000, so the cast keeps it exact. Example: a last reply 7000 ms
     * ago sends actCode 7000, while one 12000 ms ago stops the heartbeat instead. With
     * lastHeartbeatTime at 0 the check is skipped and 0 is sent.
     */
    public void sendHeartbeat() {

        long idleTime = 0;

        // Gives up when no heartbeat answer arrived in time.
        if (lastHeartbeatTime != 0)
        {
            idleTime = System.currentTimeMillis() - lastHeartbeatTime;
            if (idleTime > 10000L)
            {
                // Stopping before notifying means no later tick repeats the timeout notice.
                stopHeartbeat();
                for (OnlineEventAdapter adapter : room.getListeners())
                {
                    adapter.onCoinsChanged(idleTime);
                }
                return;
            }
        }

        // Sends the heartbeat packet with the idle time.
        CheckAct packet = new CheckAct();
        packet.actCode = (short) idleTime;
        sendMessage(packet);

        // Both lines only show diagnostics: the send time formatted to milliseconds and the idle
        // value.
        OnlineUtils.showMessage("大厅心跳发送时间", OnlineUtils.formatNow("HH:mm:ss.SSS"));
        OnlineUtils.showNotice(TAG, String.format("发送心跳%d", idleTime));
    }

    /**
     * Sends a ReqKey. onHeartbeatAck calls this, and the RespKey reply (id 12) leads to
     * onKeyReceived and then to the login packet.
     */
    public void sendHeartbeatAck() {
        ReqKey packet = new ReqKey();
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Built once the key from RespKey has been handed over. userId takes the next room sequence
     * number, model takes the result of getDeviceIdentifier and osVersion takes the player name
     * saved in UserPrefs; every other field is a fixed constant. The answer comes back as
     * PlayerData (id 12002).
     */
    public void sendPlayerLogin() {
        PlayerConnect packet = new PlayerConnect();
        packet.userId = room.nextSequence();
        packet.token = "";
        packet.platform = 0;
        packet.clientVersion = 0;
        packet.channel = 1;
        packet.model = getDeviceIdentifier();
        packet.osVersion = UserPrefs.getPlayerName(connection.getContext());
        packet.protocol = 2;
        packet.level = 10101;
        packet.vip = 0;
        packet.sex = 1;
        packet.age = 110;
        packet.loginType = 0;
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * The four arrays from the last RespListFinish, stored by onRoomListFinish, are copied in so
     * the request carries the versions the client already holds. With none stored, as on the first
     * request after login, the arrays stay as the packet created them. Each copy uses the request
     * array's length, so each stored array must be at least that long or arraycopy throws.
     */
    public void sendRoomList() {
        ReqList packet = new ReqList();
        packet.page = 1;
        packet.count = 1;
        packet.start = 10101;
        packet.limit = 0;
        RespListFinish finish = room.currentSession;
        if (finish != null)
        {
            System.arraycopy(finish.keyOne, 0, packet.keys, 0, packet.keys.length); //srslistver
            System.arraycopy(finish.keyTwo, 0, packet.values, 0, packet.values.length); //plazalistver
            System.arraycopy(finish.keyThree, 0, packet.names, 0, packet.names.length); //applistver
            System.arraycopy(finish.keyFour, 0, packet.flags, 0, packet.flags.length); //appinfover
            if (DebugConfig.enabled)
            {
                Log.d(TAG, "ReqList.srslistver=" + SocketConnector.toHexDump(packet.keys));
                Log.d(TAG, "ReqList.plazalistver=" + SocketConnector.toHexDump(packet.values));
                Log.d(TAG, "ReqList.applistver=" + SocketConnector.toHexDump(packet.names));
                Log.d(TAG, "ReqList.appinfover=" + SocketConnector.toHexDump(packet.flags));
            }
        }
        else
        {
            if (DebugConfig.enabled) {
                Log.d(TAG, "ReqList: The first request.");
            }
        }
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Follows the same version pattern as sendRoomList with a single array: the sign of the last
     * RespStoreListFinish, kept in room.profile by onStoreListFinish, is copied in when present.
     */
    public void sendStoreList() {
        ReqStoreList packet = new ReqStoreList();
        packet.type = room.nextSequence();
        packet.page = 10101;
        packet.count = 0;
        packet.x = 0;
        packet.y = 1;
        packet.z = 1;

        RespStoreListFinish finish = room.profile;
        if (finish != null)
        {
            System.arraycopy(finish.sign, 0, packet.keys, 0, packet.keys.length);
            if (DebugConfig.enabled)
            {
                Log.d(TAG, "ReqStoreList.version=" + SocketConnector.toHexDump(packet.keys));
            }
        }
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Copies the three signatures of the last RespPropListFinish, held in room.bidState by
     * onPropListFinish, into the request; copy lengths again follow the request arrays.
     */
    public void sendPropList() {
        ReqPropList packet = new ReqPropList();
        packet.type = room.nextSequence();
        packet.page = 1;
        RespPropListFinish finish = room.bidState;
        if (finish != null)
        {
            System.arraycopy(finish.signOne, 0, packet.ids, 0, packet.ids.length); //bversion
            System.arraycopy(finish.signTwo, 0, packet.names, 0, packet.names.length); //pversion
            System.arraycopy(finish.signThree, 0, packet.descs, 0, packet.descs.length); //uversion
            if (DebugConfig.enabled)
            {
                Log.d(TAG, "ReqPropList.bversion=" + SocketConnector.toHexDump(packet.ids));
                Log.d(TAG, "ReqPropList.pversion=" + SocketConnector.toHexDump(packet.names));
                Log.d(TAG, "ReqPropList.uversion=" + SocketConnector.toHexDump(packet.descs));
            }
        }
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * The request is kept in room.activeRooms under its fresh sequence number, which the reply
     * echoes as propId, so onUseProp can find the prop type that was used. Only type 10101 goes
     * through sendMessageDelayed; every other type is sent at once.
     */
    public void sendUseProp(int type) {
        ReqUseProp packet = new ReqUseProp();
        packet.propId = room.nextSequence();
        packet.type = type;
        packet.targetId = 1;
        room.activeRooms.put(packet.propId, packet);
        if (type == 10101)
        {
            sendMessageDelayed(packet);
        }
        else
        {
            sendMessage(packet);
        }
        logSent(TAG, packet);
    }

    /**
     * Asks for counts for one id. onRoomListFinish calls it with flag 1 for each stored plaza id,
     * and RespPlayerCount replies are handled by onRoomInfo.
     */
    public void sendRequestWithFlag(byte flag, int id) {
        ReqPlayerCount packet = new ReqPlayerCount();
        packet.type = flag;
        packet.page = id;
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Type 1 is the public variant. The sign of the last public RespMsgContentFinish, kept in
     * room.selfPlayer, is copied in when present, and the RespMsgCnt reply is handled by
     * onMsgCount.
     */
    public void sendPublicMessageCount() {
        ReqMsgCnt packet = new ReqMsgCnt();
        packet.type = 1;
        packet.count = 1;
        RespMsgContentFinish finish = room.selfPlayer;
        if (finish != null)
        {
            System.arraycopy(finish.sign, 0, packet.msgIds, 0, packet.msgIds.length);
            if (DebugConfig.enabled)
            {
                Log.d(TAG, "ReqMsgCnt<Public>.version=" + SocketConnector.toHexDump(packet.msgIds));
            }
        }
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Same as the public request but with type 2, using the private finish that onMsgContentFinish
     * stores in room.dealer.
     */
    public void sendPrivateMessageCount() {
        ReqMsgCnt packet = new ReqMsgCnt();
        packet.type = 2;
        packet.count = 1;
        RespMsgContentFinish finish = room.dealer;
        if (finish != null)
        {
            System.arraycopy(finish.sign, 0, packet.msgIds, 0, packet.msgIds.length);
            if (DebugConfig.enabled)
            {
                Log.d(TAG, "ReqMsgCnt<Private>.version=" + SocketConnector.toHexDump(packet.msgIds));
            }
        }
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Called from onMsgCount with the count from RespMsgCnt, which goes into start; items arrive
     * as RespMsgContent and end with RespMsgContentFinish.
     */
    public void sendPublicMessageContent(int total) {
        ReqMsgContent packet = new ReqMsgContent();
        packet.msgId = room.nextSequence();
        packet.type = 1;
        packet.start = total;
        packet.count = 1;
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Private counterpart with type 2, called for status 2 in onMsgCount.
     */
    public void sendPrivateMessageContent(int total) {
        ReqMsgContent packet = new ReqMsgContent();
        packet.msgId = room.nextSequence();
        packet.type = 2;
        packet.start = total;
        packet.count = 1;
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Carries the sign of the last RespTaskListFinish from room.taskList; onTaskListFinish stores
     * each new finishing reply there for the next call.
     */
    public void sendTaskList() {
        ReqTaskList packet = new ReqTaskList();
        packet.type = room.nextSequence();
        packet.tab = 1;
        RespTaskListFinish finish = room.taskList;
        if (finish != null)
        {
            System.arraycopy(finish.sign, 0, packet.keys, 0, packet.keys.length);
            if (DebugConfig.enabled)
            {
                Log.d(TAG, "ReqTaskList.bversion=" + SocketConnector.toHexDump(packet.keys));
            }
        }
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Sends a fresh sequence number with id 1 and, unlike the neighbouring list requests, no
     * stored version.
     */
    public void sendTaskListFinish() {
        ReqTaskCnt packet = new ReqTaskCnt();
        packet.type = room.nextSequence();
        packet.id = 1;
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Step-task counterpart of sendTaskList, using the sign from room.tableSnapshot that
     * onStepTaskListFinish stores.
     */
    public void sendStepTaskListFinish() {
        ReqStepTaskList packet = new ReqStepTaskList();
        packet.type = room.nextSequence();
        packet.tab = 1;
        RespStepTaskListFinish finish = room.tableSnapshot;
        if (finish != null)
        {
            System.arraycopy(finish.sign, 0, packet.keys, 0, packet.keys.length);
            if (DebugConfig.enabled)
            {
                Log.d(TAG, "RespStepTaskListFinish.bversion=" + SocketConnector.toHexDump(packet.keys));
            }
        }
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Personal-task counterpart, using the sign from room.playerRecord that
     * onPersonalTaskListFinish stores.
     */
    public void sendPersonalTaskListFinish() {
        ReqPersonalTaskList packet = new ReqPersonalTaskList();
        packet.type = room.nextSequence();
        packet.tab = 1;
        RespPersonalTaskListFinish finish = room.playerRecord;
        if (finish != null)
        {
            System.arraycopy(finish.sign, 0, packet.keys, 0, packet.keys.length);
            if (DebugConfig.enabled)
            {
                Log.d(TAG, "RespPersonalTaskListFinish.bversion=" + SocketConnector.toHexDump(packet.keys));
            }
        }
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * The argument goes into rate while taskId takes the sequence number. onRoomListFinish passes
     * 0 and onUsePropResult passes the reply's extra2.
     */
    public void sendTaskRate(int taskId) {
        ReqTaskRate packet = new ReqTaskRate();
        packet.taskId = room.nextSequence();
        packet.type = 1;
        packet.rate = taskId;
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Same shape as sendTaskRate: flag is fixed at 1 and the argument lands in value.
     */
    public void sendTaskFlag(int taskId) {
        ReqTaskFlag packet = new ReqTaskFlag();
        packet.taskId = room.nextSequence();
        packet.flag = 1;
        packet.value = taskId;
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Records a SeatEntry built from the request and the used flag in room.seats under the request
     * index. onUsePropResult looks it up by the reply's extra1, and its ready field decides
     * whether the award hint is shown.
     */
    public void sendTaskRequest(int taskType, boolean used) {
        ReqGetTaskAward packet = new ReqGetTaskAward();
        packet.index = room.nextSequence();
        packet.type = 1;
        packet.taskId = taskType;
        room.seats.put(packet.index, new SeatEntry(packet, used));
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Same version pattern as the other lists, using the sign of the last RespUserLevelFinish kept
     * in room.gameRoom; onPlayerData calls it right after login.
     */
    public void sendUserLevelList() {
        ReqUserLevelList packet = new ReqUserLevelList();
        packet.type = room.nextSequence();
        packet.tab = 1;
        RespUserLevelFinish finish = room.gameRoom;
        if (finish != null)
        {
            System.arraycopy(finish.sign, 0, packet.keys, 0, packet.keys.length); //userleverver
            if (DebugConfig.enabled)
            {
                Log.d(TAG, "ReqUserLevelList.userleverver=" + SocketConnector.toHexDump(packet.keys));
            }
        }
        else
        {
            if (DebugConfig.enabled) {
                Log.d(TAG, "ReqUserLevelList: The first request.");
            }
        }
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Does nothing until player data is stored, so it has no effect before a successful login. The
     * request takes the caller's id as areaId and the player's exp and coins. It is kept in
     * room.currentRoom before sending, and the RespDispatchRoom reply goes to onDispatchRoom.
     */
    public void sendDispatchRoom(int lastMatchId) {

        if (room != null && room.userData != null) {
            if (room.userData == null) {
                if (DebugConfig.enabled) {
                    Log.d(TAG, "mOnlineGameLogic.mOnlineGameData.mPlayerData=null");
                }
            }

            ReqDispatchRoom packet = new ReqDispatchRoom();
            packet.roomId = 1;
            packet.areaId = lastMatchId;
            packet.matchType = room.userData.exp;
            packet.requestTime = room.userData.coins;
            packet.extra = 1;
            room.currentRoom = packet;

            sendMessage(packet);
            logSent(TAG, packet);
        }
    }

    /**
     * The request is parked with room.setPendingAction so that onChgNickName copies the new name
     * and gender into userData only after the server accepts them.
     */
    public void sendChangeNickName(String nickName, byte gender) {
        ReqChgNickName packet = new ReqChgNickName();
        packet.nickName = nickName;
        packet.gender = gender;
        room.setPendingAction(packet);
        sendMessage(packet);
        logSent(TAG, packet);
    }

    /**
     * Each case decodes the payload with one reader over a fresh stream, so the constructor of a
     * response type reads its fields from the start of data. Example: id 12012 becomes
     * RespListFinish and goes to onRoomListFinish. Ids with no case go to onDefaultMessage without
     * being read.
     */
    @Override
    public void onMessage(int id, int appId, byte[] data)
    {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        PacketReader reader = new PacketReader(stream);

        switch (id)
        {
            case 12:
                onKeyReceived(new RespKey(reader));
                break;
            case 12002:
                onPlayerData(new PlayerData(reader));
                break;
            case 12014:
                onChgPwd(new RespChgPwd(reader));
                break;
            case 12009:
                onSrsList(new RespSrsList(reader));
                break;
            case 12010:
                onPlazaList(new RespPlazaList(reader));
                break;
            case 12011:
                onAppList(new RespAppList(reader));
                break;
            case 12050:
                onAppVersionList(new RespAppVerDetail(reader));
                break;
            case 12073:
                onAppVersionFinish(new RespAppVerList(reader));
                break;
            case 12012:
                onRoomListFinish(new RespListFinish(reader));
                break;
            case 12005:
                onRoomInfo(new RespPlayerCount(reader));
                break;
            case 12033:
                onStoreList(new RespStoreList(reader));
                break;
            case 12034:
                onStoreListFinish(new RespStoreListFinish(reader));
                break;
            case 12036:
                onBasicPropList(new RespBasicPropList(reader));
                break;
            case 12037:
                onPropPacket(new RespPacketPropList(reader));
                break;
            case 12038:
                onUsingPropList(new RespUsingPropList(reader));
                break;
            case 12039:
                onPropListFinish(new RespPropListFinish(reader));
                break;
            case 12041:
                onUseProp(new RespUseProp(reader));
                break;
            case 12043:
                onBasicTaskList(new RespBasicTaskList(reader));
                break;
            case 12044:
                onDetailTaskList(new RespDetailTaskList(reader));
                break;
            case 12045:
                onTaskListFinish(new RespTaskListFinish(reader));
                break;
            case 12046:
                onReportTaskRate(new ReportTaskRate(reader));
                break;
            case 12052:
                onTaskCount(new RespTaskCnt(reader));
                break;
            case 12054:
                onStepTaskList(new RespStepTaskList(reader));
                break;
            case 12055:
                onStepTaskListFinish(new RespStepTaskListFinish(reader));
                break;
            case 12057:
                onTaskRate(new RespTaskRate(reader));
                break;
            case 12058:
                onTaskRateFinish(new RespTaskRateFinish(reader));
                break;
            case 12060:
                onTaskFlag(new RespTaskFlag(reader));
                break;
            case 12061:
                onTaskFlagFinish(new RespTaskFlagFinish(reader));
                break;
            case 12069:
                onSignInTaskList(new RespSignInTaskList(reader));
                break;
            case 12070:
                onSignInTaskListFinish(new RespSignInTaskListFinish(reader));
                break;
            case 12072:
                onKeepSignInCount(new RespGetKeepSignInCnt(reader));
                break;
            case 12066:
                onPersonalTaskList(new RespPersonalTaskList(reader));
                break;
            case 12067:
                onPersonalTaskListFinish(new RespPersonalTaskListFinish(reader));
                break;
            case 12048:
                onUsePropResult(new RespGetTaskAward(reader));
                break;
            case 12049:
                onNoticeAward(new NoticeAward(reader));
                break;
            case 12018:
                onChgHead(new RespChgHead(reader));
                break;
            case 12016:
                onChgNickName(new RespChgNickName(reader));
                break;
            case 12020:
                onMsgCount(new RespMsgCnt(reader));
                break;
            case 12022:
                onMsgContent(new RespMsgContent(reader));
                break;
            case 12023:
                onMsgContentFinish(new RespMsgContentFinish(reader));
                break;
            case 12063:
                onUserLevelList(new RespUserLevelList(reader));
                break;
            case 12064:
                onUserLevelListFinish(new RespUserLevelFinish(reader));
                break;
            case 121:
                onErrorReport(new ErrReport(reader));
                break;
            case 12007:
                onDispatchRoom(new RespDispatchRoom(reader));
                break;
            case 2:
                onHeartbeatReceived(new CheckAct(reader));
                break;
            case 1:
                onHeartbeatAck(new EncryptVer(reader));
                break;
            default:
                onDefaultMessage(id, appId, data);
                break;
        }

        return;
    }

    /**
     * The range is inclusive: 12000 and 12499 are logged, while 12500 or 13 are not. The payload
     * is not decoded here.
     */
    public void onDefaultMessage(int id, int appid, byte[] obj)
    {
        // Only lobby message ids are reported.
        if (id >= 12000 && id <= 12499)
        {
            if (DebugConfig.enabled)
            {
                Log.d(TAG, String.format("OnMessageDefaultHandler(msgId:%d, msgAppId:%d)", id, appid));
            }
        }
        return;
    }

    /**
     * Only logs the code and detail; it changes no state and shows nothing to the user.
     */
    public void onErrorReport(ErrReport message)
    {
        if (DebugConfig.enabled)
        {
            Log.d(TAG, "OnMessageHandler("+ message.getMessageName() + ")ErrorReport type="
                    + message.errorCode + ";xyid=" + message.errorDetail);
        }
    }

    /**
     * Logs the packet and answers with sendHeartbeatAck, which sends the key request that starts
     * login.
     */
    public void onHeartbeatAck(EncryptVer message)
    {
        logReceived(TAG, message);
        sendHeartbeatAck();
    }

    /**
     * Refreshing the time here keeps sendHeartbeat under its 10000 ms limit; without replies the
     * idle time grows by about 5000 ms per tick, so the third tick without a reply stops the
     * heartbeat.
     */
    public void onHeartbeatReceived(CheckAct message)
    {
        lastHeartbeatTime = System.currentTimeMillis();

        OnlineUtils.showMessage("大厅心跳接收时间", OnlineUtils.formatNow("HH:mm:ss.SSS"));
        OnlineUtils.showNotice(TAG, "接收心跳");
    }

    /**
     * The key and its length go to listener before sendPlayerLogin, so the login packet is sent
     * only after the key has been handed over.
     */
    public void onKeyReceived(RespKey message) {
        logReceived(TAG, message);
        listener.setKey(message.key, message.keyLength);
        sendPlayerLogin();
    }

    /**
     * flag 0 is success. userData is stored before startHeartbeat, the listeners and the follow-up
     * requests, because later code such as sendDispatchRoom and onNoticeAward reads it. The level
     * list is requested before the room list. Any other flag shows errorMsg through connection and
     * leaves userData and the heartbeat as they were.
     */
    public void onPlayerData(PlayerData message) {
        logReceived(TAG, message);
        if (message.flag == 0)
        {
            OnlineUtils.showNotice(TAG, "玩家数据认证成功...");

            room.userData = message;
            startHeartbeat();

            if (DebugConfig.enabled) {
                Log.d(TAG, "PlayerData.askid=" + message.userId);
                Log.d(TAG, "PlayerData.flag=" + message.flag);
                Log.d(TAG, "PlayerData.numid=" + message.type);
                Log.d(TAG, "PlayerData.userid=" + message.name);
                Log.d(TAG, "PlayerData.nickname=" + message.nickname);
                Log.d(TAG, "PlayerData.sex=" + message.gender);
                Log.d(TAG, "PlayerData.head=" + message.level);
                Log.d(TAG, "PlayerData.tag=" + message.exp);
                Log.d(TAG, "PlayerData.sr=" + message.coins);
                Log.d(TAG, "PlayerData.winsr=" + message.gold);
                Log.d(TAG, "PlayerData.gift=" + message.wins);
                Log.d(TAG, "PlayerData.win=" + message.losses);
                Log.d(TAG, "PlayerData.lose=" + message.draws);
                Log.d(TAG, "PlayerData.draw=" + message.rank);
                Log.d(TAG, "PlayerData.escape=" + message.score);
                Log.d(TAG, "PlayerData.right=" + message.rating);
                Log.d(TAG, "PlayerData.gametime=" + message.seasonScore);
                Log.d(TAG, "PlayerData.exp=" + message.seasonRank);
                Log.d(TAG, "PlayerData.sessionid=" + SocketConnector.toHexDump(message.sessionId));
                Log.d(TAG, "PlayerData.newplayer=" + message.status);
                Log.d(TAG, "PlayerData.inappid=" + message.itemA);
                Log.d(TAG, "PlayerData.vip=" + message.itemB);
                Log.d(TAG, "PlayerData.vipendtime=" + message.itemC);
            }

            // Listeners get onGameStart here, and again from onChgNickName after an accepted name
            // change.
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onGameStart();
            }

            sendUserLevelList();
            sendRoomList();
        }
        else
        {
            OnlineUtils.showNotice(TAG, "玩家数据认证失败..." + message.errorMsg);

            if (DebugConfig.enabled) {
                Log.d(TAG, "PlayerData.errmsg=" + message.errorMsg);
            }

            connection.showMessage(message.errorMsg);
        }
    }

    /**
     * Every entry is stored by its userId. An entry whose score equals the connected port and
     * whose name equals the connected ip gives room.serverInfo its serverId. Example: when
     * connected to ip X on port 8000, an entry with name X, score 8000 and id 3 sets serverId to
     * 3; a later matching entry would overwrite it.
     */
    public void onSrsList(RespSrsList message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, "count=" + message.count);
            for (int i = 0; i < message.count; ++i) {
                SrsEntry srs = message.entries[i];
                Log.d(TAG, String.format("srs[%d] srsid:%d, ip:%s, port:%d", i, srs.userId, srs.name, srs.score));
            }
        }

        for (int i = 0; i < message.count; ++i) {
            room.statsByRoom.put(message.entries[i].userId, message.entries[i]);
            // The entry with the connected server's ip and port gives its id.
            if (message.entries[i].score == room.serverInfo.port && room.serverInfo.ip.equals(message.entries[i].name)) {
                room.serverInfo.serverId = message.entries[i].userId;
            }
        }
    }

    /**
     * Plazas are kept by plazaId, replacing any earlier entry with the same id; onRoomListFinish
     * later requests counts for each of them.
     */
    public void onPlazaList(RespPlazaList message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, "RespPlazaList.count=" + message.count);
            for (int i = 0; i < message.count; ++i) {
                PlazaEntry plaza = message.plazas[i];
                Log.d(TAG, String.format("plaza[%d] plazaid:%d, base:%s, minsr:%d, maxsr:%d, level:%d", i,
                        plaza.plazaId, plaza.onlineCount, plaza.maxCount, plaza.status, plaza.level));
            }
        }
        for (int i = 0; i < message.count; ++i) {
            room.playersByIndex.put(message.plazas[i].plazaId, message.plazas[i]);
        }
    }

    /**
     * Items are stored by appId in room.seatStates; a repeated appId replaces the older item.
     */
    public void onAppList(RespAppList message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, "RespAppList.count=" + message.count);
            for (int i = 0; i < message.count; ++i)
            {
                AppListItem item = message.items[i];
                Log.d(TAG, String.format("app[%d] appid:%d, plazaid:%s, roommode:%d, tablecnt:%d, chaircnt:%d, status:%d", i,
                        item.appId, item.version, item.size, item.category, item.downloads, item.rating));
            }
        }

        for (int i = 0; i < message.count; ++i) {
            room.seatStates.put(message.items[i].appId, message.items[i]);
        }
    }

    /**
     * Each part's name is appended to room.avatarUrl, and onAppVersionFinish with flag 0 moves the
     * joined text into room.nickname. Example: starting from "", parts "ab" and "cd" leave "abcd".
     */
    public void onAppVersionList(RespAppVerDetail message)
    {
        logReceived(TAG, message);

        OnlineUtils.showNotice(TAG, "应用版本列表..." + message.name);

        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("flag:%d, msg:%s", message.flag, message.name));
        }
        room.avatarUrl += message.name;
        if (message.flag == 0)
        {

        }
        else if (message.flag == 1)
        {

        }
    }

    /**
     * On flag 0 the text gathered by onAppVersionList becomes room.nickname and the buffer is
     * reset to "", so the next list starts fresh; with any other flag the buffer keeps growing.
     */
    public void onAppVersionFinish(RespAppVerList message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespAppVerFinish");
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("flag:%d", message.flag));
        }
        if (message.flag == 0)
        {
            room.nickname = room.avatarUrl;
            room.avatarUrl = "";
        }
        else if (message.flag == 1)
        {

        }
    }

    /**
     * Stored first, so the next sendRoomList carries these versions. After hiding the loading view
     * and notifying listeners, it sends the store, prop, task and message requests in a fixed
     * order, then one count request per plaza. The plaza loop sees only plazas that onPlazaList
     * stored before this reply; an empty map sends no count requests.
     */
    public void onRoomListFinish(RespListFinish message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespListFinish");
        if (DebugConfig.enabled)
        {
            Log.d(TAG, "srslistver:" + SocketConnector.toHexDump(message.keyOne));
            Log.d(TAG, "plazalistver:" + SocketConnector.toHexDump(message.keyTwo));
            Log.d(TAG, "applistver:" + SocketConnector.toHexDump(message.keyThree));
            Log.d(TAG, "appinfover:" + SocketConnector.toHexDump(message.keyFour));
        }
        room.currentSession = message;
        connection.hideLoading();

        for (OnlineEventAdapter adapter : room.getListeners())
        {
            adapter.onGameEnd();
        }

        sendStoreList();
        sendPropList();

        sendTaskListFinish();
        sendTaskList();
        sendStepTaskListFinish();
        sendPersonalTaskListFinish();
        sendTaskRate(0);
        sendTaskFlag(0);

        sendPublicMessageCount();
        sendPrivateMessageCount();

        for (PlazaEntry plaza : room.playersByIndex.values())
        {
            sendRequestWithFlag((byte)1, plaza.plazaId);
        }
    }

    /**
     * status picks the map and the event. Status 1 stores the reply under playerCount in
     * gameSettings and calls onSeatChanged, status 2 stores it in bonusTable and calls
     * onRoomChanged, and any other status is dropped.
     */
    public void onRoomInfo(RespPlayerCount message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("type:%d, id:%d, count:%d", message.status, message.playerCount, message.roomCount));
        }
        if (message.status == 1)
        {
            room.gameSettings.put(message.playerCount, message);
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onSeatChanged(message.playerCount, message.roomCount);
            }
        }
        else if (message.status == 2)
        {
            room.bonusTable.put(message.playerCount, message);
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onRoomChanged(message.playerCount, message.roomCount);
            }
        }
    }

    /**
     * Kept in roundHistory by pageIndex; a repeated index replaces the older item.
     */
    public void onStoreList(RespStoreList message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, id:%d, type:%d, price:%d, name:%s, productid:%s, pic:%s, desc:%s",
                    message.total, message.pageIndex, message.category, message.storeType, message.name, message.iconUrl, message.description, message.priceText));
        }

        room.roundHistory.put(message.pageIndex, message);
    }

    /**
     * The reply is stored before its result is checked, so its sign goes into the next
     * sendStoreList even on failure. resultCode 0 notifies listeners with onRoundEnd, 1 and 2 do
     * nothing, and any other code shows errorMsg.
     */
    public void onStoreListFinish(RespStoreListFinish message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespStoreListFinish");
        room.profile = message;
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, flag:%d, msg:%s", message.pageIndex, message.resultCode, message.errorMsg));
        }
        if (message.resultCode == 0)
        {
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onRoundEnd();
            }
        }
        else if (message.resultCode == 1)
        {
            // No action for this result.
        }
        else if (message.resultCode == 2)
        {
            // No action for this result.
        }
        else
        {
            connection.showMessage(message.errorMsg);
        }
    }

    /**
     * Kept in propConfigs by type; a later reply with the same type replaces it.
     */
    public void onBasicPropList(RespBasicPropList message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, propid:%d, type:%d, price:%d, name:%s, pic:%s, desc:%s",
                    message.id, message.type, message.price, message.count, message.name, message.desc, message.icon));
        }
        room.propConfigs.put(message.type, message);
    }

    /**
     * Each prop becomes a PropStack keyed by prop id in room.propStacks, with the propPrices value
     * used as its expiry time. All three arrays must hold at least count entries.
     */
    public void onPropPacket(RespPacketPropList message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, num:%d", message.total, message.count));
            for (int i = 0; i < message.count; ++i)
            {
                Log.d(TAG, String.format("prop[%d] propid:%d, propcnt:%d, timeEnd:%d",
                        i, message.propIds[i], message.propCounts[i], message.propPrices[i]));
            }
        }
        for (int i = 0; i < message.count; ++i) {
            PropStack stack = new PropStack();
            stack.propId = message.propIds[i];
            stack.count = message.propCounts[i];
            stack.expireTime = message.propPrices[i];
            room.propStacks.put(message.propIds[i], stack);
        }
    }

    /**
     * Builds a TimedLimit for each entry from propIds and propCounts, keyed by that id in
     * limitByType; a repeated id keeps only the last entry.
     */
    public void onUsingPropList(RespUsingPropList message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, num:%d", message.status, message.propNum));
            for (int i = 0; i < message.propNum; ++i)
            {
                Log.d(TAG, String.format("prop[%d] proptype:%d, timeEnd:%d",
                        i, message.propIds[i], message.propCounts[i]));
            }
        }
        for (int i = 0; i < message.propNum; ++i) {
            TimedLimit entry = new TimedLimit();
            entry.value = message.propIds[i];
            entry.expireTime = message.propCounts[i];
            room.limitByType.put(entry.value, entry);
        }
    }

    /**
     * Same result handling as onStoreListFinish: stored in room.bidState for the next
     * sendPropList; 0 notifies onTableReset, 1 and 2 are silent, and other codes show errorMsg.
     */
    public void onPropListFinish(RespPropListFinish message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespPropListFinish");
        room.bidState = message;
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, flag:%d, msg:%s", message.version, message.resultCode, message.errorMsg));
        }

        if (message.resultCode == 0)
        {
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onTableReset();
            }
        }
        else if (message.resultCode == 1)
        {
            // No action for this result.
        }
        else if (message.resultCode == 2)
        {
            // No action for this result.
        }
        else
        {
            connection.showMessage(message.errorMsg);
        }
    }

    /**
     * Finds the request saved by sendUseProp through propId. On success, when the request is found
     * and room.consumeProp accepts its type, listeners get a one-item stack for that type, and
     * types 10101 and 30001 also go to connection.sendPlayerAction. Coins are then added, granted
     * items merged, and the player's own PlayerInfoPacket refreshed. A non-zero resultCode only
     * shows errorMsg.
     */
    public void onUseProp(RespUseProp message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, flag:%d, asr:%d, apnum:%d, erromsg:%s",
                    message.propId, message.resultCode, message.count, message.itemCount, message.errorMsg));
            for (int i = 0; i < message.itemCount; ++i)
            {
                Log.d(TAG, String.format("prop[%d] apid:%d, apcnt:%d", i, message.itemIds[i], message.itemCounts[i]));
            }
            Log.d(TAG, "RespUseProp[" + message.propId +"].errmsg=" + message.errorMsg);
        }

        // Null when the reply's id was never stored; a successful result still applies coins and
        // items in that case.
        ReqUseProp origin = room.activeRooms.get(message.propId);

        if (message.resultCode == 0)
        {
            if (origin != null)
            {
                // Only a successful room.consumeProp triggers the single-prop update and the
                // player action; when it fails, the coins and items below are still applied.
                if (room.consumeProp(origin.type))
                {
                    PropStack stack = new PropStack();
                    stack.propId = origin.type;
                    stack.count = 1;

                    for (OnlineEventAdapter adapter : room.getListeners())
                    {
                        adapter.onPropUpdated(stack);
                    }

                    switch (origin.type)
                    {
                        case 10101:
                        case 30001:
                            connection.sendPlayerAction(origin.type);
                            break;
                    }
                }
            }
            if (message.count > 0)
            {
                room.addCoins(message.count);

                for (OnlineEventAdapter adapter : room.getListeners())
                {
                    adapter.onScoreChanged(message.count);
                }
            }
            if (message.itemCount > 0)
            {
                // Example: itemCount 2 with ids {5, 7} and counts {3, 1} builds two stacks, merges
                // them into room and then passes the same array to listeners.
                PropStack[] props = new PropStack[message.itemCount];
                for (int i = 0; i < message.itemCount; ++i)
                {
                    props[i] = new PropStack();
                    props[i].propId = message.itemIds[i];
                    props[i].count = message.itemCounts[i];
                }
                room.mergeProps(props);

                for (OnlineEventAdapter adapter : room.getListeners())
                {
                    adapter.onPropsUpdated(props);
                }
            }
            // The own PlayerInfoPacket is found with packKey(0, type of the stored player data).
            // It is refreshed only when coins were granted and the key is present, and it runs
            // after room.addCoins above, so scoreRange takes the coin value userData holds after
            // that call.
            if (message.count > 0)
            {
                PlayerData player = room.userData;
                PlayerInfoPacket playerInfo = room.playerInfos.get(OnlineGameState.packKey(0, player.type));
                if (playerInfo != null)
                {
                    playerInfo.scoreRange = room.userData.coins;

                    for (PlayerEventListener adapter : room.getDelegates())
                    {
                        adapter.onPlayerJoined(playerInfo);
                    }
                }
            }
        }
        else
        {
            connection.showMessage(message.errorMsg);
        }
    }

    /**
     * Acts only when msgType is 0 and there is at least one message. Status 1 (public) keeps the
     * reply in leftOpponent, calls onPlayerReady and asks for public content; status 2 (private)
     * uses rightOpponent, onPlayerLeft and the private request. Example: msgType 0, status 2 and
     * count 3 call sendPrivateMessageContent(3).
     */
    public void onMsgCount(RespMsgCnt message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("type:%d, flag:%d, count:%d", message.msgStatus, message.msgType, message.msgCount));
        }
        if (message.msgType == 0 && message.msgCount > 0)
        {
            if (message.msgStatus == 1) {
                room.leftOpponent = message;
                for (OnlineEventAdapter adapter : room.getListeners())
                    adapter.onPlayerReady(message.msgCount);
                sendPublicMessageContent(message.msgCount);
            }
            else if (message.msgStatus == 2) {
                room.rightOpponent = message;
                for (OnlineEventAdapter adapter : room.getListeners())
                    adapter.onPlayerLeft(message.msgCount);
                sendPrivateMessageContent(message.msgCount);
            }
        }
    }

    /**
     * msgType 1 entries go to tableData and type 2 entries to matchResults, both keyed by
     * senderId; other types are dropped.
     */
    public void onMsgContent(RespMsgContent message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("askid:%d, type:%d, id:%d, subtype:%d, title:\"%s\", content:\"%s\", author:\"%s\", timestamp:%d, endtime:%d",
                    message.msgId, message.msgType, message.senderId, message.sendTime, message.title, message.content, message.sender, message.flag, message.extra));
        }
        if (message.msgType == 1)
        {
            room.tableData.put(message.senderId, message);
        }
        else if (message.msgType == 2)
        {
            room.matchResults.put(message.senderId, message);
        }
    }

    /**
     * A sendTime of 0 is the success case here, and result picks the slot. Result 1 stores the
     * reply in room.selfPlayer, which sendPublicMessageCount copies next time, and calls
     * onDealStart; result 2 stores it in room.dealer for sendPrivateMessageCount and calls
     * onBidStart. A non-zero sendTime stores nothing, so the next count request reuses the older
     * sign.
     */
    public void onMsgContentFinish(RespMsgContentFinish message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespMsgContentFinish");
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("askid:%d, flag:%d, type:%d", message.msgId, message.sendTime, message.result));
        }
        if (message.sendTime == 0)
        {
            if (message.result == 1)
            {
                room.selfPlayer = message;
                for (OnlineEventAdapter adapter : room.getListeners())
                {
                    adapter.onDealStart();
                }
            }
            else if (message.result == 2)
            {
                room.dealer = message;
                for (OnlineEventAdapter adapter : room.getListeners())
                {
                    adapter.onBidStart();
                }
            }
        }
    }

    /**
     * Stored in room.roomConfig; the finished and claimable counts go to listeners through
     * onTurnChanged.
     */
    public void onTaskCount(RespTaskCnt message) {
        logReceived(TAG, message);
        room.roomConfig = message;
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, total:%d, completed:%d", message.total, message.finished, message.claimable));
        }

        for (OnlineEventAdapter adapter : room.getListeners())
        {
            adapter.onTurnChanged(message.finished, message.claimable);
        }
    }

    /**
     * Kept in rankCache by type; a later reply with the same type replaces it.
     */
    public void onBasicTaskList(RespBasicTaskList message) {
        logReceived(TAG, message);
        room.rankCache.put(message.type, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("askid:%d, taskid:%d, type:%d, target:%d, name:%s, pic:%s, desc:%s",
                    message.id, message.type, message.count, message.reward, message.name, message.desc, message.icon));
        }
    }

    /**
     * Shares room.seatInfos with onReportTaskRate, onTaskRate and onTaskFlag, and each of them
     * creates the entry the first time a task id appears. This one, keyed by taskType, sets
     * progress from status and status from rewardCount.
     */
    public void onDetailTaskList(RespDetailTaskList message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("askid:%d, taskid:%d, rate:%d, state:%d", message.taskId, message.taskType, message.status, message.rewardCount));
        }
        OnlineTaskState taskState = room.seatInfos.get(message.taskType);
        if (taskState == null)
        {
            taskState = new OnlineTaskState();
            room.seatInfos.put(message.taskType, taskState);
        }

        taskState.taskId = message.taskType;
        taskState.progress = message.status;
        taskState.status = message.rewardCount;
    }

    /**
     * Stored in room.taskList for the next sendTaskList. resultCode 0 calls onCardsDealt, 1 and 2
     * are silent, and other codes show errorMsg.
     */
    public void onTaskListFinish(RespTaskListFinish message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespTaskListFinish");
        room.taskList = message;
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("flag:%d, errmsg:%s", message.resultCode, message.errorMsg));
        }
        if (message.resultCode == 0)
        {
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onCardsDealt();
            }
        }
        else if (message.resultCode == 1)
        {
            // No action for this result.
        }
        else if (message.resultCode == 2)
        {
            // No action for this result.
        }
        else
        {
            connection.showMessage(message.errorMsg);
        }
    }

    /**
     * Kept in sessionCache by taskType; a repeated type replaces the older entry.
     */
    public void onStepTaskList(RespStepTaskList message) {
        logReceived(TAG, message);
        room.sessionCache.put(message.taskType, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("askid:%d, taskid:%d, type:%d, target:%d, groupid:%d, nextid:%d, name:%s, pic:%s, desc:%s",
                    message.taskId, message.taskType, message.progress, message.target, message.reward, message.state, message.name, message.desc, message.icon));
        }
    }

    /**
     * Stored in room.tableSnapshot, which sendStepTaskListFinish copies next time; 0 calls
     * onGameOver, 1 and 2 are silent, and other codes show errorMsg.
     */
    public void onStepTaskListFinish(RespStepTaskListFinish message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespStepTaskListFinish");
        room.tableSnapshot = message;
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("askid:%d, flag:%d, errmsg:%s", message.taskId, message.resultCode, message.errorMsg));
        }
        if (message.resultCode == 0)
        {
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onGameOver();
            }
        }
        else if (message.resultCode == 1)
        {
            // No action for this result.
        }
        else if (message.resultCode == 2)
        {
            // No action for this result.
        }
        else
        {
            connection.showMessage(message.errorMsg);
        }
    }

    /**
     * Kept in pendingEvents by taskType; a repeated type replaces the older entry.
     */
    public void onPersonalTaskList(RespPersonalTaskList message) {
        logReceived(TAG, message);
        room.pendingEvents.put(message.taskType, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("askid:%d, taskid:%d, type:%d, target:%d, groupid:%d, plazaid:%d, name:%s, pic:%s, desc:%s",
                    message.taskId, message.taskType, message.progress, message.target, message.reward, message.state, message.name, message.desc, message.icon));
        }
    }

    /**
     * Stored in room.playerRecord, which sendPersonalTaskListFinish copies next time; 0 calls
     * onTimeout, 1 and 2 are silent, and other codes show errorMsg.
     */
    public void onPersonalTaskListFinish(RespPersonalTaskListFinish message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespPersonalTaskListFinish");
        room.playerRecord = message;
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("askid:%d, flag:%d, errmsg:%s", message.taskId, message.resultCode, message.errorMsg));
        }

        if (message.resultCode == 0)
        {
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onTimeout();
            }
        }
        else if (message.resultCode == 1)
        {
            // No action for this result.
        }
        else if (message.resultCode == 2)
        {
            // No action for this result.
        }
        else
        {
            connection.showMessage(message.errorMsg);
        }
    }

    /**
     * Only logs the reply, as do the two sign-in handlers that follow; nothing is stored.
     */
    public void onSignInTaskList(RespSignInTaskList message) {
        logReceived(TAG, message);

    }

    public void onSignInTaskListFinish(RespSignInTaskListFinish message) {
        logReceived(TAG, message);

    }

    public void onKeepSignInCount(RespGetKeepSignInCnt message) {
        logReceived(TAG, message);

    }

    /**
     * Uses the SeatEntry that sendTaskRequest stored under extra1. On result 0, prop stacks are
     * built only when itemCount is positive, so props stays null otherwise and onSettlement
     * receives null. Coins from awardId are added, items merged, and a non-empty awardInfo is
     * shown unless the entry is ready. Listeners then get onSettlement with extra2, and the task
     * rate and flag for extra2 are requested again. Other results show errorMsg.
     */
    public void onUsePropResult(RespGetTaskAward message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("askid:%d, flag:%d, asr:%d, apnum:%d, msg:%s, errmsg:%s",
                    message.extra1, message.result, message.awardId, message.itemCount, message.awardInfo, message.errorMsg));
            for (int i = 0; i < message.itemCount; ++i)
            {
                Log.d(TAG, String.format("prop[%d] apid:%d, apcnt:%d", i, message.itemIds[i], message.itemCounts[i]));
            }
        }
        SeatEntry seat = room.seats.get(message.extra1);
        ReqGetTaskAward origin = seat.seatInfo;
        if (message.result == 0)
        {
            PropStack[] props = null;
            if (message.itemCount > 0)
            {
                props = new PropStack[message.itemCount];
                for (int i = 0; i < message.itemCount; ++i)
                {
                    props[i] = new PropStack();
                    props[i].propId = message.itemIds[i];
                    props[i].count = message.itemCounts[i];
                }
            }
            if (message.awardId > 0)
            {
                room.addCoins(message.awardId);
                for (OnlineEventAdapter adapter : room.getListeners())
                {
                    adapter.onScoreChanged(message.awardId);
                }
            }
            if (message.itemCount > 0)
            {
                room.mergeProps(props);
                for (OnlineEventAdapter adapter : room.getListeners())
                {
                    adapter.onPropsUpdated(props);
                }
            }
            // The hint shows only when the text is non-empty, the entry's ready field is false and
            // an OnlineActionLayer instance exists.
            if (!"".equals(message.awardInfo))
            {
                if (!seat.ready)
                {
                    OnlineActionLayer layer = OnlineActionLayer.getInstance();
                    if (layer != null)
                    {
                        layer.onHintUpdated(message.awardInfo);
                    }
                }
            }

            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onSettlement(message.extra2, message.awardId, props);
            }
            // Same own-seat refresh as in onUseProp, again placed after room.addCoins.
            if (message.awardId > 0)
            {
                PlayerData player = room.userData;
                PlayerInfoPacket playerInfo = room.playerInfos.get(OnlineGameState.packKey(0, player.type));
                if (playerInfo != null)
                {
                    playerInfo.scoreRange = room.userData.coins;
                    for (PlayerEventListener adapter : room.getDelegates())
                    {
                        adapter.onPlayerJoined(playerInfo);
                    }
                }
            }

            // Requesting rate and flag again lets onTaskRate and onTaskFlag update the task
            // entries after a claim.
            sendTaskRate(message.extra2);
            sendTaskFlag(message.extra2);
        }
        else
        {
            connection.showMessage(message.errorMsg);
        }
    }

    /**
     * Writes target, progress and extra into the shared task entry. An entry that reaches its
     * target moves from status 0 to 1, and any other status is left alone. Example: progress 5
     * with target 5 and status 0 becomes 1; status 2 stays 2; progress 4 leaves 0. Listeners get
     * onDisconnect when room.containsSeat is false for this task id.
     */
    public void onReportTaskRate(ReportTaskRate message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("taskid:%d, rate:%d, target:%d, timestamp:%d", message.taskId, message.type, message.count, message.value));
        }
        OnlineTaskState state = room.seatInfos.get(message.taskId);
        if (state == null)
        {
            state = new OnlineTaskState();
            room.seatInfos.put(message.taskId, state);
        }

        state.taskId = message.taskId;
        state.target = message.count;
        state.progress = message.type;
        state.extra = message.value;
        if (state.progress >= state.target)
        {
            if (state.status == 0)
            {
                state.status = 1;
            }
        }

        if (!room.containsSeat(message.taskId))
        {
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onDisconnect();
            }
        }
    }

    /**
     * Here total is the task id: the entry keyed by total gets progress from done, status from
     * rate and extra from reward, overwriting any status set by onReportTaskRate.
     */
    public void onTaskRate(RespTaskRate message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, taskid:%d, rate:%d, state:%d, timestamp:%d", message.taskId, message.total, message.done, message.rate, message.reward));
        }
        OnlineTaskState state = room.seatInfos.get(message.total);
        if (state == null)
        {
            state = new OnlineTaskState();
            room.seatInfos.put(message.total, state);
        }

        state.taskId = message.total;
        state.progress = message.done;
        state.status = message.rate;
        state.extra = message.reward;
    }

    /**
     * Not stored anywhere. resultCode 0 calls onPause, 1 and 2 are silent, and other codes show
     * errorMsg.
     */
    public void onTaskRateFinish(RespTaskRateFinish message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespTaskRateFinish");
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, flag:%d, errmsg:%s", message.taskId, message.resultCode, message.errorMsg));
        }

        if (message.resultCode == 0)
        {
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onPause();
            }
        }
        else if (message.resultCode == 1)
        {
            // No action for this result.
        }
        else if (message.resultCode == 2)
        {
            // No action for this result.
        }
        else
        {
            connection.showMessage(message.errorMsg);
        }
    }

    /**
     * flagCount bounds the loop, so both arrays must hold at least that many entries. Only
     * enabled is set, and other fields of an existing entry are kept.
     */
    public void onTaskFlag(RespTaskFlag message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, taskcnt:%d", message.taskId, message.flagCount));
            for (int i = 0; i < message.flagCount; ++i)
            {
                Log.d(TAG, String.format("task[%d] taskid:%d, flag:%d", i, message.flagIds[i], message.flagValues[i]));
            }
        }
        for (int i = 0; i < message.flagCount; ++i)
        {
            // Same get-or-create as the other task handlers, so flags can arrive before or after
            // progress for a task.
            OnlineTaskState entry = room.seatInfos.get(message.flagIds[i]);
            if (entry == null)
            {
                entry = new OnlineTaskState();
                room.seatInfos.put(message.flagIds[i], entry);
            }

            entry.taskId = message.flagIds[i];
            entry.enabled = message.flagValues[i];
        }
    }

    /**
     * Not stored anywhere. resultCode 0 calls onResume, 1 and 2 are silent, and other codes show
     * errorMsg.
     */
    public void onTaskFlagFinish(RespTaskFlagFinish message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespTaskFlagFinish");
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, flag:%d, errmsg:%s", message.taskId, message.resultCode, message.errorMsg));
        }

        if (message.resultCode == 0)
        {
            for (OnlineEventAdapter adapter : room.getListeners())
            {
                adapter.onResume();
            }
        }
        else if (message.resultCode == 1)
        {
            // No action for this result.
        }
        else if (message.resultCode == 2)
        {
            // No action for this result.
        }
        else
        {
            connection.showMessage(message.errorMsg);
        }
    }

    /**
     * Rank entries are staged in seatsByIndex keyed by level, with rank 0; a repeated level keeps
     * the later name. They reach room.ranks only in onUserLevelListFinish.
     */
    public void onUserLevelList(RespUserLevelList message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("askid:%d count:%d", message.total, message.count));
            for (int i = 0; i < message.count; ++i)
            {
                Log.d(TAG, String.format("level[%d] max:%d, des=%s", i, message.levels[i], message.names[i]));
            }
        }

        for (int i = 0; i < message.count; ++i)
        {
            RankEntry entry = new RankEntry();
            entry.rank = 0;
            entry.score = message.levels[i];
            entry.name = message.names[i];
            room.seatsByIndex.put(message.levels[i], entry);
        }
    }

    /**
     * Stored in room.gameRoom for the next sendUserLevelList. When entries were staged, ranks is
     * rebuilt from them, the staging map is cleared and sortRanks orders the result; with nothing
     * staged, the previous ranks stay. Listeners get onRoundBegin either way.
     */
    public void onUserLevelListFinish(RespUserLevelFinish message) {
        logReceived(TAG, message);
        OnlineUtils.showNotice(TAG, "RespUserLevelFinish");
        room.gameRoom = message;

        if (room.seatsByIndex.size() > 0)
        {
            room.ranks.clear();
            for (RankEntry entry : room.seatsByIndex.values())
            {
                room.ranks.add(entry);
            }
            room.seatsByIndex.clear();
            room.sortRanks();
        }

        for (OnlineEventAdapter adapter : room.getListeners())
        {
            adapter.onRoundBegin();
        }
    }

    /**
     * Stored in room.roundState before status is checked. Status 0 lets connection enter the room,
     * 1 to 3 show fixed string resources with the given second argument, and any other status
     * shows the text in address.
     */
    public void onDispatchRoom(RespDispatchRoom message) {
        logReceived(TAG, message);
        room.roundState = message;
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("flag:%d, appid:%d, errmsg:%s", message.status, message.roomId, message.address));
        }

        if (message.status == 0)
        {
            connection.enterRoom();
        }
        else if (message.status == 1)
        {
            connection.showMessageRes(R.string.online_dispatch_room_noroom, 6);
        }
        else if (message.status == 2)
        {
            connection.showMessageRes(R.string.online_dispatch_room_moresr, 4);
        }
        else if (message.status == 3)
        {
            connection.showMessageRes(R.string.online_dispatch_room_lesssr, 6);
        }
        else
        {
            connection.showMessage(message.address);
        }
    }

    public void onChgHead(RespChgHead message) {
        logReceived(TAG, message);

    }

    /**
     * flag 0 applies the request parked by sendChangeNickName to userData and calls onGameStart;
     * with no parked request it only logs. Flags 1 to 4 each show a fixed message, and any other
     * flag shows the text in nickName. The parked request is cleared in every case, so a second
     * reply finds nothing to apply.
     */
    public void onChgNickName(RespChgNickName message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("flag:%d, errmsg:%s", message.flag, message.nickName));
        }

        if (message.flag == 0)
        {
            ReqChgNickName r = room.getPendingAction();
            if (r != null)
            {
                room.userData.nickname = r.nickName;
                room.userData.gender = r.gender;

                for (OnlineEventAdapter adapter : room.getListeners())
                {
                    adapter.onGameStart();
                }
            }
            else
            {
                if (DebugConfig.enabled) {
                    Log.d(TAG, "RespChgNickName=未找到用户信息缓存");
                }
            }
        }
        else if (message.flag == 1)
        {
            connection.showMessage("您的数字账号不存在，请尝试重新登录后在修改信息！");
        }
        else if (message.flag == 2)
        {
            connection.showMessage("数据库异常，请稍后再尝试重新修改！");
        }
        else if (message.flag == 3)
        {
            connection.showMessage("您输入的新昵称中包含敏感内容，请重新输入！");
        }
        else if (message.flag == 4)
        {
            connection.showMessage("您输入的新昵称已经被其他玩家占用，请重新输入！");
        }
        else
        {
            connection.showMessage(message.nickName);
        }

        room.clearPendingAction();
    }

    /**
     * Only logs the reply; nothing is stored or shown.
     */
    public void onChgPwd(RespChgPwd message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled) {
            Log.d(TAG, String.format("flag:%d, errmsg:%s", message.flag, message.newPassword));
        }

    }

    /**
     * The player's own rewards apply only when message.time equals room.userData.type: coins from
     * exp, merged items and a non-empty title. The seat record keyed by packKey(0, time) is
     * updated for any player by adding exp to scoreRange. Example: a notice with exp 50 for
     * another player leaves the player's own coins alone but adds 50 to that player's scoreRange
     * if the record exists.
     */
    public void onNoticeAward(NoticeAward message) {
        logReceived(TAG, message);
        if (DebugConfig.enabled)
        {
            Log.d(TAG, String.format("askid:%d, type:%d, numid:%d, areaid:%d, asr:%d, apnum:%d, msg:%s",
                    message.noticeId, message.awardType, message.time, message.coins, message.exp, message.itemCount, message.title));
            for (int i = 0; i < message.itemCount; ++i)
            {
                Log.d(TAG, String.format("prop[%d] apid:%d, apcnt:%d", i, message.itemIds[i], message.itemCounts[i]));
            }
        }

        if (message.time == room.userData.type)
        {
            if (message.exp > 0)
            {
                room.addCoins(message.exp);
                for (OnlineEventAdapter adapter : room.getListeners())
                {
                    adapter.onScoreChanged(message.exp);
                }
            }
            if (message.itemCount > 0)
            {
                PropStack[] props = new PropStack[message.itemCount];
                for (int i = 0; i < message.itemCount; ++i)
                {
                    props[i] = new PropStack();
                    props[i].propId = message.itemIds[i];
                    props[i].count = message.itemCounts[i];
                }

                room.mergeProps(props);

                for (OnlineEventAdapter adapter : room.getListeners())
                {
                    adapter.onPropsUpdated(props);
                }
            }
            if (!"".equals(message.title))
            {
                connection.showMessage(message.title);
            }
        }

        // Runs whether or not the notice was for this player, and it increases scoreRange rather
        // than setting it, unlike the refresh in onUseProp.
        PlayerInfoPacket playerInfo = room.playerInfos.get(OnlineGameState.packKey(0, message.time));
        if (playerInfo != null)
        {
            playerInfo.scoreRange += message.exp;
            for (PlayerEventListener adapter : room.getDelegates())
            {
                adapter.onPlayerJoined(playerInfo);
            }
        }
    }
}
