/*
 * Turns raw server packets for the game scene (codes 11202 to 11299) into typed message objects,
 * keeps a shared per-round RoundState up to date, and forwards type-13 GameMessage notices to the
 * GameEventListener given to setSender. onMessage picks one on* handler per code. Most handlers do
 * nothing unless gameState.isReady() is true; onStartGame turns it on and onEndGame turns it off.
 * Several handlers only store a message (lastPlay, powerPlay, powerResponse, playedHands) that
 * onPower, onGameResult or onRelinkEnter read later, so the order in which the server sends
 * messages decides what gets emitted. The send* methods go the other way: they build outgoing
 * packets and route them through sendMessage, with seats 0 to 2 wrapping by modular arithmetic.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.bubble.ScoreSource;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.cards.CardMixer;
import com.jaldeto.games.doudizhu.cards.HandBuffer;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.net.MessagePacket;
import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.proto.CardsNotice;
import com.jaldeto.games.doudizhu.proto.ClockNotice;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.GameStartNotice;
import com.jaldeto.games.doudizhu.proto.IndexedValue;
import com.jaldeto.games.doudizhu.proto.LandResultNotice;
import com.jaldeto.games.doudizhu.proto.MultDataNotice;
import com.jaldeto.games.doudizhu.proto.OutCardNotice;
import com.jaldeto.games.doudizhu.proto.ReplayData;
import com.jaldeto.games.doudizhu.proto.ScoreRecord;
import com.jaldeto.games.doudizhu.proto.SeatCardInfo;
import com.jaldeto.games.doudizhu.proto.SeatScore;
import com.jaldeto.games.doudizhu.proto.SettleNotice;
import com.jaldeto.games.doudizhu.proto.StatusCode;
import com.jaldeto.games.doudizhu.proto.TimeRange;
import com.jaldeto.games.net.client.GameEventListener;

import java.io.ByteArrayInputStream;

// 处理器，处理服务器发过来的变态消息结构，然后转化为本地的单个消息结构
public class GameLogicMessageHandler extends MessageHandler {
	//主对战界面，用于发送消息
	GameEventListener sender;
    /**
     * Round state shared by every handler. It is built with a back-reference to this handler and
     * cleared through reset().
     */
    public RoundState gameState;
    /**
     * Holds the settlement notice that onGameResult builds. It is replaced on every result
     * message.
     */
    private GameMessage pendingOutPacket = null;
    
	public GameLogicMessageHandler(OnlineGameLogic connection) {
		super(connection);
		this.gameState = new RoundState(this);
	}
	
	/**
	 * Must be called before any handler that forwards a notice runs, because those handlers call
	 * sender.onMessage without a null check.
	 */
	public void setSender(GameEventListener sender) {
		this.sender = sender;
	}

	public void reset() {
		gameState.reset();
	}

	/**
	 * Seats wrap clockwise over three players, so 2 becomes 0.
	 */
	private byte nextSeat(byte seat) {
		return (byte) ((seat + 1) % 3);
	}
	
	/**
	 * Adding 3 before subtracting keeps the left operand non-negative, so seat 0 maps to 2 and not
	 * to -1.
	 */
	private byte previousSeat(byte seat) {
		return (byte) ((seat + 3 - 1) % 3);
	}
	
	/**
	 * Each case builds the matching message type, which reads its own fields from the reader, and
	 * then hands it to its handler. Codes inside the range that no case matches are only logged.
	 */
	@Override
	public void onMessage(int msgCode, int appIndex, byte[] data) {
		// Codes outside the game-scene range return before any stream or reader is created.
		if (msgCode < 11202
			|| msgCode > 11299)
			return;	// 非来自游戏场景的消息
		// 创建输入流，便于读
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		PacketReader reader = null;
		reader = new PacketReader(bis);
		switch (msgCode) {
		case 11234: // 服务->  闷抢/不闷消息
			onAddBase(new AddBase(reader));
			break;
		case 11228: // 服务-> 庄家request
			onBanker(new Banker(reader));
			break;
		case 11223: // 服务-> 地主牌information
			onBaseCard(new BaseCard(reader));
			break;
		case 11282: // 服务-> 基础分数result 
			onBaseScore(new BaseScore(reader));
			break;
			
		case 11226: // 服务-> 手牌point值information
			onHandBack(new HandBackMessage(reader));
			break;
		case 11232: // 服务-> 时钟point值information
			onClock(new Clock(reader));
			break;
		case 11241: // 服务-> 结束游戏result
			onEndGame(new EndGameMessage(reader));
			break;
		case 11230: // 服务-> 游戏步骤result
			onGameStep(new GameStepMessage(reader));
			break;
		case 11289: // 服务-> 游戏score result 
			onGameResult(new GameResultMessage(reader));
			break;
		case 11240: // 服务-> 开始游戏result
			onStartGame(new StartGameMessage(reader));
			break;
		case 11248: // 服务-> 闲聊result
			onTalk(new TalkMessage(reader));
			break;
		case 11225: // 服务-> 手牌information
			onHandCard(new HandCardMessage(reader));
			break;
		case 11245: // 服务-> 地主劫牌消息
			onBaseOwner(new BaseOwner(reader));
			break;
		case 11231: // 服务-> 地主命令劫牌消息
			onPower(new PowerMessage(reader));
			break;
		case 11237: // 服务-> 地主result消息
			onRespPower(new RespPowerMessage(reader));
			break;
		case 11238: // 服务-> 不劫消息
			onRespPowerEx(new RespPowerExMessage(reader));
			break;
		case 11233: // 服务-> 地主分数information
			onTakeFirst(new TakeFirstMessage(reader));
			break;
		case 11243: // 服务-> 观看pepole进入消息
			onLookerEnter(new LookerEnterMessage(reader));
			break;
		case 11286: // 服务-> 倍乘result 
			onMultData(new MultDataMessage(reader));
			break;
		case 11227: // 服务-> 出牌消息
			onOutCard(new OutCardMessage(reader));
			break;
		case 11235: // 服务-> 出牌命令consume消息
			onPlayCard(new PlayCardMessage(reader));
			break;
		case 11242: // 服务-> 重连游戏result
			onRelinkEnter(new RelinkEnterMessage(reader));
			break;
		case 11239: // 服务-> 每轮的数据information
			onTurnData(new TurnDataMessage(reader));
			break;
		case 11244: // 服务-> 托管information
			onTrust(new TrustMessage(reader));
			break;
		case 11224: // 服务->需要使用的卡片information
			onBaseBack(new BaseBack(reader));
			break;
		case 11293: // 服务->结算单information
			onOutCardCount(new OutCardCountMessage(reader));
			break;
		case 11221: // 服务->全部卡片information
			onAllCard(new AllCard(reader));
			break;
		case 11222: // 服务->全部卡information
			onAllBack(new AllBack(reader));
			break;
		// No label is given for this code. It decodes a prop-use message that onUseProp forwards
		// as notice 1319.
		case 11294:
			onUseProp(new UsePropMessage(reader));
			break;
		default:
			if (DebugConfig.enabled) {
				Log.d("GLMessageHandler",
						"GameLogicMessageHandler OnMessageDispatch msgId:"
								+ msgCode);
			}
		}
	}
	
	/**
	 * Decodes the message but only logs it when debug logging is on. onAllBack, onBaseBack,
	 * onLookerEnter, onTrust and onTalk do the same.
	 */
	public void onAllCard(AllCard msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
	}
	
	public void onAllBack(AllBack msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
	}

	public void onBaseBack(BaseBack msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
	}
	
	public void onHandBack(HandBackMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		// Records only how many cards a seat holds. Zeroing the first byte marks the card bytes as
		// unknown; appendPadding tests cards[0] != 0 on copies of these hands and skips merging
		// when it is zero.
		if (gameState.isReady()) {
			// 设置手牌数目
			gameState.hands[msg.seat].cardCount = msg.mode;
			// 清空第一张牌
			gameState.hands[msg.seat].cardBytes[0] = (byte) 0;
		}
	}
	
	// 除了lastPlayed，还有playedHands。
	public void onOutCard(OutCardMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady()) {
			// 获取数目
			gameState.playedHands[msg.seat].cardCount = msg.count;
			// 转换数据格式
			gameState.playedHands[msg.seat].cardBytes = CardUtils.convertCards(msg.cards, msg.count);
		}
	}

	public void onBaseOwner(BaseOwner msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		// currentSeat is later used by onGameResult as the seat whose score decides settle.win,
		// and by onRelinkEnter as replay.timeoutSec.
		if (gameState.isReady())	// 再次变成了地主啊
			gameState.currentSeat = msg.ownerSeat;
	}
	
	public void onRespPowerEx(RespPowerExMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady()) {
			// Each message appends one (power, extra) pair at bidCount. fillLandScores replays
			// these pairs when rebuilding a reconnection snapshot.
			int bidCount = gameState.bidCount;
			gameState.handTypes[bidCount]= msg.power;
			gameState.handValues[bidCount] = msg.extra;
			gameState.bidCount += 1;
		}
	}
	
	public void onStartGame(StartGameMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " ------------------------------------------game start -----------------------------");
			Log.d("GLMessageHandler", "onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		// Opens the isReady() gate that almost all state-changing handlers check.
		gameState.setReady(true);
		
	}
	
	public void onEndGame(EndGameMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
			Log.d("GLMessageHandler", " ------------------------------------------game end -----------------------------");
		}
		gameState.setReady(false);
	}
	
	public void onLookerEnter(LookerEnterMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
	}
	
	public void onTrust(TrustMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		
	}
	
	public void onTalk(TalkMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
	}
	
	public void onMultData(MultDataMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady()) {
			// Forwards value and multiple unchanged as notice 1314.
			GameMessage notice = new GameMessage();
			notice.type = 13;
			notice.code = 1314;
			MultDataNotice multDataNotice = new MultDataNotice();
			multDataNotice.value = msg.value;
			multDataNotice.multiple = msg.multiple;
			notice.multDataNotice = multDataNotice;
			sender.onMessage(notice);
		}
	}
	
	public void onBaseCard(BaseCard msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady()) {
			// 存放lastPlayed
			gameState.lastPlayed.cardBytes = CardUtils.convertCards(msg.baseCards, msg.baseCardCount);
			gameState.lastPlayed.cardCount = msg.baseCardCount;
		}
	}
	
	/**
	 * A count of 0 means a pass and is sent as code 1305, where SeatScore.score carries the next
	 * seat. Otherwise code 1304 carries the converted cards. For example, seat 1 passing with next
	 * seat 2 gives 1305 {seat 1, score 2}. onGameResult passes -1 as the next seat.
	 */
	public void sendPlayCardResult(PlayCardMessage playCard, int seat){
		GameMessage msg = new GameMessage();
		msg.type = 13;
		if (playCard.count == 0){
			msg.code = 1305;
			SeatScore seatScore = new SeatScore();
			seatScore.seat = playCard.seat;
			seatScore.score = seat;
			msg.seatScore = seatScore;
		} else {
			msg.code = 1304;
			OutCardNotice failNotice = new OutCardNotice();
			failNotice.seat = playCard.seat;
			failNotice.nextSeat = seat;
			failNotice.cards = CardUtils.convertCards(playCard.cards, playCard.count);
			msg.outCardNotice = failNotice;
		}
		sender.onMessage(msg);
	}
	
	// 出牌时的消息
	public void onPlayCard(PlayCardMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() + ";seat=" + msg.seat+ ";ardCount=" + msg.count  );
		}
		if (gameState.isReady()) {
			// When the player's next seat is the local one, the play is held in lastPlay and not
			// forwarded; onPower at step 7 or onGameResult sends it later. For example, with local
			// seat 0 and msg.seat 2, nextSeat gives 0, so the play is held. Any other play is
			// forwarded at once, naming the following seat.
			if (nextSeat(msg.seat) == connection.getLocalSeat()) {
				gameState.lastPlay = msg;
			} else {
				sendPlayCardResult(msg, nextSeat(msg.seat));
			}
		}
	}
	
	public void onHandCard(HandCardMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady()) {
			byte seat = msg.seat;
			// 存储该用户手牌
			gameState.hands[seat].cardBytes = CardUtils.convertCards(msg.cards, msg.count);
			gameState.hands[seat].cardCount = msg.count;
			// 通知游戏客户端
			if (gameState.ready && !gameState.passed
					&& seat == connection.getLocalSeat()) {
				GameMessage notice = new GameMessage();
				notice.type = 13;
				notice.code = 1301;
				CardsNotice cards = new CardsNotice();
				cards.mode = 2;
				cards.cards = gameState.hands[seat].cardBytes;
				notice.cardsNotice = cards;
				sender.onMessage(notice);
			}
		}
	}
	
	
	public void onBanker(Banker msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady())
			gameState.currentSeat = msg.bankerSeat;
	}
	
	public void onTakeFirst(TakeFirstMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady()) {
			// Resends the local hand stored by onHandCard, so it depends on that message having
			// arrived first in the round.
			byte localSeat = connection.getLocalSeat();
			GameMessage notice = new GameMessage();
			notice.type = 13;
			notice.code = 1301;
			CardsNotice cards = new CardsNotice();
			cards.mode = 1;
			cards.cards = gameState.hands[localSeat].cardBytes;
			notice.cardsNotice = cards;
			sender.onMessage(notice);
		}
		
	}
	
	// 不劫牌时的消息 就是设置了一个gameStart
	public void onAddBase(AddBase msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady()) {
			// The cards come from lastPlayed, so onBaseCard must arrive earlier in the round for
			// this notice to carry the current base cards. The seat field carries msg.addAmount.
			GameMessage start = new GameMessage();
			start.type = 13;
			start.code = 1308;
			GameStartNotice startNotice = new GameStartNotice();
			startNotice.cards = gameState.lastPlayed.cardBytes;
			startNotice.seat = msg.addAmount;
			start.gameStartNotice = startNotice;
			sender.onMessage(start);
		}
	}
	
	public void onPower(PowerMessage msg){
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() + ";seat=" + msg.seat+";power=" + msg.power );
		}
		if (gameState.isReady()) {
			// While ready is set and passed is not, the message is only kept in powerPlay, where
			// fillHandCards and onRelinkEnter look for flag 4.
			if (gameState.ready && !gameState.passed) {
				gameState.powerPlay = msg;
			} else {
				GameMessage notice = new GameMessage();
				notice.type = 13;
				// Steps 4 and 5 are the bidding steps, which onRespPower and sendLandScore also
				// branch on.
				if (gameState.turnCount == 4 || gameState.turnCount == 5) {
					if (hasFlag(msg.power, (byte) 2)) {
						// The seat is announced as notice 1309 only on the first turn. firstTurn
						// is cleared so it is not repeated, and finished is set.
						if (gameState.firstTurn) {
							gameState.firstTurn = false;
							StatusCode code = new StatusCode();
							notice.code = 1309;
							code.code = msg.seat;
							notice.statusCode = code;
							sender.onMessage(notice);
							gameState.finished = true;
						} else if (gameState.powerResponse != null){
							RespPowerMessage respPower = gameState.powerResponse;
							LandResultNotice landResult = new LandResultNotice();
							landResult.agree = hasFlag(respPower.power,
									(byte) 2) || hasFlag(respPower.power, (byte) 2);
							landResult.seat = respPower.seat;
							landResult.nextSeat = connection.getLocalSeat();
						}
					} else if (hasFlag(msg.power, (byte) 2) && gameState.powerResponse != null) {
						RespPowerMessage respPower = gameState.powerResponse;
						LandResultNotice landResult = new LandResultNotice();
						landResult.agree = hasFlag(respPower.power,
								(byte) 2) || hasFlag(respPower.power, (byte) 2);
						landResult.seat = respPower.seat;
						landResult.nextSeat = connection.getLocalSeat();
					}
				} else if (gameState.turnCount == 7 && gameState.lastPlay != null){
					if (gameState.lastPlay.count == 0){
						notice.code = 1305;
						SeatScore seatScore = new SeatScore();
						seatScore.seat = gameState.lastPlay.seat;
						seatScore.score = connection.getLocalSeat();
						notice.seatScore = seatScore;
					} else {
						notice.code = 1304;
						OutCardNotice outCard = new OutCardNotice();
						outCard.seat = gameState.lastPlay.seat;
						outCard.nextSeat = connection.getLocalSeat();
						outCard.cards = CardUtils.convertCards(gameState.lastPlay.cards, gameState.lastPlay.count);
						notice.outCardNotice = outCard;
					}
					gameState.lastPlay = null;
					sender.onMessage(notice);
				} 
			}
		}
	}
	
	/**
	 * Scans up to three seats starting after startSeat and returns the first whose score is 0, or
	 * whose score is 2 with bonus 0. If none match, the loop advances three times and returns to
	 * nextSeat(startSeat). For example, start 0 with scores {1,1,1} checks 1, 2 and 0 and returns
	 * 1.
	 */
	public byte findActiveSeat(byte startSeat){
		byte seat = nextSeat(startSeat);
		int count = 3;
		while (count-- > 0){
			if (gameState.scores[seat] == 0)
				return seat;
			else if (gameState.scores[seat] == 2 && gameState.bonuses[seat] == 0)
				return seat;
			seat = nextSeat(seat);
		} 
		return seat;
	}

	// 不劫牌的时候的操作
	public void onRespPower(RespPowerMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady()) {
			// Stored so that onPower can read the latest bid response.
			gameState.powerResponse = msg;
			GameMessage notice = new GameMessage();
			notice.type = 13;
			
			// The choice is recorded as 2 for flag 2 and 1 otherwise, before findActiveSeat runs
			// below, so the responding seat is judged with its new value.
			if (gameState.turnCount == 4) {
				gameState.scores[msg.seat] = hasFlag(msg.power,(byte) 2) ? (byte) 2 : (byte) 1;
			} else if (gameState.turnCount == 5) {
				gameState.bonuses[msg.seat] = hasFlag(msg.power,(byte) 2) ? (byte) 2 : (byte) 1;
			}		
			// 打赌叫地主过后，
			if (gameState.firstTurn) {
				gameState.firstTurn = false;
				StatusCode code = new StatusCode();
				notice.code = 1309;
				code.code = msg.seat;
				notice.statusCode = code;
				sender.onMessage(notice);//第一个操作的人，那么下一次打赌他重新开始
				// 如果下家是自己，而且已经叫地主了
				if (nextSeat(msg.seat) == connection.getLocalSeat()
						&& hasFlag(msg.power,(byte) 1)) {
					gameState.finished = true;
				}
			}
			// 获得了地主之后做序处理
			if (hasFlag(msg.power,(byte) 2)) {//如果是地主获得
				notice.code = 1306;
				LandResultNotice result = new LandResultNotice();
				result.seat = msg.seat;
				result.nextSeat = findActiveSeat(msg.seat);
				result.agree = true;
				notice.landResultNotice = result;
				sender.onMessage(notice); //设置地主和他的下一个
			} else if (hasFlag(msg.power, (byte) 1)) {
				notice.code = 1306;
				LandResultNotice result = new LandResultNotice();
				result.seat = msg.seat;
				result.nextSeat = findActiveSeat(msg.seat);
				result.agree = false;
				notice.landResultNotice = result;
				sender.onMessage(notice);//设置农民和他的下一个
			} else if (hasFlag(msg.power, (byte) 2)) {
				notice.code = 1306;
				LandResultNotice result = new LandResultNotice();
				result.seat = msg.seat;
				result.nextSeat = findActiveSeat(msg.seat);
				result.agree = true;
				notice.landResultNotice = result;
				sender.onMessage(notice);
			} else if (hasFlag(msg.power, (byte) 1)){
				notice.code = 1306;
				LandResultNotice result = new LandResultNotice();
				result.seat = msg.seat;
				result.nextSeat = findActiveSeat(msg.seat);
				result.agree = false;
				notice.landResultNotice = result;
				sender.onMessage(notice);
			}
		}
	}
	
	public void onGameResult(GameResultMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		// Any play still held in lastPlay is flushed first with next seat -1. A held pass is only
		// logged, not forwarded.
		if (gameState.isReady()) {
			if (gameState.lastPlay != null){
				if (gameState.lastPlay.count > 0) {
					sendPlayCardResult(gameState.lastPlay, -1);
				} else {
					if (DebugConfig.enabled) {
						Log.d("GLMessageHandler", "player last out card count is 0. chairId:" + gameState.lastPlay.seat);
					}
				}
				gameState.lastPlay = null;
			}
			pendingOutPacket = new GameMessage();
			pendingOutPacket.type = 13;
			pendingOutPacket.code = 1302;
			SettleNotice settle = new SettleNotice();
			TimeRange landlord = new TimeRange();
			TimeRange next = new TimeRange();
			TimeRange prev = new TimeRange();
			SeatCardInfo nextCardInfo = new SeatCardInfo();
			SeatCardInfo prevCardInfo = new SeatCardInfo();
			nextCardInfo.info = next;
			prevCardInfo.info = prev;
			// The three ClientInfo entries from getScoreBoard, getDeck and getLastCards are each
			// matched to a player packet by userId. The settlement is sent only if all six lookups
			// return non-null; any null ends the method with nothing sent.
			ScoreSource status = connection.getUserInfo();
			ClientInfo landlordClientInfo = status.getScoreBoard();
			if (landlordClientInfo != null){
				PlayerInfoPacket landlorderInfo = connection.getPlayerByIndex(landlordClientInfo.userId);
				if (landlorderInfo != null){
					landlord.start = landlorderInfo.numId;
					landlord.end = landlorderInfo.level;
					landlord.duration = landlorderInfo.gold;
					// Each TimeRange is filled with numId, level, gold and that player's entry in
					// msg.scores, indexed by chairId.
					landlord.elapsedMs = msg.scores[landlordClientInfo.chairId];
					ClientInfo nextClientInfo = status.getDeck();
					if (nextClientInfo != null){
						PlayerInfoPacket nextPlayerInfo = connection.getPlayerByIndex(nextClientInfo.userId);
						if (nextPlayerInfo != null){
							next.start = nextPlayerInfo.numId;
							next.end = nextPlayerInfo.level;
							next.duration = nextPlayerInfo.gold;
							next.elapsedMs = msg.scores[nextClientInfo.chairId];
							ClientInfo prevClientInfo = status.getLastCards();
							if (prevClientInfo != null){
								PlayerInfoPacket prevPlayerInfo = connection.getPlayerByIndex(prevClientInfo.userId);
								if (prevPlayerInfo  != null){
									prev.start = prevPlayerInfo.numId;
									prev.end = prevPlayerInfo.level;
									prev.duration = prevPlayerInfo.gold;
									prev.elapsedMs = msg.scores[prevClientInfo.chairId];
									// Copies the remaining cards of the two other seats. The seat
									// whose next seat is local goes into nextCardInfo, and the
									// seat after local goes into prevCardInfo. For example, with
									// local seat 1, seat 0 goes to nextCardInfo and seat 2 goes to
									// prevCardInfo.
									for (int i = 0; i < 3; ++i) {
										if (nextSeat((byte) i) == connection.getLocalSeat()) {
											nextCardInfo.cards = new byte[gameState.hands[i].cardCount];
											System.arraycopy(gameState.hands[i].cardBytes, 0,
													nextCardInfo.cards, 0, gameState.hands[i].cardCount);
										} else if (nextSeat(connection.getLocalSeat()) == i) {
											prevCardInfo.cards = new byte[gameState.hands[i].cardCount];
											System.arraycopy(gameState.hands[i].cardBytes, 0,
													prevCardInfo.cards, 0, gameState.hands[i].cardCount);
										}
									}
									// win is true only when the currentSeat score is strictly
									// positive; a score of zero counts as a loss.
									boolean landlordWin = (msg.scores[gameState.currentSeat]) > 0L ? true : false;
									settle.win = landlordWin;
									settle.score = landlord;
									settle.firstPlayer = nextCardInfo;
									settle.secondPlayer = prevCardInfo;
									pendingOutPacket.settleNotice = settle;
									sender.onMessage(pendingOutPacket);
								}
							}
						}
					}
				}
			}
		}
	}
	
	public void onGameStep(GameStepMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName()
					+ ", gameStep=" + msg.step);
		}
		// Not gated by isReady. On the first step message, while turnCount is still 0, any step
		// other than 1 sets ready, as when entering mid-round at step 7.
		if(gameState.turnCount ==0 && msg.step!=1)
			gameState.ready=true;
		// turnCount is the step that bidding (4, 5), play (7) and replay (2, 4, 5, 7) logic branch
		// on.
		gameState.turnCount = msg.step;
	}
	
	public void fillCardCounts(ReplayData data) {
		// Copies exactly cardCount bytes of the base cards stored by onBaseCard into the hint.
		data.hint = new byte[gameState.lastPlayed.cardCount];
		System.arraycopy(gameState.lastPlayed.cardBytes, 0, data.hint, 0,
				gameState.lastPlayed.cardCount);
	}

	/**
	 * The result length is always cards.length + buffer.cardCount. The arrays are merged and
	 * passed to CardMixer.mixCards only when the first card byte is nonzero. For example, 3 cards
	 * starting with 5 plus 2 buffered cards give 5 merged bytes, while a hand zeroed by onHandBack
	 * gives 5 zero bytes.
	 */
	public byte[] appendPadding(byte [] cards, HandBuffer buffer) {
		byte padded[] = new byte[cards.length + buffer.cardCount];
		if (cards.length > 0 && cards[0] != 0) {
			if (cards.length > 0) {
				System.arraycopy(cards, 0, padded, 0, cards.length);
			}
			for (int i = 0; i < buffer.cardCount; ++i) {
				padded[cards.length + i] = buffer.cardBytes[i];
			}
			CardMixer.mixCards(padded, padded.length);
		}
		return padded;
	}
	
	public void fillHandCards(ReplayData data) {
		// Assigns the local hand to token, the seat before local to note, and the seat after local
		// to signature.
		for (int i = 0; i < 3; ++i) {
			if (i == connection.getLocalSeat()) {// 0
				data.token = new byte[gameState.hands[i].cardCount];
				System.arraycopy(gameState.hands[i].cardBytes, 0, data.token,
						0, gameState.hands[i].cardCount);
			} else if (nextSeat((byte) i) == connection.getLocalSeat()) { // 1
				data.note = new byte[gameState.hands[i].cardCount];
				System.arraycopy(gameState.hands[i].cardBytes, 0, data.note, 0,
						gameState.hands[i].cardCount);
			} else if (nextSeat(connection.getLocalSeat()) == i) { // 2
				data.signature = new byte[gameState.hands[i].cardCount];
				System.arraycopy(gameState.hands[i].cardBytes, 0,
						data.signature, 0, gameState.hands[i].cardCount);
			}
		}
		// When the local seat holds a flag-4 powerPlay and lastValue from onTurnData equals the
		// local seat, each neighbour's played cards are merged into that neighbour's hand. Empty
		// played hands are left out.
		if (gameState.powerPlay != null
				&& gameState.lastValue == connection.getLocalSeat()
				&& gameState.powerPlay.seat == connection.getLocalSeat()) {
			if (hasFlag(gameState.powerPlay.power, (byte) 4)) {
				byte nextSeat = nextSeat(connection.getLocalSeat());
				byte previousSeat = previousSeat(connection.getLocalSeat());
				HandBuffer buffer = gameState.playedHands[nextSeat];
				if (buffer.cardCount > 0) {
					data.signature = appendPadding(data.signature, buffer);
				}
				buffer = gameState.playedHands[previousSeat];
				if (buffer.cardCount > 0) {
					data.note = appendPadding(data.note, buffer);
				}
			}
		}
	}
	
	/**
	 * Only seats with a negative count are skipped, so an empty played hand still takes a slot.
	 * The first two remaining seats fill retries/token and then priority/checksum.
	 */
	public void fillLastOutCards(ReplayData data) {
		int count = 0;
		for (int i = 0; i < 3; ++i) {
			if (gameState.playedHands[i].cardCount < 0) {
				continue;
			}
			if (count++ == 0) {
				data.retries = i;
				data.token = new byte[gameState.playedHands[i].cardCount];
				System.arraycopy(gameState.playedHands[i].cardBytes, 0,
						data.token, 0, gameState.playedHands[i].cardCount);
			} else {
				data.priority = i;
				data.checksum = new byte[gameState.playedHands[i].cardCount];
				System.arraycopy(gameState.playedHands[i].cardBytes, 0,
						data.checksum, 0, gameState.playedHands[i].cardCount);
			}
			// Stops after two seats, so the third slot is never written. For example, counts {-1,
			// 0, 3} give retries 1 with an empty token and priority 2 with three bytes.
			if (count == 2) {
				return;
			}
		}
	}

	/**
	 * True only when every bit of check is set in flags. For example, flags 3 with check 2 is true
	 * and flags 1 with check 2 is false.
	 */
	public boolean hasFlag(byte flags, byte check) {
		return (flags & check) == check;
	}
	
	public void fillLandScores(ReplayData data) {
		// Indexed by each recorded type, so every type stored by onRespPowerEx must be 0 to 2 or
		// this throws ArrayIndexOutOfBoundsException.
		data.payload = new byte[3];
		for (int i = 0; i < gameState.bidCount; ++i) {
			byte type = gameState.handTypes[i];
			byte value = gameState.handValues[i];
			data.payload[type] = value;
			// Also rewrites scores or bonuses so that findActiveSeat sees the restored bids. At
			// step 5 every listed seat gets score 2 as well.
			if (gameState.turnCount == 4) {
				gameState.scores[type] = value;
			} else if (gameState.turnCount == 5) {
				gameState.bonuses[type] = value;
				gameState.scores[type] = 2;
			}
		}
	}
	
	// 重连的时候
	public void onRelinkEnter(RelinkEnterMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady()) {
			if (gameState.ready) {
				ReplayData replay = new ReplayData();
				replay.version    = gameState.turnCount;
				// At step 7, fillLastOutCards runs after fillHandCards and rewrites token, so
				// token ends up holding the first played hand. Steps other than 2, 4, 5 and 7 send
				// a replay carrying only the version.
				if (replay.version == 7) {
					fillCardCounts(replay);
					fillHandCards(replay);
					fillLastOutCards(replay);
					replay.timeoutSec = gameState.currentSeat;
					replay.mode       = gameState.lastKind;
					replay.flags      = gameState.lastValue;
				} else if (replay.version == 4
						|| replay.version == 5) {
					fillCardCounts(replay);
					fillHandCards(replay);
					fillLandScores(replay);
				} else if (replay.version == 2) {
					fillCardCounts(replay);
					fillHandCards(replay);
				}
				GameMessage notice = new GameMessage();
				notice.type = 13;
				notice.code = 1313;
				notice.replayData = replay;
				sender.onMessage(notice);
				// Once the replay has gone out, onHandCard stops pushing hand notices and onPower
				// stops storing powerPlay.
				gameState.passed = true;
				
				// Under the same condition fillHandCards checks, both neighbours' played cards are
				// re-sent as play notices, and powerPlay is cleared so this happens once.
				if (gameState.lastValue == connection.getLocalSeat() && gameState.powerPlay != null
						&& gameState.powerPlay.seat == connection.getLocalSeat()) {
					if (hasFlag(gameState.powerPlay.power, (byte) 4)) {
						PlayCardMessage nextPlayMessage = new PlayCardMessage();
						nextPlayMessage.seat = nextSeat(connection.getLocalSeat());
						// Cards are packed only when the count is positive. Otherwise
						// sendPlayCardResult emits a 1305 pass notice for that seat.
						nextPlayMessage.count = (byte) gameState.playedHands[nextPlayMessage.seat].cardCount;
						if (nextPlayMessage.count > 0) {
							nextPlayMessage.cards = CardUtils.packCards(gameState.playedHands[nextPlayMessage.seat].cardBytes,
									nextPlayMessage.count);
						}
						sendPlayCardResult(nextPlayMessage, nextSeat(nextPlayMessage.seat));
						PlayCardMessage previousPlayMessage = new PlayCardMessage();
						previousPlayMessage.seat = previousSeat(connection.getLocalSeat());
						previousPlayMessage.count = (byte) gameState.playedHands[previousPlayMessage.seat].cardCount;
						if (previousPlayMessage.count > 0) {
							previousPlayMessage.cards = CardUtils.packCards(gameState.playedHands[previousPlayMessage.seat].cardBytes,
								previousPlayMessage.count);
						}
						sendPlayCardResult(previousPlayMessage, nextSeat(previousPlayMessage.seat));
					}
					gameState.powerPlay = null;
				}
			}
		}
	}
	
	public void onClock(Clock msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() + ";seat=" + msg.minute+ ";time=" + msg.second  );
		}
		// Not gated by isReady. The minute field is sent as the seat and the second field as the
		// time in notice 1315.
		GameMessage notice = new GameMessage();
		notice.type = 13;
		notice.code = 1315;
		ClockNotice clock = new ClockNotice();
		clock.seat = msg.minute;
		clock.time = msg.second;
		notice.clockNotice = clock;
		sender.onMessage(notice);
		
		 // When the local seat has fewer than 10 left, a trust message with flag 0 is sent back
		 // through sendGameStart(false).
		 if (msg.minute == connection.getLocalSeat() && msg.second < 10) {
			 sendGameStart(false);//取消托管
		 }
	}
	
	public void onTurnData(TurnDataMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		if (gameState.isReady()) {
			// lastValue is later compared with the local seat in fillHandCards and onRelinkEnter;
			// lastKind becomes replay.mode.
			gameState.lastKind = msg.seat;
			gameState.lastValue = msg.action;
		}
		
	}
	
	public void onBaseScore(BaseScore msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() + " baseScore="+msg.score);
		}
		// Not gated by isReady; the score goes straight to the connection.
		connection.onGameStatus(msg.score);
	}
	
	public void onOutCardCount(OutCardCountMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}

		GameMessage notice = new GameMessage();
		notice.type = 13;
		notice.code = 1316;
		// Copies the counters into ScoreRecord one to one, with count13 going to durationSec and
		// count14 and count15 going to the last two fields.
		ScoreRecord record = new ScoreRecord();
		record.gameId = msg.total;
		record.durationSec = msg.count13;
		record.dealerSeat = msg.count1;
		record.landlordSeat = msg.count2;
		record.bidScore = msg.count3;
		record.multiplier = msg.count4;
		record.bombs = msg.count5;
		record.rockets = msg.count6;
		record.springs = msg.count7;
		record.antiSprings = msg.count8;
		record.baseScore = msg.count9;
		record.totalScore = msg.count10;
		record.winnerSeat = msg.count11;
		record.roundCount = msg.count12;
		record.playerCount = msg.count14;
		record.tick = msg.count15;
		notice.scoreRecord = record;
		sender.onMessage(notice);

	}
	
	public void onUseProp(UsePropMessage msg) {
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " onMessageHandler: msgId=" + msg.getMessageId() + "; msgDesc=" + msg.getMessageName() );
		}
		GameMessage notice = new GameMessage();
		notice.type = 13;
		notice.code = 1319;
		IndexedValue indexedValue = new IndexedValue();
		indexedValue.index=msg.propId;
		indexedValue.value=msg.target;
		notice.indexedValue = indexedValue;
		sender.onMessage(notice);
	}
	
	// 发送消息
	public void sendMessage(MessagePacket msg) {
		// Every outgoing packet is tagged with room.getRoundCount() as its app index.
		int appIndex = room.getRoundCount();
		if (DebugConfig.enabled) {
			Log.d("GLMessageHandler", " Send: msgId=" + msg.getId() + "; msgAppId=" + appIndex + ";");
		}
		send(msg, appIndex);
	}
	
	public void sendPass(byte seat) {
		EndWaitMessage msg = new EndWaitMessage();
		// The seat travels in the status field.
		msg.status = seat;
		sendMessage(msg);
		logSent("GLMessageHandler", msg);
	}
	
	public void sendPlayCards(byte seat, byte[] cards, byte kind) {
		// An empty array is sent as a pass through sendNoPlay, which onPlayCard and
		// sendPlayCardResult treat as count 0.
		if (cards.length == 0) {
			sendNoPlay(seat);
		} else {
			PlayCardMessage msg = new PlayCardMessage();
			msg.count = (byte) cards.length;
			if (cards.length > 0) {
				for (int i = 0; i < cards.length; ++i) {
					msg.cards[i] = cards[i];
				}
			}
			msg.seat = seat;
			// The card type is computed from the cards themselves and is not taken from the
			// caller.
			msg.type = CardUtils.getCardType(cards);
			msg.kind = kind;
			sendMessage(msg);
			logSent("GLMessageHandler", msg);
		}
	}
	
	public void sendLandScore(int seat, boolean isDiZhu) {
		RespPowerMessage msg = new RespPowerMessage();
		// At steps 4 and 5 the local choice is recorded in scores or bonuses the same way
		// onRespPower records received ones. At any other step, power keeps its default value.
		if (gameState.turnCount == 4) {
			
			msg.power = (byte)(isDiZhu ? 2 : 1);
			gameState.scores[connection.getLocalSeat()] =msg.power;
		} else if (gameState.turnCount == 5) {
			msg.power = (byte)(isDiZhu ? 2 : 1);
			gameState.bonuses[connection.getLocalSeat()] = msg.power;
		}
		if(DebugConfig.enabled)
			Log.d("sendLandScore","gamestate:"+gameState.turnCount+",seat:"+seat+",land:"+isDiZhu);
		// The outgoing seat comes from the parameter, while the recorded score is always indexed
		// by the local seat.
		msg.seat=(byte)seat;
		sendMessage(msg);
		logSent("GLMessageHandler", msg);

	}
	
	public void sendNoPlay(byte seat) {
		PlayCardMessage msg = new PlayCardMessage();
		// Zero count, type and kind mark the packet as a pass.
		msg.count = 0;
		msg.seat = seat;
		msg.type = 0;
		msg.kind = 0;
		sendMessage(msg);
		logSent("GLMessageHandler", msg);
	}
	
	public void sendGameStart(boolean automated) { // 发送托管状态
		TrustMessage msg = new TrustMessage();
		msg.seat = connection.getLocalSeat();
		// Sends the local seat's trust state as 1 or 0. onClock calls this with false.
		msg.trusted = (byte) (automated ? 1 : 0);
		sendMessage(msg);
		logSent("GLMessageHandler", msg);
	}

}
