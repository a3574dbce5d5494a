/*
 * Runs a three-seat Doudizhu round on the host side. reset deals 17 cards per seat plus 3 bottom
 * cards, and sendMessage routes client requests by code to the bid, land-score, ready, play and
 * pass handlers. Each handler checks whose turn it is before changing state and announcing the
 * result through the RoomManager. Turn order, bid states, the last played cards and the
 * multipliers live in fields that all handlers share. TimerHandler ends two phases a second later:
 * message 101 calls finishLandScore and message 100 calls setState to settle. setRoomManager must
 * run first, because it supplies the listener, the timer and the cleared round state.
 */
package com.jaldeto.games.doudizhu.game;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.proto.BidRequest;
import com.jaldeto.games.doudizhu.proto.CardGroup;
import com.jaldeto.games.doudizhu.proto.CardsNotice;
import com.jaldeto.games.doudizhu.proto.ChatMessage;
import com.jaldeto.games.doudizhu.proto.DoubleNotice;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GameStartNotice;
import com.jaldeto.games.doudizhu.proto.LandResultNotice;
import com.jaldeto.games.doudizhu.proto.LandScoreRequest;
import com.jaldeto.games.doudizhu.proto.MessageFactory;
import com.jaldeto.games.doudizhu.proto.OutCardNotice;
import com.jaldeto.games.doudizhu.proto.OutCardRequest;
import com.jaldeto.games.doudizhu.proto.RoomState;
import com.jaldeto.games.doudizhu.proto.SeatCardInfo;
import com.jaldeto.games.doudizhu.proto.SeatScore;
import com.jaldeto.games.doudizhu.proto.SettleNotice;
import com.jaldeto.games.doudizhu.proto.StatusCode;
import com.jaldeto.games.doudizhu.proto.TimeRange;
import com.jaldeto.games.net.server.GameHost;
import com.jaldeto.games.net.server.RoomManager;
import com.jaldeto.games.net.server.ServerPlaceholder;

import java.util.Random;

public class DoudizhuGame extends ServerPlaceholder implements GameHost {
	/**
	 * Count of settled rounds in a row whose winning seat was not startSeat; from 3 upward it
	 * forces the seat-specific deal in reset.
	 */
	private int streak;
	private RoomManager listener;
	private int[] playCounts;
	private int baseScore;
	private CardUtils cardUtils;
	/**
	 * Seat whose turn it is; -1 means no seat may act, such as after bidding ends or a hand
	 * empties.
	 */
	private int currentUser;
	private byte[] handSizes;
	/**
	 * 20 slots per seat: 17 dealt cards, then room for the 3 bottom cards given to the landlord.
	 */
	private byte[][] hands;
	private boolean[] ready;
	private byte[] bottomCards;
	/**
	 * Per seat: -1 has not answered the land-score round, 0 declined, 1 claimed at least once.
	 */
	private int[] bidStates;
	/**
	 * Cards that must be beaten; null means the current seat leads freely and may not pass.
	 */
	private byte[] lastCards;
	private int lastOutUser;
	private int landlord;
	private int lastLandUser;
	private int bidMultiplier;
	private int bombMultiplier;
	private boolean[] wantsToBid;
	private boolean biddingStarted;
	private TimerHandler timer;
	private boolean redealEnabled;
	private int firstBidder;
	private int startSeat;
	private boolean freshDeal;
	private Random random;
	/**
	 * Deals left before the seat-specific deal is used; -1 means not yet chosen.
	 */
	private int redealCountdown;

	public DoudizhuGame() {
		super();

		this.cardUtils = new CardUtils();
		this.bottomCards = new byte[3];
		this.hands = new byte[3][20];
		this.handSizes = new byte[3];
		this.playCounts = new int[3];
		this.firstBidder = -1;
		this.ready = new boolean[3];
		this.wantsToBid = new boolean[3];
		this.bidStates = new int[3];
		this.startSeat = -1;
		streak = 0;
		this.random = new Random();
		redealCountdown = -1;
	}
	
	@Override
	public void setRoomManager(RoomManager listener) {
		this.listener = listener;
		// Clears the round state. Until this runs, bidStates are 0 rather than -1, so bidding
		// needs this call first.
		close();
		this.timer = new TimerHandler(this);
	}

