/*
 * Plays one seat of a Dou Dizhu table automatically. Game notices arrive through a
 * ClientMessageListener registered on the GameClientApi, and the on... methods update the hand and
 * the RoundTracker, then answer with bid, play or pass GameMessages. start must run before stop,
 * onGameEnd or onGameEndExit, because it creates the HandlerThread and Handler those methods post
 * to. hand is a fixed 20-byte array whose first cardCount entries are live, and a landlord's three
 * extra cards go into slots 17 to 19. Each reply waits cardSpeed milliseconds on the calling
 * thread, and preference changes can update that delay.
 */
package com.jaldeto.games.doudizhu.client;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.jaldeto.games.net.client.GameClientApi;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.proto.CardsNotice;
import com.jaldeto.games.doudizhu.proto.DoubleNotice;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GameStartNotice;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.LandResultNotice;
import com.jaldeto.games.doudizhu.proto.LandScoreRequest;
import com.jaldeto.games.doudizhu.proto.OutCardNotice;
import com.jaldeto.games.doudizhu.proto.OutCardRequest;
import com.jaldeto.games.doudizhu.proto.SeatScore;
import com.jaldeto.games.doudizhu.proto.SettleNotice;
import com.jaldeto.games.doudizhu.proto.StatusCode;
import com.jaldeto.games.doudizhu.strategy.RoundTracker;

