/*
 * Holds one seated player's profile, round state and cards on the client. Profile setters copy
 * fields from PlayerInfo or GroupJoinInfo, while the hand methods keep handCards, cardCount and
 * handList in step, rebuilding handList after every change. setCards separately stores a keyed
 * card array and its decoded Card list. reset clears the round's cards and returns the player to
 * DISTRIBUTING_CARDS with an unknown role.
 */
package com.jaldeto.games.doudizhu.client;

import android.graphics.Bitmap;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;
import com.jaldeto.games.doudizhu.bubble.Card;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.proto.GroupJoinInfo;
import com.jaldeto.games.doudizhu.proto.PlayerInfo;

import java.util.ArrayList;
import java.util.List;

public class ClientInfo {

	/**
	 * Cards decoded from cardBytes with cardKey; set to null by setCards(null).
	 */
	public List decodedCards ;

	/**
	 * Card objects for the first cardCount entries of handCards, or null when there is no hand
	 * array.
	 */
	public List handList;

	public	int userId;
	
	public int chairId;
	
	public boolean isRobot;
	
	public String nickName;
	
	public String avatarUrl;
	
	public ClientState      state ;
	
	public boolean          canPlay ;
	
	public long             coins;
	
	public long 			lastActionTime;
	
	public PlayerRole       actionInfo;
	
	public byte []  handCards;
	
	/**
	 * Number of live entries at the front of handCards, which can be fewer than the array length
	 * after removals.
	 */
	public int    cardCount;
	
	public boolean isPlayed;
	
	public ClientRole       role;
	
	public byte []  cardBytes;

	public int   cardKey;
	
	public Bitmap avatar;
	
	public boolean          avatarLoaded;
	
	public void setAvatarLoaded( boolean v){
		this.avatarLoaded = v;
	}
	
	public boolean getAvatarLoaded( ){
		return avatarLoaded;
	}
	
	/**
	 * Every ClientState value is listed, so any state change clears avatarLoaded; a null state
	 * throws NullPointerException at the switch.
	 */
	public void setState(ClientState state) {
		this.state = state;
		switch( this.state ){
			case GAME_END_WIN:
			case GAME_END_LOSE:
			case	BEFORE_READY:
			case	READY:
			case	DISTRIBUTING_CARDS:
			case	WAIT_FOR_LORD:
			case	PLAYING_NORMAL:
			case	NEED_LAND_SCORE:
			case	NEED_JIAO_SCORE:
			case	LAND_SCORE:
			case	JIAO_SCORE:
			case	NOT_LAND_SCORE:
			case	NOT_JIAO_SCORE:
			case	NEED_SEND_OUT_CARDS:
			case	DIZHU_NEED_SEND_FIRST_CARDS:
			case	SENT_CARDS:
			case	NEED_RESPONSE_CARDS:
			case	PASS_CARD:
				setAvatarLoaded( false );
				break;			
		}
	}

	public void reset() {
		setHandCards((byte[]) null);
		isPlayed = false;
		cardBytes = null;
		setState(ClientState.DISTRIBUTING_CARDS);
		role = ClientRole.UNKNOWN;
		this.lastActionTime = 0;
	}

	public ClientInfo() {
		decodedCards = new ArrayList();
		handList = new ArrayList();
		this.userId = -1;
		this.chairId = -1;
		canPlay = false;
		role = ClientRole.UNKNOWN;

		setState(ClientState.BEFORE_READY);

		avatar = null;
		avatarLoaded = false;
		if (DebugConfig.enabled)
			Log.v("Acme Studio", "ClientInfo construct.." + DebugConfig.threadSuffix());
	}

