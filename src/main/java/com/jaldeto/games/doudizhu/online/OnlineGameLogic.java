/*
 * Hub of the online card-game client: it owns the socket, the plaza, room and table message
 * handlers and the shared room state, and links them to the local game and its screens. The
 * constructor puts one connection listener and four data listeners on the socket and three
 * listeners on roomState, each holding this object so incoming data can call back into it. Table
 * packets come in through dispatchPacket and go to the server through tableSender; some are also
 * reported to the table client through connection, so setConnection must run before any table
 * packet or startGame. Dialogs, pay-order requests and the pay SDK's init state are kept here as
 * well.
 */
package com.jaldeto.games.doudizhu.online;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mitatec.pay.AppTache;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.net.client.GameEventListener;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.doudizhu.activities.Scaler;
import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.buttons.GameResultTracker;
import com.jaldeto.games.doudizhu.client.GameListener;
import com.jaldeto.games.doudizhu.client.GameClient;
import com.jaldeto.games.doudizhu.client.MessageListener;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.ScoreSource;
import com.jaldeto.games.doudizhu.online.dialog.PlayerInfoDialog;
import com.jaldeto.games.doudizhu.online.dialog.QuickBuyDialog;
import com.jaldeto.games.doudizhu.online.message.GCMessageHandler;
import com.jaldeto.games.doudizhu.online.message.GameLogicMessageHandler;
import com.jaldeto.games.doudizhu.online.message.OnlineMessageHandler;
import com.jaldeto.games.doudizhu.online.message.PlayerInfoPacket;
import com.jaldeto.games.doudizhu.online.message.PlazaEntry;
import com.jaldeto.games.doudizhu.online.message.RespStoreList;
import com.jaldeto.games.doudizhu.online.message.RoomMessageHandler;
import com.jaldeto.games.doudizhu.online.message.UsePropMessage;
import com.jaldeto.games.doudizhu.online.network.NetworkUtils;
import com.jaldeto.games.doudizhu.online.net.SocketConnector;
import com.jaldeto.games.doudizhu.online.views.OnlineActionLayer;
import com.jaldeto.games.doudizhu.online.views.PayChannel;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhu.proto.OutCardNotice;
import com.jaldeto.games.doudizhu.proto.SeatScore;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhv.R;
import com.jaldeto.games.pay.alipay.LoadingDialog;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class OnlineGameLogic {

    /**
     * Receives each seat's nickname and avatar bitmap from OnlineSeatListener.onRoleAssigned.
     */
    GameResultTracker viewCallbacks = new GameResultTracker();
    Context context;
    private GameScreenManager gameRoot;

    boolean loaded;
    ScreenState gameScreenA;
    ScreenState gameScreenB;

    GameLogic gameContext;

    private SocketConnector socket = null;
    private ConnectionListenerImpl sessionListener = null;

    public OnlineMessageHandler messageSender = null;
    public RoomMessageHandler heartbeatSender = null;
    public GCMessageHandler roomSender = null;
    public GameLogicMessageHandler tableSender = null;

    GameEventListener connection;

    private RoomMessageForwarder roomForwarder = new RoomMessageForwarder(this);

    /**
     * Emptied on each login (code 201) and by resetRoomState, both times together with
     * tableSender.reset().
     */
    HashMap pendingMap = new HashMap<>();

    OnlineGameState roomState = new OnlineGameState();
    private OnlineSeatListener listenerB = new OnlineSeatListener(this);
    private OnlineGameListener listenerC2 = new OnlineGameListener(this);

    /**
     * Field initializers run before the constructor body, and the no-argument Handler constructor
     * binds this handler and reconnectHandler to the Looper of the constructing thread, so the
     * object must be built on a thread that has one.
     */
    public OnlineHandler onlineHandler = new OnlineHandler(this);
    /**
     * Built once by showLoading and then reused; hideLoading dismisses it and sets it back to
     * null, so the next showLoading builds a fresh one.
     */
    private Dialog loadingDialog = null;
    /**
     * A message with what 100 sent here triggers reconnectOnline.
     */
    Handler reconnectHandler = new ReconnectHandler(this);

    private PayOrderRequester actionSender = new PayOrderRequester(this);

    PayOrder seatInfo;

    String playerId;

    private int networkType = 0;

    /**
     * sendSeatRequest shows it only while it is null, so repeated requests never stack a second
     * loading dialog.
     */
    LoadingDialog payDialog = null;
    public boolean payReady = false;
    /**
     * Set by PayInitListener.onInitFinish, and true only for init state 1; buildChannelSet offers
     * channel 12 only while it is true.
     */
    public boolean payInitialized = false;
    public boolean enabled = true;

    GameClient callback;

    public OnlineGameLogic(Context context, GameLogic gameContext) {
        this.context = context;
        this.gameContext = gameContext;

        gameRoot = GameScreenManager.getInstance();
        gameRoot.addStateListener(new GameStateListener(this));

        // The socket must exist before any listener below is added to it.
        socket = new SocketConnector("OnlineSocket");

        sessionListener = new ConnectionListenerImpl(this);
        // The connection listener goes on first, then the four data listeners below, each given
        // this object to call back into.
        socket.addConnectionListener(sessionListener);

        messageSender  = new OnlineMessageHandler(this);
        socket.addDataListener(messageSender);

        heartbeatSender = new RoomMessageHandler(this);
        socket.addDataListener(heartbeatSender);

        roomSender = new GCMessageHandler(this);
        socket.addDataListener(roomSender);

        tableSender = new GameLogicMessageHandler(this);
        socket.addDataListener(tableSender);

        roomState.addListener(new OnlineGameTimer(this));
        roomState.addEventListener(new TableStateListenerImpl(this));
        roomState.addDelegate(new PlayerInfoListenerImpl(this));

        // Read once at construction, so the operator code is fixed for the lifetime of this
        // object.
        networkType = getNetworkOperator();

        // PayInitListener sets payInitialized when the SDK reports its init result, so channel 12
        // stays off until then.
        AppTache.init(context, new PayInitListener(this));
    }

    public Context getContext() {
        return context;
    }

    /**
     * Passes the base score on only when a local game was supplied at construction.
     */
    public void onGameStatus(int baseScore) {
        if( gameContext != null )
            gameContext.setBaseScore(baseScore);
    }

    public void setCallback( GameClient callback ) {
        this.callback = callback;
    }

    public ScoreSource getUserInfo() {
        return gameContext.getHostInfo();
    }

    private void notifyCallback(long countdown) {
        if (callback != null) {
            callback.setTimeout(countdown);
        }
    }

    public SocketConnector getSocket() {
        return socket;
    }

    public OnlineGameState getRoom() {
        return roomState;
    }

    /**
     * Shares the table client with tableSender as well. sendRoomInfo, onCardDeal and onCardPass
     * call it directly, so it must be set before those run.
     */
    public void setConnection(GameEventListener connection) {
        this.connection = connection;
        tableSender.setSender(this.connection);
    }

    public GameListener getListenerB() {
        return listenerB;
    }

    public MessageListener getListenerC() {
        return listenerC2;
    }

    public PacketListener getHandlerListener() {
        return roomForwarder;
    }

    public void onPacketA(GameMessage message) {

    }

    /**
     * Tells the table client it has joined, using a synthesized JoinResult. userId is the seat
     * index from getSeatIndex (0 before userData arrives), and result is fixed at 1.
     */
    public void sendRoomInfo() {
        JoinResult result = new JoinResult();
        result.userId = this.getSeatIndex();
        result.result = 1;
        connection.onJoinResult(result);
    }

    public void onPacketB(GameMessage message) {
    }

    /**
     * Resets the pending entries and tableSender before sendContinueAction, so nothing from an
     * earlier session is still held when the continue request goes out.
     */
    public void onLogin(GameMessage message) {
        pendingMap.clear();

        tableSender.reset();

        heartbeatSender.sendContinueAction();
    }

    public void onLogout(GameMessage message) {
    }

    /**
     * Type 2 codes: 201 runs onLogin, 202 runs onLogout (which does nothing), and other codes are
     * dropped.
     */
    public void dispatchType2(GameMessage message) {
        switch (message.code) {
        case 201:
            onLogin(message);
            break;
        case 202:
            onLogout(message);
            break;
        default:
            break;
        }
    }

    /**
     * Posts what 201 to onlineHandler, whose handleMessage runs onRetry for it. This path does not
     * go through dispatchType2's code 201.
     */
    public void sendEmptyLogin() {
        onlineHandler.sendEmptyMessage(201);
    }

    /**
     * Seats run 0, 1, 2 and wrap around: seat 1 gives 2, and seat 2 gives (2+1)%3 = 0.
     */
    private byte nextSeat(byte index) {
        return (byte) ((++index) % 3);
    }

    /**
     * Forwards the requested land score for the local seat to the server.
     */
    public void onTurnEnd(GameMessage packet) {
        tableSender.sendLandScore(getLocalSeat(), packet.landScoreRequest.land);
    }

    /**
     * First tells the table client that the local seat played these cards (type 13, code 1317,
     * with the next seat from nextSeat), then sends the cards to the server. The checksum is taken
     * over the raw card bytes before CardCodec.decode, and is itself passed through
     * CardCodec.encode before sending.
     */
    public void onCardDeal(GameMessage packet) {
        GameMessage message = new GameMessage();
        message.type = 13;
        message.code  = 1317;
        OutCardNotice packet1 = new OutCardNotice();
        packet1.seat = getLocalSeat();
        packet1.nextSeat = nextSeat(getLocalSeat());
        packet1.cards = packet.outCardRequest.cards;
        message.outCardNotice = packet1;
        connection.onMessage(message);

        byte[] data = packet.outCardRequest.cards;
        byte checksum = (byte) CardUtils.checksum(data, data.length);
        byte[] value = CardCodec.decode(data, data.length);
        tableSender.sendPlayCards(getLocalSeat(), value, (byte) CardCodec.encode(checksum));
    }

    public void onCardSkip(GameMessage packet) {
    }

    /**
     * Reports a pass to the table client as type 13, code 1318, carrying the local seat and, in
     * the score field, the next seat. It then sends a no-play for the local seat to the server.
     */
    public void onCardPass(GameMessage packet) {
        GameMessage message = new GameMessage();
        message.type = 13;
        message.code  = 1318;
        SeatScore packet1 = new SeatScore();
        packet1.seat    = getLocalSeat();
        packet1.score   = nextSeat(getLocalSeat());
        message.seatScore = packet1;
        connection.onMessage(message);

        tableSender.sendNoPlay(getLocalSeat());
    }

    /**
     * Code 305 sends sendPass for the local seat; the table client gets no notice here.
     */
    public void onCardReset(GameMessage packet) {
        tableSender.sendPass(getLocalSeat());
    }

    /**
     * Type 3 codes 301 to 305 map to deal, pass, turn end, skip and reset. onCardSkip is empty,
     * and unknown codes are dropped.
     */
    public void dispatchType3(GameMessage message) {
        switch(message.code) {
        case 301:
            onCardDeal(message);
            break;
        case 302:
            onCardPass(message);
            break;
        case 303:
            onTurnEnd(message);
            break;
        case 304:
            onCardSkip(message);
            break;
        case 305:
            onCardReset(message);
            break;
        default:
            break;
        }
    }

    /**
     * Codes 101 and 102 share onPacketA, and 103 goes to onPacketB. Both handlers are empty, so
     * type 1 packets have no effect.
     */
    public void dispatchType1(GameMessage message) {
        switch(message.code) {
        case 101:
        case 102:
            onPacketA(message);
            break;
        case 103:
            onPacketB(message);
            break;
        default:
            break;
        }
    }

    /**
     * Routes a packet by its main id to the type 1, 2 or 3 dispatcher.
     */
    public void dispatchPacket(GameMessage message) {
        switch (message.type) {
        case 1:
            dispatchType1(message);
            break;
        case 2:
            dispatchType2(message);
            break;
        case 3:
            dispatchType3(message);
            break;
        default:
            break;
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isAvailable(getContext());
    }

    /**
     * Builds the server address from user preferences, with defaults when unset, and stores it in
     * roomState. It then drops any current connection before connecting, so each connect starts
     * from a closed socket.
     */
    public void reconnectOnline() {
        Scaler.reset();

        if (DebugConfig.enabled)
            Log.d("OnlineGameLogic", "ReconnectOnlineGame()");

        ServerInfo dvinfo = new ServerInfo();
        dvinfo.local = false;

        // The "game" settings may point the client at another server, e.g. a stand-in on 127.0.0.1.
        SharedPreferences prefs = UserPrefs.getPreferences(context);
        dvinfo.ip = prefs.getString("online_server_host", "ns1.cardserver.example");
        dvinfo.port = prefs.getInt("online_server_port", 2040);
        roomState.serverInfo = dvinfo;

        socket.disconnect(); // disconnect it firstly.
        socket.connect(dvinfo.ip, dvinfo.port);
    }

    public void disconnectOnline() {
        Scaler.reset();

        if (DebugConfig.enabled)
            Log.d("OnlineGameLogic", "DisconnectOnlineGame()");

        messageSender.stopHeartbeat();
        heartbeatSender.stopHeartbeat();
        socket.disconnect();
    }

    /**
     * Looks up the player stored for the seat index and returns that player's table seatId.
     * getSeatIndex is 0 until userData arrives, so early calls read the entry for seat index 0.
     */
    public byte getLocalSeat() {
        return getPlayerByIndex(getSeatIndex()).seatId;
    }

    public PlayerInfoPacket getPlayerByIndex(int seatIndex) {
        // playerInfos is keyed by OnlineGameState.packKey, with 0 as the first part and the seat
        // index as the second.
        long seatKey = OnlineGameState.packKey(0, seatIndex);
        return (PlayerInfoPacket) roomState.playerInfos.get(seatKey);
    }

    public int getSeatIndex() {
        // userData.type serves as the seat index, and 0 is returned while no user data exists.
        if (roomState.userData != null)
            return roomState.userData.type;
        return 0;
    }

    /**
     * The coins the lobby holds for the player, handed to the table client on the way back.
     */
    public long getRoomId() {
        // Requires roomState.userData to be set; getSeatIndex falls back to 0 in that case, but
        // this method does not.
        return roomState.userData.coins;
    }

    public void connectDefault() {
        connectRoom(0);
    }

    /**
     * Without a network, only a message box with the know button is shown. Otherwise the open
     * action-layer window, if any, is hidden before the dispatch request for roomIndex goes to
     * messageSender.
     */
    public void connectRoom(int roomIndex) {
        if (isNetworkAvailable()) {
            OnlineActionLayer actionLayer = OnlineActionLayer.getInstance();
            if( actionLayer != null ) {
                actionLayer.hideCurrentWindow();
            }
            messageSender.sendDispatchRoom(roomIndex);
        } else {
            showMessageRes(R.string.online_network_not_available, 1);
        }
    }

    public void onExit() {
        gameRoot.enterOnlineGame();
    }

    /**
     * The plaza has dispatched a room: join it and open the online table.
     */
    public void enterRoom() {
        // Joins using the current round count, then switches the screen manager into the online
        // game through onExit.
        heartbeatSender.sendJoinRoom(roomState.getRoundCount());
        onExit();
    }

    /**
     * The room matched a table: seat the table client and connect to the game centre.
     */
    public void startGame() {
        refreshRoom();
    }

    /**
     * The table client is told it joined before roomSender sends the player connect. sendRoomInfo
     * uses connection, so setConnection must have run first.
     */
    public void refreshRoom() {
        sendRoomInfo();

        roomSender.sendPlayerConnect();
    }

    /**
     * Type 0 means the store is picked from the current room's plaza entry level. No room, or no
     * entry for its areaId, gives 2; level 0 or below gives 2; level 1 gives 3; level 2 or more
     * gives 5. Any other type passes straight to QuickBuyDialog. For example, a room whose entry
     * has level 3 opens store 5.
     */
    public void showPayAction(int type) {
        if (type == 0) {
            OnlineGameState room = roomState;
            if (room.currentRoom == null) {
                type = 2;
            } else {
                int seatIndex = room.currentRoom.areaId;
                // playersByIndex is looked up by the room's areaId, boxed as an Integer.
                if (room.playersByIndex.containsKey(seatIndex)) {
                    PlazaEntry client = (PlazaEntry) room.playersByIndex.get(seatIndex);
                    if (client.level <= 0)
                        type = 2;
                    else if (client.level == 1)
                        type = 3;
                    else if (client.level >= 2)
                        type = 5;
                    else
                        type = 2;
                } else {
                    type = 2;
                }
            }
        }
        new QuickBuyDialog(getContext()).showForStoreId(type);
    }

    public void showBuyDialog(int propId) {
        new QuickBuyDialog(getContext()).showForProp(propId);
    }

    public void showRechargeDialog(int chairId) {
        new PlayerInfoDialog(this.getContext()).showPlayer(chairId);
    }

    /**
     * Shows a hint with the number of active seats only when that number is above zero, the player
     * is gaming on the online screen, and an action layer exists.
     */
    public void showTaskReward() {
        // show the reward hint for task
        int status = roomState.countActiveSeats();
        if (status > 0) {
            ScreenState state = GameScreenManager.getInstance().getCurrentState();
            ScreenState screen = GameScreenManager.getInstance().getCurrentScreen();
            if (state == ScreenState.GAMING && screen == ScreenState.ONLINE_GAME) {
                OnlineActionLayer actionLayer = OnlineActionLayer.getInstance();
                if( actionLayer != null ) {
                    String hint = String.format("\u60a8\u5df2\u5b8c\u6210%d\u4e2a\u4efb\u52a1\uff0c\u70b9\u51fb\u8fd9\u91cc\u5feb\u901f\u9886\u53d6\u5956\u52b1\u5566\uff01",
                            Integer.valueOf(status));
                    actionLayer.showHint(hint);
                }
            }
        }
    }

    // status is a button mask: 1 = know, 2 = pay, 4 = play
    public void showMessageBox(final String text, final int status) {
        // Each of the three buttons is shown and wired only when its bit is set, and each listener
        // receives this dialog so it can dismiss it. For example, mask 3 shows know and pay and
        // hides play; mask 0 leaves a dialog with no buttons.
        Dialog dialog = new FullWidthDialog(context, R.style.ThemeDialogCustom, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.online_dialog_message_box);
        TextView errorText = (TextView) dialog.findViewById(R.id.dialog_error_text);
        errorText.setText(text);

        View knowButton = dialog.findViewById(R.id.btn_know);
        if ((status & 1) == 1) {
            knowButton.setVisibility(View.VISIBLE);
            knowButton.setOnClickListener(new KnowClickListener(this, dialog));
        } else {
            knowButton.setVisibility(View.GONE);
        }

        View payButton = dialog.findViewById(R.id.btn_pay);
        if ((status & 2) == 2) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setOnClickListener(new PayClickListener(this, dialog));
        } else {
            payButton.setVisibility(View.GONE);
        }

        View playButton = dialog.findViewById(R.id.btn_play);
        if ((status & 4) == 4) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new PlayClickListener(this, dialog));
        } else {
            playButton.setVisibility(View.GONE);
        }

        dialog.show();
    }

    public void showMessage(String text) {
        showMessageBox(text, 1);
    }

    public void showMessageRes(final int resId, final int status) {
        showMessageBox(getContext().getString(resId), status);
    }

    /**
     * The string is resolved now, on the calling thread. Building and showing the dialog waits
     * until ActivityHolder runs the MessageRunnable.
     */
    public void postMessageRes(int message, int buttons) {
        ActivityHolder.getInstance().post(new MessageRunnable(this, context, getContext().getString(message), buttons));
    }

    private boolean isOnlineGaming() {
        ScreenState state = GameScreenManager.getInstance().getCurrentState();
        ScreenState screen = GameScreenManager.getInstance().getCurrentScreen();
        // && binds tighter than ||, so this is true in state ONLINE_GAME on any screen, or in
        // state GAMING while the screen is ONLINE_GAME.
        return state == ScreenState.ONLINE_GAME || state == ScreenState.GAMING && screen == ScreenState.ONLINE_GAME;
    }

    private boolean isGamingOnline() {
        ScreenState state = GameScreenManager.getInstance().getCurrentState();
        ScreenState screen = GameScreenManager.getInstance().getCurrentScreen();
        // Narrower than isOnlineGaming: true only for GAMING on the ONLINE_GAME screen.
        return state == ScreenState.GAMING && screen == ScreenState.ONLINE_GAME;
    }

    public void showLoadingRes(int resId) {
        String message = getContext().getString(resId);
        showLoading(message);
    }

    public void showLoading(String message) {
        // The notice is always logged. The dialog appears only while isOnlineGaming holds, and
        // each call replaces the text of the one reused dialog.
        OnlineUtils.showNotice("OnlineGameLogic", message);

        if (isOnlineGaming()) {
            if (loadingDialog == null) {
                loadingDialog = new FullWidthDialog(getContext(), R.style.ThemeDialogCustom, false);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setContentView(R.layout.online_dialog_loading);
            }

            TextView text = (TextView) loadingDialog.findViewById(R.id.dialog_text);
            text.setText(message);

            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void resetRoomState() {
        // Same resets as onLogin, but without asking heartbeatSender to continue.
        pendingMap.clear();
        tableSender.reset();
    }

    public void sendPlayerAction(int proId) {
        // Sends a use-prop message for proId with target 0, but only while gaming on the online
        // screen; elsewhere the call does nothing.
        if (isGamingOnline()) {
            UsePropMessage packet = new UsePropMessage();
            packet.propId        = proId;
            packet.target        = 0;
            tableSender.sendMessage(packet);
        }
    }

    public PayOrder getSeatInfo() {
        return seatInfo;
    }

    // returns the first store entry of the given type and category, or an empty one
    private RespStoreList findMatchingDv(int type, int dvType) {
        OnlineGameState state = getRoom();
        // Entries are checked in the map's iteration order, so with several matches the first one
        // met wins. The fallback is a new RespStoreList with default field values.
        if (state.roundHistory.size() > 0) {
            for (RespStoreList dv : (Collection<RespStoreList>) state.roundHistory.values()) {
                if (dv.storeType == type && dv.category == dvType) {
                    return dv;
                }
            }
        }

        RespStoreList defaultDv = new RespStoreList();
        return defaultDv;
    }

    public void sendSeatRequest(int type, int dvType) {
        // Reads userData directly, so userData must be set. The pay order is requested with 1,
        // this seat index and the matched or default store entry, before any loading dialog
        // appears.
        int seatIndex = roomState.userData.type;
        RespStoreList dv = findMatchingDv(type, dvType);
        actionSender.requestPayOrder(1, seatIndex, dv);
        // PayOrderRequester.onPayResult dismisses and clears payDialog, so each request shows one.
        if (payDialog == null) {
            payDialog = new LoadingDialog(context, "正在加载中..", R.anim.loading_ani_frame);
            payDialog.show();
        }
    }

    public boolean hasMatchingEntry(int type, int channel) {
        OnlineGameState state = getRoom();
        // Same scan as findMatchingDv, but it only reports whether any entry of this store type
        // has this category.
        if (state.roundHistory.size() > 0) {
            for (RespStoreList dv : (Collection<RespStoreList>) state.roundHistory.values()) {
                if (dv.storeType == type && dv.category == channel) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean countMatchingEntries(int type, Set channels) {
        int count = 0;

        OnlineGameState state = getRoom();
        if (state.roundHistory.size() > 0) {
            for (RespStoreList dv : (Collection<RespStoreList>) state.roundHistory.values()) {
                // The category is cast to int so it can match the Integer elements of channels,
                // and the result is true only for two or more hits. For example, channels {1, 12}
                // with entries of this type in categories 1 and 12 count 2, giving true; a single
                // hit gives false.
                boolean isMatched = channels.contains((int) dv.category);
                if (dv.storeType == type && isMatched) {
                    count++;
                }
            }
        }
        return count > 1;
    }

    /**
     * Maps the SIM operator prefix to an operator code (10, 20, 30, or 0 if unknown).
     */
    public int getNetworkOperator() {
        int operator = 0;

        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        try {
            imsi = tManager.getSubscriberId();
        } catch (SecurityException e) {
            // Without the phone-state permission the operator stays unknown.
        }
        // The IMSI is matched by its leading five digits. Two prefixes share code 10, and a null
        // or unmatched IMSI keeps 0.
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002"))
                operator = 10;
            else if (imsi.startsWith("46001"))
                operator = 30;
            else if (imsi.startsWith("46003"))
                operator = 20;
        }

        return operator;
    }

    // channel 1 is always offered; channel 12 only once the pay SDK is initialized
    public Set buildChannelSet(RespStoreList dv) {
        Set channels = new HashSet<>();

        channels.add(1);

        boolean hasChannel12 = hasMatchingEntry(dv.storeType, 12);
        if(payInitialized && hasChannel12) {
            channels.add(12);
        }

        return channels;
    }

    public void showPayChannel(final RespStoreList dv, View anchor) {
        Set channels = buildChannelSet(dv);
        boolean multi = countMatchingEntries(dv.storeType, channels);
        // The channel picker opens only when more than one channel is offered and at least two
        // store entries of dv's type match those channels. It is placed at the anchor's horizontal
        // centre on its bottom edge, in screen coordinates: an anchor at (100, 400) sized 80 by 40
        // gives (140, 440). Otherwise dv is changed in place to category 1 and requested directly.
        if (channels.size() > 1 && multi) {
            int points[] = new int[2];
            anchor.getLocationOnScreen(points);
            int midX = points[0] + anchor.getWidth() / 2;
            int midY = points[1] + anchor.getHeight();
            Point loc = new Point(midX, midY);
            PayChannel.getInstance().showChannels(dv.storeType, channels, loc);
        } else {
            dv.category = 1;
            sendSeatRequest(dv.storeType, dv.category);
        }
    }
}
