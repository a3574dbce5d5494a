/*
 * Tracks the three seated clients of a doudizhu table. The host, player1 and player2 fields are
 * kept in step with a chair-indexed seats array. Join and leave calls place each player by chair
 * relative to the host. Notice handlers for dealing, bidding, landlord choice, plays, passes and
 * settlement then update each seat's state, role and cards. Settlement also turns the reported
 * times into the three values exposed through ScoreSource. Turn order comes from nextChair, which
 * reads gameMode, so gameMode must be set before players are seated to get the intended direction.
 */
package com.jaldeto.games.doudizhu.client;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.ScoreSource;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.proto.CardGroup;
import com.jaldeto.games.doudizhu.proto.CardsNotice;
import com.jaldeto.games.doudizhu.proto.GameStartNotice;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.LandResultNotice;
import com.jaldeto.games.doudizhu.proto.OutCardNotice;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;
import com.jaldeto.games.doudizhu.proto.ReplayData;
import com.jaldeto.games.doudizhu.proto.RoomState;
import com.jaldeto.games.doudizhu.proto.SeatScore;
import com.jaldeto.games.doudizhu.proto.SettleNotice;
import com.jaldeto.games.doudizhu.proto.StatusCode;

public class ClientInfoManager implements SharedPreferences.OnSharedPreferenceChangeListener,  ScoreSource{
	/**
	 * Written only by onRoundTimeSync and returned by getStartTime, getEndTime and getTurnTime
	 * respectively.
	 */
	private long hostTimestamp = 0, player1Timestamp = 0, player2Timestamp = 0;  
	/**
	 * Chair that last sent cards. It is -1 after resetRound and is overwritten from
	 * ReplayData.mode on state sync.
	 */
	private int currentChair = -1;
	public GameMode gameMode;
	public ClientInfo host, player1, player2;	
	/**
	 * Chair-indexed view of the same ClientInfo objects. Each placement or removal through
	 * updateHost, addPlayer or removePlayer updates both this array and the named field.
	 */
	private ClientInfo seats[] = new ClientInfo[3];
	
	@Override
	public long getStartTime() {
		return hostTimestamp;
	}
	
	@Override
	public long getEndTime() {
		return player1Timestamp;
	}
	
	@Override
	public long getTurnTime() {
		return player2Timestamp;
	}
	
	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
	
	/**
	 * Unlike updateHost and addPlayer, setHost and setPlayer1/2 do not register the client in
	 * seats, so getSeat will not find it.
	 */
	public void setHost(GroupJoinInfo joinUserInfo, Bitmap icon) {
		host = new ClientInfo();
		host.setJoinUserInfo(joinUserInfo);
		host.actionInfo = PlayerRole.HOST;
		host.avatar = icon;
	}
	
	public void setPlayer1(GroupJoinInfo joinUserInfo) {
		player1 = new ClientInfo();
		player1.actionInfo = PlayerRole.PLAYER1;
		player1.setJoinUserInfo(joinUserInfo);
	}
	
	public void setPlayer2(GroupJoinInfo joinUserInfo) {
		player2 = new ClientInfo();
		player2.actionInfo = PlayerRole.PLAYER2;
		player2.setJoinUserInfo(joinUserInfo);
	}
	
	public void updateHost(PlayerInfo joinUserInfo) {
		if (host == null) {
			host = new ClientInfo();
		}
		host.actionInfo = PlayerRole.HOST;
		host.setUserInfo(joinUserInfo);		
		
		if (DebugConfig.enabled) {
			Log.v("ClientInfoManager", "host Add userId:"+host.userId + " chairId:"+host.chairId);
		}
		
		// Makes player1 the seat just before the host in turn order (nextChair(player1) == host)
		// and player2 the other. When only one player is present, that player is moved into
		// whichever field fits.
		if (player1 != null && player2 != null) {
			if (nextChair(player1.chairId) != host.chairId && nextChair(player2.chairId) == host.chairId) {
				ClientInfo info = player1;
				player1 = player2;
				player2 = info;
			}
		} else if (player1 != null) {
			if (nextChair(player1.chairId)!= host.chairId) {
				player2 = player1;
				player1 = null;
			}
		} else if (player2 != null) {
			if (nextChair(player2.chairId) == host.chairId) {
				player1 = player2;
				player2 = null;
			}
		}
		// host.chairId must be 0..2 because the array is indexed directly.
		seats[host.chairId] = host;
	}
	