	@Override
	public void open() {
		// Cancels pending settle (100) and land-finish (101) callbacks and drops the handler;
		// setRoomManager builds a new one.
		if (this.timer != null) {
			this.timer.removeMessages(100);
			this.timer.removeMessages(101);
			this.timer = null;
		}
	}
	
	@Override
	public void setRoomId(int id) {
		this.startSeat = id;
	}
	
	@Override
	public void setPaused(boolean paused) {
		this.redealEnabled = paused;
	}

	/**
	 * Resets per-round state but keeps ready, streak, redealCountdown, firstBidder and the
	 * listener.
	 */
	@Override
	public void close() {
		for (int i = 0; i < 3; i++) {
			this.bottomCards[i] = 0;
			for (int j = 0; j < 20; j++) {
				this.hands[i][j] = 0;
			}
			this.handSizes[i] = 0;
			this.playCounts[i] = 0;
			this.bidStates[i] = -1;
			this.wantsToBid[i] = false;
			this.bidStates[i] = -1;
		}

		this.landlord = -1;
		this.currentUser = -1;
		this.lastOutUser = -1;
		this.lastCards = null;
		this.lastLandUser = -1;
		this.bidMultiplier = 1;
		this.bombMultiplier = 1;
		this.baseScore = 0;
		this.freshDeal = true;
		this.biddingStarted = false;
	}

	@Override
	public boolean isStarted() {
		return true;
	}

	@Override
	public void reset() {
		if (DebugConfig.enabled)
			Log.d("JaldeTo", "DouDiZhu. GameStart");

		// The first deal picks a countdown of 1 to 5.
		if (redealCountdown == -1)
			redealCountdown = random.nextInt(5) + 1;
		this.biddingStarted = true;
		byte[] cards = new byte[54];

		// The seat-specific deal runs only when redealEnabled is set and either 3 or more rounds
		// in a row were not won by startSeat, or the countdown has run out. It then restarts the
		// countdown at 5 to 10.
		if (redealEnabled && (streak >= 3 || redealCountdown == 0)) {
			int n = random.nextInt(6);
			redealCountdown = 5 + n;
			this.cardUtils.deal(cards, startSeat);
		} else {
			redealCountdown--;
			this.cardUtils.deal(cards);
		}
		// Seat 0 takes cards 0-16, seat 1 takes 17-33, seat 2 takes 34-50, and cards 51-53 are the
		// bottom.
		System.arraycopy(cards, 0, this.hands[0], 0, 17);
		System.arraycopy(cards, 17, this.hands[1], 0, 17);
		System.arraycopy(cards, 34, this.hands[2], 0, 17);
		System.arraycopy(cards, 51, this.bottomCards, 0, 3);
		this.handSizes[0] = this.handSizes[1] = this.handSizes[2] = 17;

		this.currentUser = new Random().nextInt(3);
		this.ready[0] = this.ready[1] = this.ready[2] = false;

		byte[] bytes = null;
		for (int i = 0; i < 3; i++) {
			bytes = new byte[17];
			System.arraycopy(this.hands[i], 0, bytes, 0, 17);
			GameMessage msg = MessageFactory.create(13, 1301);
			msg.cardsNotice = new CardsNotice();
			msg.cardsNotice.cards = bytes;
			// Mode 1 marks a redeal, because finishLandScore clears freshDeal before calling reset
			// when nobody claimed.
			msg.cardsNotice.mode = (this.freshDeal ? 0 : 1);

			this.listener.dispatchMessage(i, msg);
		}

		// Seats that asked to bid before the deal have their full hands announced with status 5.
		int count = 0;
		for (int i = 0; i < 3; i++)
			if (this.wantsToBid[i])
				count++;
		if (count > 0) {
			GameMessage msg = MessageFactory.create(13, 1307);
			msg.roomState = new RoomState();
			msg.roomState.status = 5;
			msg.roomState.players = new CardGroup[count];
			count = 0;
			for (int i = 0; i < 3; i++) {
				if (!this.wantsToBid[i])
					continue;
				byte[] b = new byte[17];
				System.arraycopy(this.hands[i], 0, b, 0, 17);
				msg.roomState.players[count] = new CardGroup();
				msg.roomState.players[count].type = i;
				msg.roomState.players[count].cards = b;
				count++;
			}
			this.listener.dispatchMessage(-1, msg);
		}
	}