public class AndroidClient implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Seat the server names to bid first, stored from StatusCode.code in onLandSeatDecided.
     */
    private int firstLandSeat;

    /**
     * Number of live cards at the front of hand: the dealt count, then 20 after winning the
     * landlord, then reduced by each of this seat's own plays.
     */
    private int cardCount = 0;

    /**
     * In this class seatId appears only in log output, while mySeat is the value every seat
     * comparison uses.
     */
    int seatId;

    int mySeat;

    String playerName;

    /**
     * Delay in milliseconds before each play, pass and grab bid; replaced from the "cardspeed"
     * preference, which reads as 1500 when absent.
     */
    private int cardSpeed;

    GameClientApi client;

    HandlerThread thread;

    /**
     * Twenty slots, the most a landlord holds; cardCount, not the array length, marks where the
     * live cards end.
     */
    private byte[] hand = new byte[20];
    /**
     * Reset each round, told the landlord seat and every play, and asked which cards to lead or
     * answer with.
     */
    RoundTracker strategy;
    /**
     * Given the hand at deal time and asked whether to bid for landlord.
     */
    private BidStrategy tracker;
    ClientMessageListener eventRelay;
    public CardUtils gameState = new CardUtils();

    /**
     * Seat of the most recent play notice; onTurnStart compares it with mySeat to choose between
     * leading and answering.
     */
    private int lastOutSeat;
    private Handler handler;

    /**
     * The listener is registered before anything is sent, but no thread exists yet; start creates
     * it.
     */
    public AndroidClient(GameClientApi gameClient, int cardSpeed) {

        eventRelay = new ClientMessageListener(this);

        tracker = new BidStrategy();
        client = gameClient;

        client.setListener(eventRelay);

        strategy = new RoundTracker();

        this.cardSpeed = cardSpeed;
    }

    /**
     * Joining is posted to a new HandlerThread, so it runs off the caller's thread, and the later
     * close and delayed ready tasks go to this same handler.
     */
    public void start(ServerInfo serverInfo, GroupJoinInfo joinInfo) {

        this.playerName = joinInfo.name;
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "AndroidClient " + this.playerName + ": Start Android." + DebugConfig.threadSuffix());
        }

        thread = new HandlerThread("AndroidClient");
        thread.start();
        handler = new Handler(thread.getLooper());

        handler.post(new JoinGameTask(this, serverInfo, joinInfo));
    }

    public void stop() {

        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "AndroidClient " + this.playerName + ": Close Android." + DebugConfig.threadSuffix());
        }

        handler.post(new ClientCloseTask(this));
    }

    void onGameStart(CardsNotice notice) {
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "AndroidClient:" + this.playerName + " " + seatId + " GameStart.");
        }

        // a new round: forget the last round's played counts and jokers
        strategy.reset();
        CardUtils.sortCards(notice.cards, notice.cards.length);

        // The sorted deal fills the front of hand, and cardCount is set to the dealt length right
        // after.
        System.arraycopy(notice.cards, 0, hand, 0, notice.cards.length);

        cardCount = notice.cards.length;

        CardLogger.logCards(seatId, hand, cardCount);

        // set hand to ai
        tracker.setHand(hand);

        GameMessage req = new GameMessage();
        req.type = 3;
        req.code = 305;

        client.send(req);
    }

    /**
     * Only the seat chosen to bid first answers here, with a non-grab bid that waits a fixed 500
     * ms; the other seats wait for onLandScoreBid.
     */
    void onLandSeatDecided(StatusCode m) {
        firstLandSeat = m.code;

        if (mySeat == firstLandSeat) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "AndroidClient: " + mySeat + " start land is Android, LandScore");
            }
            sendLandScore(false);
        }
    }


    /**
     * Queues a SendReadyTask on the worker handler with a 5000 ms delay instead of replying
     * inline.
     */
    void onGameEnd(SettleNotice notice) {
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "AndroidClient:" + this.playerName + " " + seatId + " GameEnd.");
        }
        handler.postDelayed(new SendReadyTask(this), 5000);
    }

    void onGameEndExit(DoubleNotice notice) {
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "AndroidClient:" + this.playerName + " " + seatId + " GameEndExit.");
        }
        handler.postDelayed(new ReadyRetryTask(this), 1000);
    }

    /**
     * Answers only when the notice names this seat as the next bidder; that answer is a grab, so
     * it waits cardSpeed rather than 500 ms.
     */
    void onLandScoreBid(LandResultNotice notice) {
        if (notice.nextSeat == mySeat) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "AndroidClient: " + mySeat + " handleLandScore, user is:" + notice.seat
                        + " and next is Android");
            }

            sendLandScore(true);
        }
    }

    /**
     * Every seat records the landlord in the tracker; only the landlord seat takes the bottom
     * cards, re-sorts all 20 and leads with playOpeningCard.
     */
    void onLandScoreResult(GameStartNotice notice) {

        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "AndroidClient: " + mySeat + " handLandScoreRes finishied.");
        }

        strategy.setLandlordSeat(notice.seat);

        if (notice.seat == mySeat) {
            // Assumes a 17-card deal, so slots 17, 18 and 19 take the three bottom cards and
            // cardCount becomes 20.
            System.arraycopy(notice.cards, 0, this.hand, 17, 3);
            cardCount = 20;
            CardUtils.sortCards(hand, this.hand.length);
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "AndroidClient:" + this.playerName + " " + mySeat + " LandScore is finished.");
                Log.d("JaldeTo", "AndroidClient:" + this.playerName + " " + mySeat + " =========START OUT CARD===========");
            }
            playOpeningCard();
        }
    }

    /**
     * Every play reaches the tracker first, so any reply computed below already counts it. Another
     * seat's play triggers a reply only when this seat is named as next.
     */
    void onCardPlayed(OutCardNotice notice) {
        lastOutSeat = notice.seat;

        strategy.recordPlay(notice.seat, notice.cards);

        if (notice.seat == mySeat) {
            // cardCount drops by the number of cards played, for example from 20 to 18 after a
            // pair.
            CardUtils.removeCards(notice.cards, this.hand, cardCount);
            cardCount -= notice.cards.length;
        } else {
            if (notice.nextSeat == mySeat) {
                playCard();
            }
        }
    }

    /**
     * The notice's score field is compared with mySeat as a seat number. If the last recorded play
     * was this seat's own, it leads with playOpeningCard; otherwise it answers with playCard.
     */
    void onTurnStart(SeatScore notice) {
        if (notice.score == mySeat) {
            if (lastOutSeat == mySeat) {
                playOpeningCard();
            } else {
                playCard();
            }
        }
    }

    final void sendReady() {

        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "AndroidClient: " + mySeat + " Ready");
        }

        GameMessage req = new GameMessage();
        req.type = 2;
        req.code = 201;

        client.send(req);
    }

    /**
     * Interrupts during either sleep are swallowed and the bid is still sent. The yes or no comes
     * from BidStrategy using the hand it was given at deal time.
     */
    private void sendLandScore(boolean grab) {
        if (grab) {
            sleepCardSpeed();
        } else {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }
        }

        // 抢地主
        boolean decision = tracker.shouldBid();

        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "AndroidClient: " + mySeat + " LandScore:" + decision);
        }

        GameMessage req = new GameMessage();
        req.type = 3;
        req.code = 303;
        req.landScoreRequest = new LandScoreRequest();

        req.landScoreRequest.land = decision;

        client.send(req);
    }

    /**
     * Every play, including the empty array from sendEmptyOutCard, goes out as type 3 code 301.
     * The sleep blocks whichever thread delivered the notice.
     */
    public void sendOutCard(byte[] cards) {
        sleepCardSpeed();

        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "AndroidClient: " + mySeat + " OutCard.");
            CardLogger.logCards(seatId, cards, cards.length);
        }

        GameMessage req = new GameMessage();
        req.type = 3;
        req.code = 301;
        req.outCardRequest = new OutCardRequest();

        req.outCardRequest.cards = cards;

        client.send(req);
    }

    private void sendPass() {
        sleepCardSpeed();

        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "AndroidClient: " + mySeat + " PassCard.");
        }

        GameMessage req = new GameMessage();
        req.type = 3;
        req.code = 302;

        client.send(req);
    }

    /**
     * Answers another seat's play: a null or empty result from fallbackResponse becomes a pass
     * (code 302), anything else a play.
     */
    public void playCard() {
        byte[] out = this.strategy.fallbackResponse(this.hand, cardCount);
        if (out == null || out.length == 0) {
            sendPass();
        } else {
            sendOutCard(out);
        }
    }

    /**
     * When leading, a null result is sent as an empty play with code 301, not as a pass; a
     * non-null empty array is sent unchanged.
     */
    public void playOpeningCard() {
        byte[] out = this.strategy.primaryResponse(this.hand, cardCount);
        if (out == null) {
            sendEmptyOutCard();
        } else {
            sendOutCard(out);
        }
    }

    private void sendEmptyOutCard() {
        sendOutCard(new byte[]{});
    }

    private void sleepCardSpeed() {
        try {
            Thread.sleep(cardSpeed);
        } catch (Exception e) {
        }
    }

    /**
     * Only the "cardspeed" key changes anything here; other keys are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        if ("cardspeed".equals(key)) {
            cardSpeed = pref.getInt("cardspeed", 1500);
        }
    }
}