	public PlayerRole addPlayer(PlayerInfo joinUserInfo) {
		PlayerRole item = null;
		
		// With no host yet, seats fill in arrival order, and a third arrival replaces player2.
		if (host == null) {
			if (player1 == null) {
				player1 = new ClientInfo();
				player1.actionInfo = PlayerRole.PLAYER1;
				player1.setUserInfo(joinUserInfo);
				seats[player1.chairId] = player1;
				item = PlayerRole.PLAYER1;
			} else {
				player2 = new ClientInfo();
				player2.actionInfo = PlayerRole.PLAYER2;
				player2.setUserInfo(joinUserInfo);
				seats[player2.chairId] = player2;
				item = PlayerRole.PLAYER2;
			}
		} else {
			// Example in ONLINE_JOIN_GAME with the host on chair 0: level 2 gives nextChair 0, so
			// the player becomes PLAYER1. Level 1 gives 2, so the player becomes PLAYER2.
			if (nextChair(joinUserInfo.level) == host.chairId) {
				if (player1 == null) {
					player1 = new ClientInfo();
				}
				player1.actionInfo = PlayerRole.PLAYER1;
				player1.setUserInfo(joinUserInfo);
				seats[player1.chairId] = player1;
				item = PlayerRole.PLAYER1;
			} else {
				if (player2 == null) {
					player2 = new ClientInfo();
				}
				player2.actionInfo = PlayerRole.PLAYER2;
				player2.setUserInfo(joinUserInfo);
				seats[player2.chairId] = player2;
				item = PlayerRole.PLAYER2;
			}
		}
		return item;
	}
	
	/**
	 * Returns the role that was freed, or null when userId matches nobody.
	 */
	public PlayerRole removePlayer(int userId) {
		PlayerRole item = null;
		if (host != null && host.userId == userId) {
			seats[host.chairId] = null;
			host = null;
			item = PlayerRole.HOST;
		} else if (player1 != null && player1.userId == userId) {
			seats[player1.chairId] = null;
			player1 = null;
			item = PlayerRole.PLAYER1;
		} else if (player2!= null && player2.userId == userId) {
			seats[player2.chairId] = null;
			player2 = null;
			item = PlayerRole.PLAYER2;
		}
		
		return item;
	}
	
	public void onGameStateChanged(ReplayData data) {
		if (host != null && host.state == ClientState.BEFORE_READY) {
			host.setState(ClientState.READY);
		}
		currentChair = data.mode;
		// Version 7 assigns roles and the last shown cards, then falls into the shared 2/4/5 path.
		// Any other version returns before hands are touched.
		switch (data.version) {
		case 7: {
			for (int i=0; i<3; i++) {
				ClientInfo info = getSeat(i);
				if (info != null) {
					// timeoutSec holds the landlord's chair in this message.
					if (i == data.timeoutSec) {
						info.role = ClientRole.DIZHU;
					} else {
						info.role = ClientRole.NONGMIN;
					}
				}
			}
			
			// A value of -1 means no chair. Otherwise token and checksum are shown as that chair's
			// cards.
			if (data.retries != -1) {
				ClientInfo turnInfo = getSeat(data.retries);
				if (turnInfo != null) {
					turnInfo.setCards(data.token, data.token.length);
				}
			}
			
			if (data.priority != -1) {
				ClientInfo lastHandCards = getSeat(data.priority);
				if (lastHandCards != null) {
					lastHandCards.setCards(data.checksum, data.checksum.length);
				}
			}
		}
		case 2:
		case 4:
		case 5:
			break;
		default:
			return;
		}
		
		// Hands are restored only when all three seats are filled. A leading 0 byte marks a hidden
		// hand, so only its length is kept as the card count. This means note and signature must
		// be non-empty.
		if (host != null && player1 != null && player2 != null) {
			host.setHandCards(data.extra);
			if (data.note[0] == 0) {
				player1.cardCount = data.note.length;
			} else {
				player1.setHandCards(data.note);
			}
			
			if (data.signature[0] != 0) {
				player2.setHandCards(data.signature);
			} else {
				player2.cardCount = data.signature.length;
			}
		}		
	}
	