	@Override
	public void setState(int useId, int state) {
		// Ending a round reopens the pre-deal bid window and forgets who asked to bid first.
		this.biddingStarted = false;
		this.firstBidder = -1;
		switch (state) {
		case 0:
			settleRound(useId);
			break;
		case 1:
			handleDouble(useId);
			break;
		}
	}

	private void settleRound(int useId) {
		// streak resets when startSeat emptied its hand or is unset, and grows otherwise, even
		// when startSeat's partner won.
		if (useId == startSeat || startSeat == -1)
			streak = 0;
		else
			streak++;
		byte mul = (byte)(this.isSpring(useId) ? 2 : 1);
		// Example: baseScore 30, bidMultiplier 1, one bomb-type play (bombMultiplier 2), no spring
		// gives 30*4*1*2*1 = 240. A landlord win is +480, and each farmer gets -240.
		int score = this.baseScore * 4 * this.bidMultiplier
				* this.bombMultiplier * mul;
		int lord_score = 0;
		int farmer_score = 0;
		// The landlord wins or loses double against the two farmers.
		if (this.landlord == useId) {
			lord_score = 2 * score;
			farmer_score = 0 - score;
		} else {
			lord_score = 0 - 2 * score;
			farmer_score = score;
		}

		for (int i = 0; i < 3; i++) {
			TimeRange data = listener.getUserData(i);
			if (i == this.landlord) {
				// A positive score counts in end and anything else in duration, so a zero score
				// (no claim raised baseScore) counts as a loss. elapsedMs keeps the running total.
				if (lord_score > 0)
					data.end++;
				else
					data.duration++;
				data.elapsedMs += lord_score;
			} else {
				if (farmer_score > 0)
					data.end++;
				else
					data.duration++;
				data.elapsedMs += farmer_score;
			}
			listener.getPlayer(i).timestamp = data.elapsedMs;
		}

		for (int i = 0; i < 3; i++) {
			TimeRange data = listener.getUserData(i);
			GameMessage msg = MessageFactory.create(13, 1302);
			msg.settleNotice = new SettleNotice();
			// Every seat receives the same win flag, which tells whether the landlord won, not
			// whether that seat did.
			msg.settleNotice.win = (useId == this.landlord);
			msg.settleNotice.spring = (mul == 2);
			msg.settleNotice.score = data;
			this.sendSettleCards(i, msg.settleNotice);
			this.listener.dispatchMessage(i, msg);
		}
		this.listener.isRunning();
	}

	/**
	 * With the landlord as winner, a spring means neither farmer played once. With a farmer as
	 * winner, it means the landlord played exactly one time. The range check covers a landlord of
	 * -1.
	 */
	private boolean isSpring(int score) {
		if (score == this.landlord) {
			for (int i = 0; i < 3; i++)
				if (i != this.landlord && this.playCounts[i] > 0)
					return false;
			return true;
		}
		if (this.landlord < 0 || this.landlord >= this.playCounts.length)
			return false;
		return this.playCounts[this.landlord] == 1;
	}

	private void handleDouble(int user) {
		GameMessage msg = MessageFactory.create(13, 1303);
		msg.doubleNotice = new DoubleNotice();
		msg.doubleNotice.seat = user;
		this.listener.dispatchMessage(-1, msg);
		this.listener.isRunning();
	}

	private void sendSettleCards(int sendSeat, SettleNotice notice) {
		notice.firstPlayer = new SeatCardInfo();
		notice.secondPlayer = new SeatCardInfo();
		int[] users = new int[2];
		// Each seat is shown the other two seats' remaining cards, in the order 0→(1,2), 1→(2,0),
		// 2→(0,1).
		if (sendSeat == 0) {
			users[0] = 1;
			users[1] = 2;
		} else if (sendSeat == 1) {
			users[0] = 2;
			users[1] = 0;
		} else if (sendSeat == 2) {
			users[0] = 0;
			users[1] = 1;
		}

		for (int i = 0; i < 2; i++)
			if (i == 0) {
				notice.firstPlayer.cards = new byte[this.handSizes[users[i]]];
				notice.firstPlayer.info = this.listener.getUserData(users[i]);
				System.arraycopy(this.hands[users[i]], 0, notice.firstPlayer.cards, 0, this.handSizes[users[i]]);
			} else {
				notice.secondPlayer.cards = new byte[this.handSizes[users[i]]];
				notice.secondPlayer.info = this.listener.getUserData(users[i]);
				System.arraycopy(this.hands[users[i]], 0, notice.secondPlayer.cards, 0, this.handSizes[users[i]]);
			}
	}

