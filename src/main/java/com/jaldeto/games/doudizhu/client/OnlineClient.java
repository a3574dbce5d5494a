/*
 * Runs one online game session: player actions go out as GameMessage requests through a
 * PacketListener, and server notices come back through ClientEventForwarder, a MessageQueue and
 * MessageDispatcher into the package-private on* handlers here. Each handler first updates
 * gameState and then tells every registered GameListener, while join and connect events go to
 * MessageListeners. isConnected drains the queue through dispatchMessages, so listeners run on the
 * thread that calls it. close only acts after start has run. When the player plays cards or
 * passes, awaitingPass and pendingCards are set so the matching notice for the player's own seat
 * can be reconciled or skipped.
 */
package com.jaldeto.games.doudizhu.client;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.online.PacketListener;
import com.jaldeto.games.doudizhu.proto.BidRequest;
import com.jaldeto.games.doudizhu.proto.CardsNotice;
import com.jaldeto.games.doudizhu.proto.ChatMessage;
import com.jaldeto.games.doudizhu.proto.ChatRequest;
import com.jaldeto.games.doudizhu.proto.DoubleNotice;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GameStartNotice;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.IndexedValue;
import com.jaldeto.games.doudizhu.proto.LandResultNotice;
import com.jaldeto.games.doudizhu.proto.LandScoreRequest;
import com.jaldeto.games.doudizhu.proto.MessageFactory;
import com.jaldeto.games.doudizhu.proto.OutCardNotice;
import com.jaldeto.games.doudizhu.proto.OutCardRequest;
import com.jaldeto.games.doudizhu.proto.ReplayData;
import com.jaldeto.games.doudizhu.proto.RoomState;
import com.jaldeto.games.doudizhu.proto.ScoreRecord;
import com.jaldeto.games.doudizhu.proto.MultDataNotice;
import com.jaldeto.games.doudizhu.proto.SeatScore;
import com.jaldeto.games.doudizhu.proto.SettleNotice;
import com.jaldeto.games.doudizhu.proto.StatusCode;
import com.jaldeto.games.doudizhu.proto.ClockNotice;
import com.jaldeto.games.net.client.GameEventListener;
import com.jaldeto.games.net.client.MessageQueue;
import com.jaldeto.games.net.client.ServerInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class OnlineClient implements GameClient {
    private SharedPreferences preferences;
    /**
     * Set from a join result whose result is 1, or directly by setSeat; MessageDispatcher compares
     * user ids with it to find the host.
     */
    public int hostId;
    public ClientInfoManager gameState = new ClientInfoManager();
    /**
     * Raw list of GameListener; each handler walks it in the order listeners were added.
     */
    ArrayList roomListeners = new ArrayList();
    ArrayList userListeners = new ArrayList();
    private GameEventListener clientCallback = new ClientEventForwarder(this);
    MessageQueue connection = new MessageQueue();
    private MessageDispatcher messageDispatcher = new MessageDispatcher(this);
    private boolean started = false;
    HandlerThread handlerThread = new HandlerThread("OnlineClient");
    /**
     * PlayerInfo joins that MessageDispatcher holds until the host has a chair.
     */
    ArrayList pendingUsers = new ArrayList();
    /**
     * Seat of the last out-card notice, or -1 after a game start, so that the first play of a
     * round never counts as a change of chair.
     */
    private int lastOutChair;
    private PacketListener listener;
    /**
     * Cards sent by sendData that are not yet confirmed; null after a pass or once reconciled.
     */
    private byte[] pendingCards = null;
    /**
     * True from sendData or pause until the matching notice is reconciled in onUserOutCard,
     * onUserPassCard or onLandScoreFinished.
     */
    private boolean awaitingPass = false;
    private Handler handler;

    public OnlineClient(SharedPreferences preferences) {
        this.preferences = preferences;
        // gameState is registered as a preference listener, so ClientInfoManager must implement
        // SharedPreferences.OnSharedPreferenceChangeListener.
        preferences.registerOnSharedPreferenceChangeListener(gameState);
    }

    public void setListener(PacketListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSeat(int seat) {
        // Writes hostId directly, replacing any id taken from a join result.
        this.hostId = seat;
    }

    @Override
    public void setTimeout(long time) {
        // Stores the value in the score board's coins field; it does nothing when there is no
        // score board, and getTime then returns 0.
        if(gameState.getScoreBoard() != null)
            gameState.getScoreBoard().coins = time;
    }

    @Override
    public long getTime() {
        return gameState.getScoreBoard()!=null ? gameState.getScoreBoard().coins : 0;
    }

    public void addListener(GameListener listener) {
        roomListeners.add(listener);
    }

    @Override
    public void removeListener(GameListener listener) {
        roomListeners.remove(listener);
    }

    public void addUserListener(MessageListener listener) {
        userListeners.add(listener);
    }

    public void removeUserListener(MessageListener listener) {
        userListeners.remove(listener);
    }

    @Override
    public ClientInfoManager getClientInfoManager() {
       return gameState;
    }

    /**
     * Only changes the local score board's state and sends no request; it does nothing without a
     * score board.
     */
    private void sendAction(ClientState state) {
        if(gameState != null && gameState.getScoreBoard() != null)
            gameState.getScoreBoard().setState(state);
    }

    private void setWaiting(boolean waiting) {
        if(gameState!=null && gameState.getScoreBoard()!=null)
            gameState.getScoreBoard().setAvatarLoaded(waiting);
    }

    /**
     * The dispatcher is set before anything can be dispatched. The thread must be started before
     * getLooper, because the Handler needs that thread's looper.
     */
    public void start(ServerInfo serverInfo, GroupJoinInfo groupJoinInfo) {
        if(DebugConfig.enabled)
            Log.d("JaldeTo", "Online client: start "+DebugConfig.threadSuffix());
        started = true;
        connection.setDispatcher(messageDispatcher);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.post(new IdleTask(this));
    }

    public void close() {
        if(DebugConfig.enabled)
            Log.d("JaldeTo", "OnlineClient: Close. "+ DebugConfig.threadSuffix());
        // The started check ensures handler was created by start. The QuitTask stops the handler
        // thread, and connection.quit stops the queue.
        if(started) {
            handler.post(new QuitTask(this));
            connection.quit();
        }
    }

    @Override
    public boolean isConnected() {
        // Draining the queue here runs every queued handler on the calling thread and returns
        // dispatchMessages' result.
        return connection.dispatchMessages();
    }

    public GameEventListener getClientCallback() {
        return clientCallback;
    }

    void onGameStart(CardsNotice cards) {

        if(DebugConfig.enabled)
        Log.d("JaldeTo", "OnlineClient. GameStart.");
        gameState.resetRound(cards);
        // Resetting to -1 keeps the first out-card notice of the round from reporting a chair
        // change.
        lastOutChair = -1;
        for(Iterator iterator = roomListeners.iterator(); iterator.hasNext(); ) {
            ((GameListener)iterator.next()).onGameEnd(cards.mode == 1);
        }

    }

    void sendRequest(GameMessage msg) {
        // Requests are dropped when no PacketListener has been set.
        if(listener != null)
            listener.onPacket(msg);
    }

    @Override
    public void exit() {
        gameState.clearPlayerStates();
    }

    @Override
    public void resume() {
        // Request type 3, code 305, is sent with no body.
        sendRequest(MessageFactory.create(3, 305));
    }

    void onGameSettled(SettleNotice result) {
        if(DebugConfig.enabled)
        Log.d("JaldeTo", "OnlineClient. GameEnd.");
        gameState.onRoundTimeSync(result);
        for(Iterator iterator = roomListeners.iterator(); iterator.hasNext(); )
        {
            GameListener gamelistener = (GameListener)iterator.next();
            // The spring flag and each seat's lastActionTime are read after onRoundTimeSync has
            // updated gameState.
            gamelistener.onSettle(result.spring
                    , gameState.host.lastActionTime
                    , gameState.player1.lastActionTime
                    , gameState.player2.lastActionTime);
        }

    }

    void onGameEndExit(DoubleNotice notice) {
        if(DebugConfig.enabled)
        Log.d("JaldeTo", "OnlineClient. GameEndExit.");
        // gameState is reset before each listener's onReady, so listeners see the cleared state.
        gameState.reset();
        for(Iterator iterator = roomListeners.iterator(); iterator.hasNext(); ((GameListener)iterator.next()).onReady());
    }

    void onUserLandScore(LandResultNotice result) {
        if (DebugConfig.enabled)
            Log.d("JaldeTo", "OnlineClient: User land score, user is :" + result.seat + " res:" + result.agree + " next is" + result.nextSeat);

        // gameState turns the notice into a LandScoreAction, and every listener gets it with the
        // bidding seat.
        LandScoreAction action = gameState.onLandScore(result);
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
             ((GameListener) iterator.next()).onLandScoreAction(result.seat, action))
            ;
    }

    void onLandScoreFinished(GameStartNotice result) {
        gameState.onLandlordDecided(result);
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "OnlineClient. LandScore is finished.");
            Log.d("JaldeTo", "OnlineClient. =========START OUT CARD===========");
        }
        // The landlord's bottom cards are shown to everybody before the first play.
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext(); ) {
            ((GameListener) iterator.next()).onCardsReceived(result.seat, result.cards);
        }
        GameStartNotice gamestart;
        // A second pass runs only after every listener has had onCardsReceived; gamestart is
        // assigned in the body before the update clause calls onPlayerAction with the landlord
        // seat and the next seat.
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
             ((GameListener) iterator.next()).onPlayerAction(gamestart.seat, gamestart.nextSeat)) {
            gamestart = result;
        }

        // Clears any pending move flag so the first out-card notice of play is not treated as a
        // reply to an earlier action.
        awaitingPass = false;
    }

    void onUserOutCard(OutCardNotice result, boolean isPassCard) {
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "OnlineClient: User out card, user is :" + result.seat + " next is:" + result.nextSeat);
        }
        ClientInfo clientinfo = gameState.getScoreBoard();
        if (clientinfo != null) {
            // When nothing is pending, notify starts true and every notice is applied.
            boolean notify = !awaitingPass;
            if (!isPassCard && awaitingPass) {
                // Our own move was pending: take the sent cards back if the notice does not match them.
                if (pendingCards != null && !CardUtils.sameCards(result.cards, result.cards.length, pendingCards, pendingCards.length)) {
                    // For example, if [3, 4, 5] was sent but the notice shows other cards, those
                    // three cards go back into the hand, the state becomes PASS_CARD, and the
                    // notice is applied.
                    clientinfo.appendCards(pendingCards);
                    clientinfo.setState(ClientState.PASS_CARD);
                    notify = true;
                }
                // Both fields are cleared whether or not the cards matched, so only one notice is
                // reconciled for each sendData.
                awaitingPass = false;
                pendingCards = null;
            }
            // A matching notice for the player's own seat leaves notify false and is skipped here;
            // notices for other seats and forced notices are always applied.
            if (result.seat != clientinfo.chairId || isPassCard || notify) {
                gameState.onCardsSent(result);
                // For example, lastOutChair 1 and seat 2 give true, while seat 1 again, or
                // lastOutChair -1, gives false.
                boolean chairChanged = lastOutChair != -1 && lastOutChair != result.seat;
                lastOutChair = result.seat;
                GameListener gamelistener;
                // gamelistener is assigned in the body before the update clause calls
                // onDataReceived.
                for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
                     gamelistener.onDataReceived(result.seat, result.nextSeat, result.cards, chairChanged)) {
                    gamelistener = (GameListener) iterator.next();
                }

            }
        }
    }

    void onUserPassCard(SeatScore result, boolean forced) {
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "OnlineClient: User pass card, user is :" + result.seat + " next is:" + result.score);
        }
        ClientInfo clientinfo = gameState.getScoreBoard();
        if (clientinfo != null) {
            // notify starts true when no move is pending, so the pass is applied.
            boolean notify = !awaitingPass;
            // After pause, pendingCards is null, so nothing is put back; notify stays false and a
            // pass for the player's own seat is skipped below.
            if (!forced && awaitingPass) {
                // A pass arrived while our cards were pending: put them back into the hand.
                if (pendingCards != null) {
                    clientinfo.appendCards(pendingCards);
                    clientinfo.setState(ClientState.PASS_CARD);
                    notify = true;
                }
                // Clearing here means a second pass notice is handled as if nothing were pending.
                awaitingPass = false;
                pendingCards = null;
            }
            if (result.seat != clientinfo.chairId || forced || notify) {
                gameState.onCardPassed(result);
                GameListener gamelistener;
                // result.score is passed in the slot that onLandScoreFinished fills with the next
                // seat.
                for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
                     gamelistener.onPlayerAction(result.seat, result.score)) {
                    gamelistener = (GameListener) iterator.next();
                }

            }
        }
    }

    void onBeginRound(ReplayData myinfo) {
        // gameState is updated before each listener receives the same ReplayData through
        // onStateSync.
        gameState.onGameStateChanged(myinfo);
        GameListener gameuser;
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
             gameuser.onStateSync(myinfo)) {
            gameuser = (GameListener) iterator.next();
        }

    }

    void onCardsDealt(RoomState cardinfo) {
        gameState.onCardsPlayed(cardinfo);
        // Copies each player's type in order; an empty players array gives an empty id array.
        int playerIds[] = new int[cardinfo.players.length];
        for (int i = 0; i < cardinfo.players.length; i++) {
            playerIds[i] = cardinfo.players[i].type;
        }


        GameListener gameuser;
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
             gameuser.onCardsDealt(playerIds, cardinfo.status)) {
            gameuser = (GameListener) iterator.next();
        }

    }

    void onStartLandScore(StatusCode start) {
        if (DebugConfig.enabled)
            Log.d("JaldeTo", "OnlineClient. StartLandScore. chairId:" + start.code);

        // gameState records the bidding turn before each listener is told through onDisconnected.
        gameState.onBidTurn(start);
        GameListener gameuser;
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
             gameuser.onDisconnected()) {
            gameuser = (GameListener) iterator.next();
        }

    }

    void onPlayerStatusChanged(IndexedValue status) {
        GameListener gameuser;
        // Passes the notice's index and value to each listener's onTimerUpdated.
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
             gameuser.onTimerUpdated(status.index, status.value)) {
            gameuser = (GameListener) iterator.next();
        }

    }

    void onCardsShown(ChatMessage msg) {
        GameListener gameuser;
        // Passes the notice's kind, text and channel to each listener's onChat.
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
             gameuser.onChat(msg.kind, msg.text, msg.channel)) {
            gameuser = (GameListener) iterator.next();
        }

    }

    void onSpecialEvent(ScoreRecord magicevent) {
        GameListener gameuser;
        // Passes the whole ScoreRecord to each listener's onRoundStart.
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
             gameuser.onRoundStart(magicevent)) {
            gameuser = (GameListener) iterator.next();
        }

    }

    void onUserInfoUpdated(ClockNotice notice) {
        GameListener gameuser;
        // Passes the notice's seat and time to each listener's onTurnChanged.
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
             gameuser.onTurnChanged(notice.seat, notice.time)) {
            gameuser = (GameListener) iterator.next();
        }

    }

    void onTrusteeChanged(MultDataNotice notice) {
        GameListener gameuser;
        // Passes the notice's value and multiple to each listener's onScoreUpdated.
        for (Iterator iterator = roomListeners.iterator(); iterator.hasNext();
             gameuser.onScoreUpdated(notice.value, notice.multiple)) {
            gameuser = (GameListener) iterator.next();
        }

    }

    @Override
    public void connect() {
        // The score board is marked READY locally before request type 2, code 201, is sent.
        sendAction(ClientState.READY);
        sendRequest(MessageFactory.create(2, 201));
    }

    @Override
    public void setSoundEnabled(boolean landScore) {
        if (DebugConfig.enabled)
            Log.d("JaldeTo", "OnlineClient. LandScore:" + landScore);
        // The waiting flag is set before the land-score request, type 3 code 303, carrying the
        // land flag, is sent.
        setWaiting(true);
        GameMessage gamemessage = MessageFactory.create(3, 303);
        gamemessage.landScoreRequest = new LandScoreRequest();
        gamemessage.landScoreRequest.land = landScore;
        sendRequest(gamemessage);
    }

    @Override
    public void sendData(byte[] outCard) {
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "OnlineClient OutCard.");
            CardLogger.logCards(hostId, outCard, outCard.length);
        }
        // The array itself is kept, not a copy, so it must stay unchanged until the notice for
        // this move is reconciled.
        pendingCards = outCard;
        awaitingPass = true;
        setWaiting(true);
        GameMessage gamemessage = MessageFactory.create(3, 301);
        gamemessage.outCardRequest = new OutCardRequest();
        gamemessage.outCardRequest.cards = outCard;
        sendRequest(gamemessage);
    }

    @Override
    public void pause() {
        if (DebugConfig.enabled)
            Log.d("JaldeTo", "OnlineClient. PassCard.");

        // The flag is raised with no pending cards, so the next pass notice restores nothing and,
        // for the player's own seat, is skipped.
        awaitingPass = true;
        pendingCards = null;
        setWaiting(true);
        GameMessage gamemessage = MessageFactory.create(3, 302);
        sendRequest(gamemessage);
    }

    @Override
    public void setLevel(int level) {
        setWaiting(true);
        // Sends the bid as request type 3, code 304.
        GameMessage gamemessage = MessageFactory.create(3, 304);
        gamemessage.bidRequest = new BidRequest();
        gamemessage.bidRequest.bid = level;
        sendRequest(gamemessage);
    }

    @Override
    public void onError(String errorMessage, int inCardCount) {
        setWaiting(true);
        // Sends request type 3, code 306, with errorMessage as the text and inCardCount as the
        // channel.
        GameMessage gamemessage = MessageFactory.create(3, 306);
        gamemessage.chatRequest = new ChatRequest();
        gamemessage.chatRequest.channel = inCardCount;
        gamemessage.chatRequest.text = errorMessage;
        sendRequest(gamemessage);
    }
}