	public void setReady(int source) {
		ClientInfo client = findPlayer(source);
		
		if (client != null) {
			client.setState(ClientState.READY);
		}
	}
	
	/**
	 * Only the host's real cards are known; the other two players are shown as 17 hidden cards
	 * each.
	 */
	public void resetRound(CardsNotice notice) {
		if (host != null) {
			host.reset();
			CardUtils.transformInPlace(notice.cards, notice.cards.length);
			host.setHandCards(notice.cards);
		}
		
		if (player1 != null) {
			player1.reset();
			player1.cardCount = 17;
		}
		
		if (player2 != null) {
			player2.reset();
			player2.cardCount = 17;
		}
		
		currentChair = -1;
	}
	
	/**
	 * host, player1 and player2 must all be set, since each is dereferenced. Outside
	 * ONLINE_JOIN_GAME, times arrive as running totals kept in coins. For example, with coins 1000
	 * and a new total of 1500, the timestamp is 500 and coins becomes 1500.
	 */
	public void onRoundTimeSync(SettleNotice notice) {
		settleGame(notice.win);
		if (gameMode == GameMode.ONLINE_JOIN_GAME) {
			hostTimestamp = notice.score.elapsedMs;
			host.lastActionTime = hostTimestamp;
		} else {
			hostTimestamp = notice.score.elapsedMs - host.coins;
			host.lastActionTime = hostTimestamp;
			host.coins = notice.score.elapsedMs;
		}
		
		if (gameMode == GameMode.ONLINE_JOIN_GAME) {
			player1Timestamp = getRecordTime(notice, player1);
			player1.lastActionTime = player1Timestamp;
		} else {
			player1Timestamp = getRecordTime(notice, player1) - player1.coins;
			player1.lastActionTime = player1Timestamp;
			player1.coins = getRecordTime(notice, player1);
		}
		
		byte[] player1Cards = getCardData(notice, player1);
		
		if (player1Cards != null) {
			CardUtils.transformInPlace(player1Cards, player1Cards.length);
			player1.setHandCards(player1Cards);
		}
		
		if (gameMode == GameMode.ONLINE_JOIN_GAME) {
			player2Timestamp = getRecordTime(notice, player2);
			player2.lastActionTime = player2Timestamp;
		} else {
			player2Timestamp = getRecordTime(notice, player2) - player2.coins;
			player2.lastActionTime = player2Timestamp;	
			player2.coins = getRecordTime(notice, player2);
		}
		byte[] player2Cards = getCardData(notice, player2);
		if (player2Cards != null) {
			CardUtils.transformInPlace(player2Cards, player2Cards.length);
			player2.setHandCards(player2Cards);
		}
	}
	
	/**
	 * Picks firstPlayer when its info.start equals the client's userId, and otherwise secondPlayer
	 * without checking it.
	 */
	private byte[] getCardData(SettleNotice notice, ClientInfo client) {
		return notice.firstPlayer.info.start == client.userId ? notice.firstPlayer.cards : notice.secondPlayer.cards;
	}

	private long getRecordTime(SettleNotice notice, ClientInfo client) {
		return notice.firstPlayer.info.start == client.userId ? notice.firstPlayer.info.elapsedMs : notice.secondPlayer.info.elapsedMs;
	}