	@Override
	public void sendMessage(int sendSeat, GameMessage msg) {
		GameMessage m;
		switch (msg.code) {
		case 301:
			handleOutCard(sendSeat, msg.outCardRequest);
			break;
		case 302:
			handlePass(sendSeat);
			break;
		case 303:
			handleLandScore(sendSeat, msg.landScoreRequest);
			break;
		case 304:
			handleBidRequest(sendSeat, msg.bidRequest);
			break;
		case 305:
			handleReady(sendSeat);
			break;
		case 306:
			m = MessageFactory.create(13, 1310);
			m.chatMessage = new ChatMessage();
			// The relayed chat carries the sender's seat in kind.
			m.chatMessage.kind = sendSeat;
			m.chatMessage.channel = msg.chatRequest.channel;
			m.chatMessage.text = msg.chatRequest.text;
			this.listener.dispatchMessage(-1, m);
			break;
		}
	}

	private void handleReady(int sendSeat) {
		if (sendSeat < 0 || sendSeat > 2)
			return;
		this.ready[sendSeat] = true;
		for (int i = 0; i < 3; i++) {
			if (!this.ready[i]) {
				return;
			}
		}
		GameMessage m = MessageFactory.create(13, 1309);
		m.statusCode = new StatusCode();
		// The first seat to send a bid request leads. Otherwise the random seat chosen in reset
		// leads, with 0 as a fallback.
		if (this.firstBidder >= 0 && this.firstBidder <= 2) {
			m.statusCode.code = this.firstBidder;
			this.currentUser = this.firstBidder;
		} else if (this.currentUser >= 0 && this.currentUser <= 2)
			m.statusCode.code = this.currentUser;
		else {
			m.statusCode.code = 0;
			this.currentUser = 0;
		}

		this.listener.dispatchMessage(-1, m);
	}

	private void handleOutCard(int user, OutCardRequest request) {
		if (user != this.currentUser) {
			if (DebugConfig.enabled)
				Log.d(
						"JaldeTo",
						"DouDiZhu. handle out card. error. user is not current.");
			return;
		}

		// Checks run in order: turn, ownership, valid type (100 means invalid), then beating
		// lastCards when there is a lead to beat.
		if (request == null || !holdsCards(user, request.cards)) {
			if (DebugConfig.enabled)
				Log.d(
						"JaldeTo",
						"DouDiZhu. handle out card. error. cards not in hand");
			return;
		}

		if (DebugConfig.enabled)
			Log.d("JaldeTo", "DouDiZhu. handle out card. " + user
					+ " out card");
		this.cardUtils.sort(request.cards, request.cards.length);
		int type = this.cardUtils.getCardType(request.cards, request.cards.length);

		if (type == 100) {
			if (DebugConfig.enabled)
				Log.d(
						"JaldeTo",
						"DouDiZhu. handle out card. error. card is invalid");
			return;
		}

		if (this.lastCards != null) {
			boolean result = this.cardUtils.canBeat(this.lastCards, this.lastCards.length,
					request.cards, request.cards.length);
			if (!result) {
				if (DebugConfig.enabled)
					Log.d("JaldeTo",
							"DouDiZhu. handle out card. error. card can't compare");
				return;
			}
		}

		// lastCards keeps the sorted request array, which is also what the notice sends.
		this.lastCards = request.cards;
		this.cardUtils.removeCards(request.cards, this.hands[user], this.handSizes[user]);
		this.playCounts[user] += 1;
		this.handSizes[user] = (byte)(this.handSizes[user] - request.cards.length);

		// Play types 12 and 13 each double bombMultiplier, so two of them make it 4.
		if (type == 12 || type == 13)
			this.bombMultiplier *= 2;

		this.lastOutUser = user;

		// An emptied hand ends play, and settlement runs one second later through timer message
		// 100 with this seat in arg1.
		if (this.handSizes[user] == 0)
			this.currentUser = -1;
		else {
			this.currentUser = nextPlayer();
		}

		GameMessage msg = MessageFactory.create(13, 1304);
		msg.outCardNotice = new OutCardNotice();
		msg.outCardNotice.seat = user;
		msg.outCardNotice.cards = this.lastCards;
		msg.outCardNotice.nextSeat = this.currentUser;

		this.listener.dispatchMessage(-1, msg);
		if (this.currentUser == -1)
			this.timer.sendMessageDelayed(this.timer.obtainMessage(100, user, 0), 1000L);
	}