	/**
	 * Fields are mapped as written here: chairId from level, isRobot from online, coins from
	 * timestamp, canPlay as the inverse of ready. The avatar is replaced only when the bytes
	 * decode to a bitmap, otherwise the previous one stays.
	 */
	public void setUserInfo(PlayerInfo userInfo) {
		if (DebugConfig.enabled)
			Log.v("ClientInfoManager", "setUserInfo SUserInfo userId:" + userInfo.id
					+ " chairId:" + userInfo.level);
		this.isRobot = userInfo.online;
		this.chairId = userInfo.level;
		this.userId = userInfo.id;
		this.nickName = userInfo.name;
		this.avatarUrl = userInfo.nickname;
		setState(ClientState.BEFORE_READY);
		this.canPlay = !userInfo.ready;
		this.coins = userInfo.timestamp;

		if ( userInfo.avatar != null && userInfo.avatar.length > 0 ) {
			Bitmap bmp = UserImageCache.decodeIcon(ActivityHolder.getInstance().getContext()
					.getApplicationContext(), userInfo.avatar);
			if (bmp != null) {
				this.avatar = bmp;
			}
		}
	}

	/**
	 * Same mapping as setUserInfo, except that userId and avatar are left unchanged.
	 */
	public void setJoinUserInfo(GroupJoinInfo userInfo) {
		if (DebugConfig.enabled)
			Log.v("ClientInfoManager", "setUserInfo CJoinGameUserInfo chairId:"
					+ userInfo.chairId);
		this.isRobot = userInfo.online;
		this.chairId = userInfo.chairId;
		this.nickName = userInfo.name;
		this.avatarUrl = userInfo.nickname;
		setState(ClientState.BEFORE_READY);
		this.canPlay = !userInfo.ready;
		this.coins = userInfo.timestamp;
	}

	public void setCards(byte[] cards, int cardKey) {
		cardBytes = cards;
		this.cardKey = cardKey;
		if ( cards == null) {
			decodedCards = null;
		} else {
			decodedCards = new ArrayList();
			byte[] decodedArray = CardUtils.decode(cards, cards.length,
					cardKey);
			for (int i = 0; i < decodedArray.length; i++) {
				decodedCards.add(Card.fromCode(decodedArray[i]));
			}
		}
	}

	public void setHandCards(byte[] cards) {
		handCards = cards;
		if ( cards != null && cards.length > 0 ) {
			cardCount = cards.length;
		} else {
			cardCount = 0;
		}
		updateHandList();
	}

	/**
	 * Sets cardCount to 20 even without a hand. It expects a 17-card hand and at most three lord
	 * cards: dealt cards fill slots 0-16, lord cards 17-19, then all 20 are sorted; longer arrays
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public void addLordCards(byte[] lordCards) {
		cardCount = 20;
		if ( handCards != null ) {
			// the lord's extra cards go after the 17 dealt ones
			byte[] tmp = handCards;
			handCards = new byte[20];
			System.arraycopy(tmp, 0, handCards, 0, tmp.length);
			System.arraycopy(lordCards, 0, handCards, 17, lordCards.length);
			CardUtils.sort(handCards, 20);
		}
		updateHandList();
	}

	public void removeCards(byte[] cards) {
		if ( handCards != null ) {
			CardUtils.remove(cards, handCards, cardCount);
		}
		// The count drops even when there is no hand array; cards must not be null.
		cardCount -= cards.length;
		updateHandList();
	}

	/**
	 * Example: with a 20-slot array holding 17 cards, appending 3 fills it to 20, while appending
	 * 4 is logged and ignored. Without a hand, a new array of exactly cards.length is made.
	 */
	public	void appendCards(byte[] cards) {
		if ( handCards != null && cardCount + cards.length > handCards.length ) {
			if (DebugConfig.enabled)
				Log.d("ClientInfoManager", "append cards length invalid. originLengh:"
						+ cardCount + " append card length:" + cards.length);
			return;
		}
		if ( handCards != null ) {
			System.arraycopy(cards, 0, handCards, cardCount, cards.length);
			cardCount += cards.length;
			CardUtils.sort(handCards, cardCount);
		}else {
			handCards = new byte[ cards.length];
			cardCount = cards.length;
			System.arraycopy(cards, 0, handCards, 0, cards.length);
			CardUtils.sort(handCards, cardCount);
		}
		updateHandList();
	}

	/**
	 * Reads only the first cardCount entries, since removeCards keeps the same array and only
	 * lowers the count.
	 */
	private void updateHandList() {
		if (handCards != null) {
			handList = new ArrayList();
			for (int i = 0; i < cardCount; i++) {
				handList.add(Card.fromCode(handCards[i]));
			}
		} else {
			handList = null;
		}
	}
}
