/*
 * Holds the client's online session state as public fields: server messages, player and prop
 * tables, rank tiers and three listener lists. Prop counts come in through mergeProps and go out
 * through consumeProp. getAvailableCount and getCooldownRemaining read propStacks, propConfigs and
 * limitByType together, so propConfigs needs an entry for a prop before consumeProp empties that
 * prop. Rank tiers in ranks are ordered and numbered by sortRanks and searched by
 * findRankForScore. The static helpers packKey, getGenderName and formatWinRate need no instance.
 */
package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.online.message.EnterRoomFinishPacket;
import com.jaldeto.games.doudizhu.online.message.PlayerData;
import com.jaldeto.games.doudizhu.online.message.PlayerInfoPacket;
import com.jaldeto.games.doudizhu.online.message.GameResultMessage;
import com.jaldeto.games.doudizhu.online.message.PlazaEntry;
import com.jaldeto.games.doudizhu.online.message.ReqChgNickName;
import com.jaldeto.games.doudizhu.online.message.ReqDispatchRoom;
import com.jaldeto.games.doudizhu.online.message.ReqUseProp;
import com.jaldeto.games.doudizhu.online.message.RespBasicPropList;
import com.jaldeto.games.doudizhu.online.message.RespDispatchRoom;
import com.jaldeto.games.doudizhu.online.message.RespJoinRoomPacket;
import com.jaldeto.games.doudizhu.online.message.RespLeaveRoomPacket;
import com.jaldeto.games.doudizhu.online.message.RespMsgCnt;
import com.jaldeto.games.doudizhu.online.message.RespMsgContentFinish;
import com.jaldeto.games.doudizhu.online.message.RespPersonalTaskListFinish;
import com.jaldeto.games.doudizhu.online.message.RespPlayerActPacket;
import com.jaldeto.games.doudizhu.online.message.RespPlayerConnect;
import com.jaldeto.games.doudizhu.online.message.RespPropListFinish;
import com.jaldeto.games.doudizhu.online.message.RespListFinish;
import com.jaldeto.games.doudizhu.online.message.RespStepTaskListFinish;
import com.jaldeto.games.doudizhu.online.message.RespStoreListFinish;
import com.jaldeto.games.doudizhu.online.message.RespTaskCnt;
import com.jaldeto.games.doudizhu.online.message.RespTaskListFinish;
import com.jaldeto.games.doudizhu.online.message.RespUserLevelFinish;
import com.jaldeto.games.doudizhu.online.message.StartGame;
import com.jaldeto.games.doudizhu.online.message.TableInfo;
import com.jaldeto.games.doudizhv.R;
import com.jaldeto.games.net.client.ServerInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class OnlineGameState {

	// 高32位取id(只保留到第55位),低32位取ip
	public static long packKey( int id, int ip )
	{
		// Example: id 5 and ip 7 give 0x0000000500000007.
		long key = 0L;
		
		// Masking the widened int drops sign extension, so an ip of -1 fills only the low half,
		// 0x00000000ffffffff, instead of all 64 bits.
		key = key | (0x00000000ffffffffL & ip);
		// The shift already leaves the low 32 bits zero, so the id only ever touches the upper
		// half.
		key = key | (0xffffffff00000000L & (((long)id) << 32));
		// Clearing the top 8 bits keeps just the id's low 24 bits, so id 0x01000005 and id 5 with
		// the same ip produce the same key.
		key = key & 0x00ffffffffffffffL;
		
		return key;
	}
	
	
	/**
	 * Starts at 0, so the first nextSequence call returns 1; incrementing past Integer.MAX_VALUE
	 * wraps to Integer.MIN_VALUE.
	 */
	private int sequence = 0;
	public int nextSequence(){ return ++this.sequence; }
	
	/**
	 * The getters return the live lists, so callers can change them directly; the add methods do
	 * not filter duplicates.
	 */
	private ArrayList<OnlineEventAdapter> listeners = new ArrayList<>();
	public ArrayList<OnlineEventAdapter> getListeners(){ return this.listeners; }
	public void addListener(OnlineEventAdapter listener){ this.listeners.add(listener); }
	
	private ArrayList<GameEventListener> eventListeners = new ArrayList<>();
	public ArrayList<GameEventListener> getEventListeners(){ return this.eventListeners; }
	public void addEventListener(GameEventListener listener){ this.eventListeners.add(listener); }

	private ArrayList<PlayerEventListener> delegates = new ArrayList<>();
	public ArrayList<PlayerEventListener> getDelegates(){ return this.delegates; }
	public void addDelegate(PlayerEventListener delegate){ this.delegates.add(delegate); }

	
	public RespTaskCnt roomConfig;
	public RespTaskListFinish taskList;
	public RespStepTaskListFinish tableSnapshot;
	public RespPersonalTaskListFinish playerRecord;
	public RespStoreListFinish profile;
	public RespPropListFinish bidState;
	public RespMsgCnt leftOpponent;
	public RespMsgCnt rightOpponent;
	public RespMsgContentFinish selfPlayer;
	public RespMsgContentFinish dealer;
	
	public PlayerData userData = null;
	public ArrayList ranks = new ArrayList();			// 按分数排序的RankEntry
	public HashMap<Integer, RankEntry> seatsByIndex = new HashMap<>();
	public RespUserLevelFinish gameRoom = null;
	
	
	public HashMap statsByRoom = new HashMap();
	public HashMap<Integer, PlazaEntry> playersByIndex = new HashMap<>();
	public HashMap seatStates = new HashMap();
	
	
	public RespJoinRoomPacket currentSeat;
	public String nickname = new String();
	public String avatarUrl = new String();
	public RespListFinish currentSession = null;
	public HashMap gameSettings = new HashMap();
	public HashMap propNames = new HashMap();			// 道具图标 -> 道具名称
	
	public HashMap bonusTable = new HashMap();
	public HashMap roundHistory = new HashMap();
	public HashMap propConfigs = new HashMap();			// 道具ID -> 道具配置
	public HashMap propStacks = new HashMap();			// 道具ID -> 拥有的道具数量
	public HashMap limitByType = new HashMap();			// 道具类型 -> 时效
	public ObjectStore<ReqUseProp> activeRooms = new ObjectStore<>(this);
	
	
	public HashMap tableData = new HashMap();
	public HashMap matchResults = new HashMap();
	public HashMap rankCache = new HashMap();
	public HashMap sessionCache = new HashMap();
	public HashMap pendingEvents = new HashMap();
	public HashMap<Integer, OnlineTaskState> seatInfos = new HashMap<>();
	/**
	 * containsSeat dereferences seatInfo on every value, so each stored SeatEntry needs a non-null
	 * seatInfo.
	 */
	public ObjectStore<SeatEntry> seats = new ObjectStore<>(this);
	
	
	public ReqDispatchRoom currentRoom = null;
	public RespDispatchRoom roundState = null;
	public HashMap<Long, PlayerInfoPacket> playerInfos = new HashMap<>();	// packKey(areaId, numId) -> 玩家信息
	public RespPlayerActPacket dealState = null;
	public RespJoinRoomPacket handState = null;
	public EnterRoomFinishPacket playerState = null;
	public StartGame bidTurn = null;
	public HashMap<Integer, TableInfo> cardsInHand = new HashMap<>();
	public HashMap playedCards = new HashMap();
	public RespLeaveRoomPacket discardPile = null;
	public GameResultMessage settlement = null;
	public RespPlayerConnect gameTable = null;
	public ServerInfo serverInfo = new ServerInfo();	// 当前连接的服务器
	
	
	/**
	 * Fills propNames so the icon-to-name table is ready as soon as the object exists.
	 */
	public OnlineGameState(){
		this.initPropNames();
	}
	
	/**
	 * Keys are drawable resource ids of the same kind OnlineUtils.getPropIcon returns, so a name
	 * can be looked up from an icon chosen by keyword matching.
	 */
	private void initPropNames(){
		
		this.propNames.put(R.drawable.online_prop_unknown, "神秘道具");
		this.propNames.put(R.drawable.online_prop_speaker, "喇叭");
		this.propNames.put(R.drawable.online_prop_card_note, "记牌器");
		this.propNames.put(R.drawable.online_prop_card_note_once, "记牌器(次卡)");
		this.propNames.put(R.drawable.online_prop_card_note_day, "记牌器(天卡)");
		this.propNames.put(R.drawable.online_prop_card_vip, "会员");
		this.propNames.put(R.drawable.online_prop_card_vip_year, "会员(年卡)");
		this.propNames.put(R.drawable.online_prop_card_vip_month, "会员(月卡)");
		this.propNames.put(R.drawable.online_prop_card_rename, "改名卡");
		this.propNames.put(R.drawable.online_prop_card_signin, "签到卡");
		this.propNames.put(R.drawable.online_prop_coin_10, "金币10");
		this.propNames.put(R.drawable.online_prop_coin_20, "金币20");
		this.propNames.put(R.drawable.online_prop_coin_30, "金币30");
		this.propNames.put(R.drawable.online_prop_coin_40, "金币40");
		this.propNames.put(R.drawable.online_prop_coin_50, "金币50");
		this.propNames.put(R.drawable.online_prop_coin_70, "金币70");
		this.propNames.put(R.drawable.online_prop_gift_default, "礼包");
		this.propNames.put(R.drawable.online_prop_gift_small, "小礼包");
		this.propNames.put(R.drawable.online_prop_gift_big, "大礼包");
		this.propNames.put(R.drawable.online_prop_gift_newplayer, "新手礼包");
		this.propNames.put(R.drawable.online_prop_gift_surprise, "神秘礼包");
		this.propNames.put(R.drawable.online_prop_ticket_01, "奖券01");
		this.propNames.put(R.drawable.online_prop_ticket_02, "奖券02");
		this.propNames.put(R.drawable.online_prop_ticket_03, "奖券03");

	}
	
	
	/**
	 * Sorts by ascending score through RankComparator, then numbers the entries 1..n in that
	 * order, so the lowest score gets rank 1. The sort is stable, so equal scores keep their
	 * earlier order but still get distinct ranks. Every element must be a RankEntry or the cast in
	 * the loop throws.
	 */
	public void sortRanks()
	{
		Collections.sort(this.ranks, new RankComparator(this));
		
		int rank = 0;
		for( RankEntry entry : (ArrayList<RankEntry>)this.ranks )
		{
			entry.rank = ++rank;
		}
		
		
	}
	
	public boolean containsSeat( int id )
	{
		// Linear scan comparing each seatInfo.taskId to id; an empty store returns false.
		Collection values = this.seats.getValues();
		Iterator i = values.iterator();
		while( i.hasNext() )
		{
			SeatEntry entry = (SeatEntry) i.next();
			if( entry.seatInfo.taskId == id )
			{
				return true;
			}
		}
		return false;
	}
	
	// 根据当前状态找到当前选座
	public PlazaEntry getCurrentSeat()
	{
		// Both currentRoom and roundState must be set and roundState.status must be 0, or the
		// result is null. currentRoom.areaId is the key into playersByIndex, which also yields
		// null when that key is absent.
		if( this.currentRoom != null && this.roundState != null )
		{
			if(this.roundState.status == 0)
				return (PlazaEntry)this.playersByIndex.get(this.currentRoom.areaId);
		}
		return null;
	}
	
	/**
	 * Only positive deltas apply, so this never lowers coins; a null userData makes it a no-op.
	 */
	public void addCoins( long delta )
	{
		if( delta > 0 && this.userData != null )
		{
			this.userData.coins += delta;
		}
	}
	
	/**
	 * Adds each incoming count onto the stored stack with the same propId, creating an empty stack
	 * first, so a stored 2 plus an incoming 3 gives 5. Incoming expireTime is not copied, so a new
	 * stack keeps expireTime 0. A null array is ignored, but a null element throws
	 * NullPointerException.
	 */
	public void mergeProps(PropStack[] props){
		
		if(props != null){
			for(PropStack stack : props){
				PropStack mergedProp = (PropStack) this.propStacks.get(stack.propId);
				if(mergedProp == null){
					mergedProp = new PropStack();
					this.propStacks.put(stack.propId, mergedProp);
				}
				mergedProp.propId = stack.propId;
				mergedProp.count += stack.count;
			}
		}
		
	}
	
	/**
	 * Returns false only when no stack exists; it returns true even when the count was already 0,
	 * and the count never goes below 0.
	 */
	public boolean consumeProp(int propId){
		
		PropStack prop = (PropStack) this.propStacks.get(propId);
		
		if(prop == null){
			return false;
		}
		
		if(prop.count > 0){
			prop.count -= 1;
		}
		
		// An emptied stack is removed unless its config's price field equals 30001, the same
		// number hasCardRecorder passes as a prop id. A prop with no entry in propConfigs throws
		// NullPointerException here.
		if(prop.count == 0){
			RespBasicPropList propConfig = (RespBasicPropList) this.propConfigs.get(propId);
			if(propConfig.price != 30001){
				this.propStacks.remove(propId);
			}
		}
		
		return true;
	}
	
	/**
	 * Gives 0 for a missing stack or a count of 0 or less. Otherwise it returns the count only
	 * when expireTime is at or before the current Unix second. A stack created by mergeProps has
	 * expireTime 0, so it reports its count.
	 */
	public int getAvailableCount(int propId){
		
		PropStack prop = (PropStack) this.propStacks.get(propId);
		
		if(prop == null || prop.count <= 0){
			return 0;
		}
		
		long now = System.currentTimeMillis() / 1000;
		if(prop.expireTime <= now){
			return prop.count;
		}
		
		return 0;
	}
	
	public synchronized int getCooldownRemaining(int propId)
	{
		// The config's price field, not the prop id, is the key into limitByType. Example: an
		// expireTime of 1000 checked at second 940 returns 60. An unknown prop, no limit entry or
		// a limit already past all return 0.
		RespBasicPropList propConfig = (RespBasicPropList) this.propConfigs.get(propId);
		if(propConfig != null)
		{
			TimedLimit cdLimit = (TimedLimit) this.limitByType.get(propConfig.price);
			if(cdLimit == null){
				return 0;
			}
			int now = OnlineUtils.currentTimeSeconds();
			if(now < cdLimit.expireTime){
				return cdLimit.expireTime - now;
			}
		}
		return 0;
	}
	
	/**
	 * Goes through prop 30001's config and that config's price key into limitByType; if either
	 * lookup misses, the result is false.
	 */
	public boolean hasCardRecorder(){
		return this.getCooldownRemaining(30001) > 0;
	}
	
	
	public int countActiveSeats(){
		
		// Counts the seatInfos values whose status and enabled are both 1; an empty map gives 0.
		int count = 0;
		
		Iterator it = this.seatInfos.values().iterator();
		while(it.hasNext()){
			OnlineTaskState seatInfo = (OnlineTaskState) it.next();
			if(seatInfo.status == 1 && seatInfo.enabled == 1){
				++count;
			}
		}
		
		return count;
	}
	
	public int getRoundCount(){
		// Reports roundState.roomId, or 0 while no roundState is set.
		return this.roundState == null ? 0 : this.roundState.roomId;
	}
	
	
	// 找出分数不低于score的最小一档
	public RankEntry findRankForScore(int score){
		
		// Scans every entry instead of relying on sort order, so an unsorted list still works.
		// With tiers 100, 500 and 1000, a score of 320 returns the 500 tier, and a score above
		// every tier gives null. Only a strictly lower score replaces the current pick, so on a
		// tie the earlier entry wins.
		RankEntry rank = null;
		Iterator it = this.ranks.iterator();
		while(it.hasNext()){
			RankEntry temp = (RankEntry) it.next();
			if(score <= temp.score){
				if(rank == null || rank.score > temp.score){
					rank = temp;
				}
			}
		}

		return rank;
	}
	
	public String getRankName(int score){
		
		RankEntry rank = this.findRankForScore(score);
		// Falls back to the fixed name 乞丐 when no tier reaches the score.
		return rank == null ? "乞丐" : rank.name;
	}
	
	
	public static String getGenderName(int gender){
		
		// Accepts numeric codes and their character values alike: 0 or 48 ('0') give 女, 1 or 49
		// ('1') give 男, and any other value gives 保密.
		if(gender != 48 && gender != 0){
			if(gender != 49 && gender != 1){
				return "保密";
			}else{
				return "男";
			}
		}else{
			return "女";
		}
		
	}
	
	public static String formatWinRate(int win, int lose){
		
		// The percent is truncated, not rounded: 2 wins and 1 loss give 0.666, which becomes 66.
		// With 0 games the float division gives NaN, which casts to 0, so the output starts with
		// 0%.
		float f = (float)win / (float)(win + lose);
		int p = (int)(f * 100);
		return String.format("%d%% (胜:%d 败:%d)", p, win, lose);
	}
	
	
	/**
	 * Holds at most one request; setPendingAction overwrites any earlier one without notice.
	 */
	private ReqChgNickName pendingAction = null;
	public ReqChgNickName getPendingAction(){ return pendingAction; }
	
	public void setPendingAction(ReqChgNickName request){ pendingAction = request; }
	
	public void clearPendingAction(){ pendingAction = null; }
	
	
}