	private boolean holdsCards(int user, byte[] cards) {
		if (user < 0 || user > 2 || cards == null)
			return false;
		int size = this.handSizes[user];
		if (cards.length == 0 || cards.length > size)
			return false;
		// used stops two requested cards from matching the same hand slot. With hand [5,5,9], the
		// request [5,5] passes, but [9,9] fails on the second 9.
		boolean[] used = new boolean[size];
		for (byte card : cards) {
			int j = 0;
			while (j < size && (used[j] || this.hands[user][j] != card))
				j++;
			if (j == size)
				return false;
			used[j] = true;
		}
		return true;
	}

	private void handlePass(int user) {
		if (user != this.currentUser) {
			if (DebugConfig.enabled)
				Log.d(
						"JaldeTo",
						"DouDiZhu. handle pass card. error. user is not current.");
			return;
		}
		if (this.lastCards == null) {
			if (DebugConfig.enabled)
				Log.d(
						"JaldeTo",
						"DouDiZhu. handle pass card. error. turn card is null.");
			return;
		}

		if (DebugConfig.enabled) {
			Log.d("JaldeTo", "DouDiZhu. handle pass card. " + user
					+ " pass card");
		}

		this.currentUser = nextPlayer();
		// When the turn comes back to the last player, both others have passed and the table is
		// cleared for a free lead. Example: 0 plays, 2 passes, 1 passes, so seat 0 leads again.
		if (this.currentUser == this.lastOutUser) {
			this.lastCards = null;
		}

		GameMessage msg = MessageFactory.create(13, 1305);
		msg.seatScore = new SeatScore();
		msg.seatScore.seat = user;
		// SeatScore is reused here: score holds the next seat, not points.
		msg.seatScore.score = this.currentUser;

		this.listener.dispatchMessage(-1, msg);
	}

	private void handleLandScore(int user, LandScoreRequest request) {
		if (user != this.currentUser) {
			if (DebugConfig.enabled)
				Log.d(
						"JaldeTo",
						"DouDiZhu. handle land score. error. user is not current. currentuser:"
								+ this.currentUser + " landuser:" + user);
			return;
		}

		if (DebugConfig.enabled) {
			Log.d("JaldeTo", "DouDiZhu. handle land score. " + user + " land:"
					+ request.land);
		}

		// The first claim sets baseScore to 15 and each later claim doubles it: 15, 30, 60.
		if (request.land) {
			if (this.baseScore == 0)
				this.baseScore = 15;
			else
				this.baseScore *= 2;

		}

		if (!request.land) {
			this.bidStates[user] = 0;
		} else {
			this.lastLandUser = user;
			// A seat that claims a second time ends bidding at once as landlord; the result is
			// applied a second later by message 101.
			if (this.bidStates[user] == 1) {
				GameMessage msg = MessageFactory.create(13, 1306);
				msg.landResultNotice = new LandResultNotice();
				msg.landResultNotice.agree = request.land;
				msg.landResultNotice.seat = user;
				msg.landResultNotice.nextSeat = -1;

				this.currentUser = -1;
				if (DebugConfig.enabled)
					Log.d("JaldeTo",
							"DouDiZhu. handle land score, land score is finished");
				this.listener.dispatchMessage(-1, msg);
				this.timer.sendEmptyMessageDelayed(101, 1000L);
				return;
			}

			this.bidStates[user] = 1;
		}

		if (allBidsMade()) {
			int sum = sumBidStates();
			// Once every seat has answered, a sum of 0 (nobody claimed, which leads to a redeal)
			// or 1 (exactly one claimant) ends bidding.
			if ((sum == 0) || (sum == 1)) {
				GameMessage msg = MessageFactory.create(13, 1306);
				msg.landResultNotice = new LandResultNotice();
				msg.landResultNotice.agree = request.land;
				msg.landResultNotice.seat = user;
				msg.landResultNotice.nextSeat = -1;

				this.currentUser = -1;
				if (DebugConfig.enabled)
					Log.d("JaldeTo",
							"DouDiZhu. handle land score, land score is finished");
				this.listener.dispatchMessage(-1, msg);
				this.timer.sendEmptyMessageDelayed(101, 1000L);
				return;
			}
		}

		this.currentUser = nextPlayer();
		// Skips seats that declined. The loop ends, because a total of all declines returned
		// above.
		while (this.bidStates[this.currentUser] == 0) {
			this.currentUser = nextPlayer();
		}

		// Ends bidding when every other seat has declined or been passed and the turn reaches the
		// last claimant.
		if (this.lastLandUser == this.currentUser) {
			GameMessage msg = MessageFactory.create(13, 1306);
			msg.landResultNotice = new LandResultNotice();
			msg.landResultNotice.agree = request.land;
			msg.landResultNotice.seat = user;
			msg.landResultNotice.nextSeat = -1;

			this.currentUser = -1;
			if (DebugConfig.enabled)
				Log.d("JaldeTo",
						"DouDiZhu. handle land score, land score is finished");
			this.listener.dispatchMessage(-1, msg);
			this.timer.sendEmptyMessageDelayed(101, 1000L);
			return;
		}

		GameMessage msg = MessageFactory.create(13, 1306);
		msg.landResultNotice = new LandResultNotice();
		msg.landResultNotice.agree = request.land;
		msg.landResultNotice.seat = user;
		msg.landResultNotice.nextSeat = this.currentUser;

		this.listener.dispatchMessage(-1, msg);
	}