	/**
	 * success is taken from the landlord's side: either the landlord wins and both others lose, or
	 * the reverse. With no landlord, nothing changes.
	 */
	private void settleGame(boolean success) {
		if (isLandlord(host)) {
			setPlayerState(host, success ? ClientState.GAME_END_WIN : ClientState.GAME_END_LOSE);
			setPlayerState(player1, success ? ClientState.GAME_END_LOSE : ClientState.GAME_END_WIN);
			setPlayerState(player2, success ? ClientState.GAME_END_LOSE : ClientState.GAME_END_WIN);
		} else if (isLandlord(player1)) {
			setPlayerState(player1, success ? ClientState.GAME_END_WIN : ClientState.GAME_END_LOSE);
			setPlayerState(host, success ? ClientState.GAME_END_LOSE : ClientState.GAME_END_WIN);
			setPlayerState(player2, success ? ClientState.GAME_END_LOSE : ClientState.GAME_END_WIN);
		} else if (isLandlord(player2)) {
			setPlayerState(player2, success ? ClientState.GAME_END_WIN : ClientState.GAME_END_LOSE);
			setPlayerState(player1, success ? ClientState.GAME_END_LOSE : ClientState.GAME_END_WIN);
			setPlayerState(host, success ? ClientState.GAME_END_LOSE : ClientState.GAME_END_WIN);
		}
	}
	
	private boolean isLandlord(ClientInfo client) {
		return (client != null && client.role == ClientRole.DIZHU);
	}
	
	
	private void setPlayerState(ClientInfo client, ClientState state) {
		if (client != null) {
			client.setState(state);
		}
	}
	
	public void reset() {
		clearPlayerStates();	
	}
	
	public void clearPlayerStates() {
		if (host != null) {
			host.setState(ClientState.BEFORE_READY);
			host.role = ClientRole.UNKNOWN;
			host.setHandCards((byte[])null);
		}
		
		if (player1 != null) {
			player1.setState(ClientState.BEFORE_READY);
			player1.role = ClientRole.UNKNOWN;
			player1.setHandCards((byte[])null);
		}
		
		if (player2 != null) {
			player2.setState(ClientState.BEFORE_READY);
			player2.role = ClientRole.UNKNOWN;
			player2.setHandCards((byte[])null);
		}
	}
	
	public void onBidTurn(StatusCode code) {
		// code.code is the chair whose turn it is to call; every other seat waits.
		for (int i=0; i<3; i++) {
			if (i == code.code) {
				setSeatState(code.code, ClientState.NEED_JIAO_SCORE);
			} else {
				setSeatState(i, ClientState.WAIT_FOR_LORD);
			}
		}
	}
	
	public LandScoreAction onLandScore(LandResultNotice item) {
		LandScoreAction action = null;
		ClientInfo client = getSeat(item.seat);

		if (client == null) {
			return action;
		}
		
		// A seat that was asked to call either calls or declines. Any other state is treated as a
		// rob round.
		if (client.state == ClientState.NEED_JIAO_SCORE) {
			action = item.agree ? LandScoreAction.LAND_SCORE_JIAODIZHU : LandScoreAction.LAND_SCORE_BUJIAO;
			client.setState(item.agree ? ClientState.JIAO_SCORE : ClientState.NOT_JIAO_SCORE);
		} else {
			action = item.agree ? LandScoreAction.LAND_SCORE_QIANGDIZHU : LandScoreAction.LAND_SCORE_BUQIANG;
			client.setState(item.agree ? ClientState.LAND_SCORE : ClientState.NOT_LAND_SCORE);
		}
		ClientInfo nextLandScore = getSeat(item.nextSeat);
		if (nextLandScore != null) {
			// After a declined call, the next seat is asked to call; otherwise it is asked to rob.
			if (client.state == ClientState.NOT_JIAO_SCORE) {
				nextLandScore.setState(ClientState.NEED_JIAO_SCORE);
			} else {
				nextLandScore.setState(ClientState.NEED_LAND_SCORE);
			}
		}

		// When the next bidder is not the adjacent chair, that skipped chair leaves bidding as
		// PLAYING_NORMAL. A nextSeat of -1 means bidding has ended.
		int nextChair = nextChair(item.seat);
		if (nextChair != item.nextSeat && item.nextSeat != -1) {
			setSeatState(nextChair, ClientState.PLAYING_NORMAL);
		}
		
		return action;
	}
	