	private boolean allBidsMade() {
		for (int i = 0; i < 3; i++) {
			if (this.bidStates[i] == -1)
				return false;
		}
		return true;
	}

	private int sumBidStates() {
		int n = 0;
		for (int i = 0; i < 3; i++)
			n += this.bidStates[i];
		return n;
	}

	private void handleBidRequest(int user, BidRequest request) {
		boolean increased = false;
		if (this.firstBidder == -1) {
			this.firstBidder = user;
		}
		// Before a deal, a request only marks the seat for hand reveal and raises bidMultiplier to
		// at least 5.
		if (!this.biddingStarted) {
			this.wantsToBid[user] = true;
			if (this.bidMultiplier < 5)
				this.bidMultiplier = 5;
			return;
		}

		// Only a higher bid changes the multiplier, and status 0 tells clients there was no raise.
		if (this.bidMultiplier < request.bid) {
			increased = true;
			this.bidMultiplier = request.bid;
		}

		byte[] cards = new byte[this.handSizes[user]];
		System.arraycopy(this.hands[user], 0, cards, 0, this.handSizes[user]);
		GameMessage msg = MessageFactory.create(13, 1307);
		msg.roomState = new RoomState();
		msg.roomState.players = new CardGroup[1];
		msg.roomState.players[0] = new CardGroup();
		msg.roomState.players[0].type = user;
		msg.roomState.players[0].cards = cards;
		if (increased) {
			msg.roomState.status = request.bid;
		} else {
			msg.roomState.status = 0;
		}
		this.listener.dispatchMessage(-1, msg);
	}

	final void finishLandScore() {
		// With no claimant, the round is cleared and redealt, and reset then sends mode 1.
		if (this.lastLandUser == -1) {
			if (DebugConfig.enabled)
				Log.d("JaldeTo",
						"DouDiZhu. landScoreOver, no one land, restart");
			close();
			this.freshDeal = false;
			reset();
		} else {
			GameMessage msg;

			this.landlord = this.lastLandUser;
			this.currentUser = this.landlord;
			// The size check keeps the bottom cards from being added twice, which leaves the
			// landlord with 20 cards to lead.
			if (this.handSizes[this.landlord] == 17) {
				System.arraycopy(this.bottomCards, 0, this.hands[this.landlord], 17, 3);
				this.handSizes[this.landlord] += 3;
			}
			msg = MessageFactory.create(13, 1308);
			msg.gameStartNotice = new GameStartNotice();
			msg.gameStartNotice.seat = this.landlord;
			msg.gameStartNotice.cards = this.bottomCards;

			this.listener.dispatchMessage(-1, msg);
		}
	}

	private byte nextPlayer() {
		// Turns pass from seat to seat in falling order: 0→2, 2→1, 1→0.
		return (byte)(((this.currentUser + 3) - 1) % 3);
	}
}