	public void onLandlordDecided(GameStartNotice item) {
		ClientInfo client = getSeat(item.seat);
	
		if (client != null) {
			// The extra cards are added only while the landlord still holds 17 cards.
			if (client.cardCount == 17) {
				client.addLordCards(item.cards);
			}
			
			for (int i=0; i<3; i++) {
				ClientInfo info = getSeat(i);
				if (info != null) {
					if (i == item.seat) {
						info.role = ClientRole.DIZHU;
						setSeatState(i, ClientState.DIZHU_NEED_SEND_FIRST_CARDS);
					} else {
						info.role = ClientRole.NONGMIN;
						setSeatState(i, ClientState.PLAYING_NORMAL);
					}
				}
			}
		}
	}
	
	public void onCardsSent(OutCardNotice cards) {
		currentChair = cards.seat;
		ClientInfo client = getSeat(cards.seat);
	
		// Cards are removed in the notice's form before the transformed form is stored as the
		// seat's shown cards.
		if (client != null) {			
			client.removeCards(cards.cards);
			byte[] copy = CardUtils.transformCopy(cards.cards, cards.cards.length);
			client.setCards(copy, copy.length);
			
			// Seats other than the sender and the next seat keep their current state.
			for (int i=0; i<3; i++) {
				if (i == cards.seat) {
					setSeatState(i, ClientState.SENT_CARDS);
				} else if (i == cards.nextSeat) {
					setSeatState(i, ClientState.NEED_RESPONSE_CARDS);
				}
			}
		}
	}
	
	public void onCardPassed(SeatScore score) {
		for (int i=0; i<3; i++) {
			if (i == score.seat) {
				setSeatState(i, ClientState.PASS_CARD);				
			}
			
			// score.score carries the next chair. If it is the chair that last sent cards, both
			// others have passed, so it leads a new play.
			if (i == score.score) {
				if (currentChair == i) {
					setSeatState(i, ClientState.NEED_SEND_OUT_CARDS);
				} else {
					setSeatState(i, ClientState.NEED_RESPONSE_CARDS);
				}
			}
		}
	}
	
	public void onCardsPlayed(RoomState roomState) {
		// Each player.type must name an occupied chair, since getSeat's result is used without a
		// null check. The host's hand is left as it is.
		for (CardGroup player : roomState.players) {
			ClientInfo client = getSeat(player.type);
			client.isPlayed = true;
			if (client != host) {
				//转换其他玩家剩余的手牌后再保存
				CardUtils.transformInPlace(player.cards, player.cards.length);
				client.setHandCards(player.cards);			
			}
		}
	}
	
	private void setSeatState(int chair, ClientState state) {
		ClientInfo info = getSeat(chair);
		if (info != null) {
			info.setState(state);
		}
	}
	
	private int nextChair(int chair) {
		// ONLINE_JOIN_GAME steps forward, so 2 goes to 0. Other modes step backward with
		// (3+chair-1)%3, so 0 goes to 2 and 1 goes to 0.
		int nextChair = 3;
		
		if (gameMode == GameMode.ONLINE_JOIN_GAME) {
			nextChair = (chair+1)%3;
		} else {
			nextChair = (nextChair+chair-1)%3;
		}
		return nextChair;
	}
	
	public ClientInfo getSeat(int chairId) {
		// Out-of-range chairs, including -1, return null instead of throwing.
		if (chairId >=0 && chairId <= 2) {
			return seats[chairId]; 
		}
		return null;
	}
	
	private ClientInfo findPlayer(int source) {
		ClientInfo client = null;
		
		if (host != null && host.userId == source) {
			client = host;
		} else if (player1 != null && player1.userId == source) {
			client = player1;
		} else if (player2 != null && player2.userId == source) {
			client = player2;
		}
		return client;
	}

	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only the host's canPlay follows the "sex" preference, which defaults to false; other
		// keys are ignored.
		if (key.equals("sex")) {
			if (host != null) {
				host.canPlay = sharedPreferences.getBoolean("sex", false);
			}
		}
	}

	/**
	 * The ScoreSource accessors map to host, player1, player2 and chair lookup.
	 */
	@Override
	public ClientInfo getScoreBoard() {
		return host;
	}

	@Override
	public ClientInfo getDeck() {
		return player1;
	}

	@Override
	public ClientInfo getLastCards() {
		return player2;
	}

	@Override
	public ClientInfo getPlayerInfo(int chair) {
		return getSeat(chair);
	}
}
