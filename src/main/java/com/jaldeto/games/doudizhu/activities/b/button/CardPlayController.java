/*
 * Drives the local player's side of the card table. Each frame, update() reads the three seats and
 * the game state, works out whether the player can beat the last play (in local games it passes
 * for them after a delay), and advances three timed animations: dealing, sliding after cards leave
 * the hand, and raising then lowering standOutCards for a DIZHU player. These animations write
 * positions into cardRects and targetRects, which draw() then uses to render seats, buttons and
 * hints. The touch handlers send a press to the table or the button panel. attach() must run
 * before anything else, and update() before draw(), because draw() reads the seats that update()
 * fetches.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.Scaler;
import com.jaldeto.games.doudizhu.activities.buttons.ButtonPanel;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.bubble.ButtonType;
import com.jaldeto.games.doudizhu.bubble.Card;
import com.jaldeto.games.doudizhu.bubble.CardState;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.bubble.GameTable;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientRole;
import com.jaldeto.games.doudizhu.client.ClientState;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.cards.PlayRecord;
import com.june.game.graphics.Sprite;
import com.june.game.uiframework.UiView;
import com.june.game.uiframework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the "game" preferences so that a new cardspeed value applies at once, without calling
 * attach again.
 */
public class CardPlayController implements SharedPreferences.OnSharedPreferenceChangeListener{
	// 牌的等间距
	private int cardSpacing;
	// 筛除的牌的升高距离
	private int standOutOffset;
	// 准备标志到屏幕左右边的距离
	private int buttonGap;
	// 手牌左右边界距离屏幕左右边的距离
	private int cardMarginX;
	// 手牌区最大宽度
	private int cardAreaWidth;
	// 牌的高度
	private int cardHeight;
	// 地主底牌动画中底牌的当前顶边位置
	private int standOutTop;
	// 没有能压过上家的牌
	private boolean needResponse = false;
	// 正在等待自动不要
	private boolean waitingForPass;
	// 按钮面板
	private ButtonPanel buttonPanel;
	// 是否显示滑动选牌提示
	private boolean showHint = false;
	// 提示是否显示出来渲染了
	private boolean hintShown = false;
	// 提示开始显示的时间
	private long hintStartTime = -1;
    // 上一次需要应对的出牌
    private List lastHostCards;
    // 游戏上下文
    private GameLogic gameContext;
    // 配置文件
	private SharedPreferences prefs;
	// 上下文
	private Context context;
	// 出牌后手牌正在横移
	private boolean slidingCards;
    // 牌桌
	private GameTable cardLayer;
	// 每张牌的位置
	private Rect[] cardRects = new Rect[80];
	// 目标位置
	private List targetRects = new ArrayList();
	// 初始位置
	private List startRects = new ArrayList();
	// 游戏上一次的手牌的个数
	private int lastCardCount;
	// 上一张发牌的时间
	private long sendStartTime = -1;
	// 发牌已用的时间
	private long sendElapsed = -1;
	// 上一帧的时间
	private long lastTickTime = -1;
	// 开始横移的时间
	private long slideStartTime = -1;
	// 开始升高的时间
	private long standOutStartTime = -1;
	// 开始Pass的时间
	private long passStartTime = -1;
	// 地主的底牌
    private List standOutCards;
    // 拖动坐标
    private int touchDownX;
    private int touchDownY;
    // 本屏幕绘制
    private UiView canvas;
    // 游戏阶段
    private GamePhase lastPhase;
	/**
	 * Refreshed on every update; only LOCAL_GAME turns on the automatic pass.
	 */
	private GameMode gameMode;
    /**
     * The local player's seat, read from getScoreBoard() on each update. While it is null, update
     * does no work and the own seat is not drawn.
     */
    private ClientInfo mainSeat;
    /**
     * Read from getDeck() on each update; drawn on the left edge, face up if its handList is
     * filled, otherwise as a count of backs.
     */
    private ClientInfo leftSeat;
    /**
     * Read from getLastCards() on each update; drawn mirrored on the right edge.
     */
    private ClientInfo rightSeat;
    // 上一次手牌
    private List dealtCards;
    // 正在发牌
    private boolean sendingCards;
    // 发牌的张数
    private int sentCardCount;
    // 地主底牌动画进行中
    private boolean dizhuAnimating;
    // 要不起提示的纵坐标
    private int hintOffsetY;
    // 自动不要前的等待时间
    private int cardSpeed;
    // 手势状态
    private TouchState touchState = TouchState.DOWN_NOTHING;

	/**
	 * Reads sizes from UiScale and preferences, and registers this object as a preference
	 * listener. The card area is the screen width minus one margin on each side. Card height is
	 * the strip below bottomY.
	 */
	public void attach(Context context, GameLogic game){
		gameContext = game;
		buttonPanel = new ButtonPanel();
		buttonPanel.setGame(game);
		UiScale scaler = UiScale.getInstance();
		this.cardSpacing = scaler.getDimension(102);
		this.standOutOffset = scaler.getDimension(103);
		this.buttonGap = scaler.getDimension(62);
		this.cardMarginX = scaler.getDimension(101);
    	// Example: screen width 1280 and cardMarginX 40 give a cardAreaWidth of 1200.
    	this.cardAreaWidth = TableLayout.screenWidth - 2 * cardMarginX;
    	this.cardHeight = TableLayout.screenHeight - TableLayout.bottomY;
    	lastPhase = GamePhase.NOT_START;
    	this.cardLayer = gameContext.getTableView();
    	this.hintOffsetY = TableLayout.buttonsTop - TableLayout.blueBtnHeight;
    	this.context = context;
    	this.prefs = context.getSharedPreferences("game", 0);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// Default 1500 ms. Anything below 800 is raised to 800, so both the automatic pass and the
		// raised phase of the bottom cards last at least 0.8 s.
		cardSpeed = (prefs.getInt("cardspeed", 1500));
		if (cardSpeed < 800) cardSpeed = 800;
		// The hint stays enabled while the stored count is 0 or 1. updateHint adds one after each
		// full showing, so after two showings it stays off.
		showHint = prefs.getInt("hint_slide_card", 0) < 2;
		long hintShow = prefs.getLong("hint_slide_card_time", 0);
		// 一天之内只提示一次
		if (showHint && System.currentTimeMillis() - hintShow < 86400000L){
			showHint = false;
		}
	}

	/**
	 * Clears the deal, slide, stand-out and pass flags so the next deal starts clean. cardRects
	 * and lastCardCount stay as they are; updateSlide clears them when it sees a new game or an
	 * empty hand.
	 */
	public void reset(){
    	this.sendingCards = false;
    	this.sendElapsed = -1;
    	this.sendStartTime = -1;
    	this.lastTickTime = -1;
    	this.slidingCards = false;
    	this.dizhuAnimating = false;
    	this.sendElapsed = -1;
    	this.lastPhase = GamePhase.NOT_START;
    	this.waitingForPass = false;
    	this.needResponse = false;
    	this.hintShown = false;
	}

	/**
	 * A sendElapsed of -1 means no deal is running. Otherwise the time since the last tick is
	 * added now, and resumeTimer later moves lastTickTime forward so the paused span is never
	 * counted.
	 */
	public void pauseTimer(){
		if (sendElapsed != -1){
			sendElapsed += System.currentTimeMillis() - lastTickTime;
		}
	}
	
	public void resumeTimer(){
		if (sendElapsed != -1){
			lastTickTime = System.currentTimeMillis();
		}
	}
	
    /**
     * Returns true while any animation still needs another frame.
     */
    public boolean update(){
    	boolean animating = false;
        this.mainSeat = gameContext.getHostInfo().getScoreBoard();
    	this.leftSeat = gameContext.getHostInfo().getDeck();
    	this.rightSeat = gameContext.getHostInfo().getLastCards();
    	this.gameMode = gameContext.getGameState().getMode();
    	List hostCards = gameContext.getGameState().getPlayedCards();
    	int passCards = gameContext.getGameState().getTurnCount();
        //需要应对出牌时检测是否要不起
    	if (mainSeat != null){
    		// The pass fires once cardSpeed ms have gone by. passStartTime then goes back to -1 so
    		// it does not fire again, even though waitingForPass stays set until the state leaves
    		// NEED_RESPONSE_CARDS.
    		if (waitingForPass && passStartTime != -1){
    			if (System.currentTimeMillis() - passStartTime > cardSpeed){
        			if (DebugConfig.enabled){
        				Log.d("JaldeTo", "host pass card");
        			}
        			//等待一段时间之后就Pass
        			gameContext.getButtonListener().onButtonClick(ButtonType.BTN_PASS);
        			passStartTime = -1;
        		}
    		}else if (lastHostCards != hostCards && mainSeat.state == ClientState.NEED_RESPONSE_CARDS){
        		if (DebugConfig.enabled){
        			Log.d("JaldeTo", "host need response cards");
        		}
        		//先假设要不起
            	this.needResponse = true;
            	//如果有比上一手大的牌那么就不是要不起
    			PlayRecord[] records = CardUtils.findResponses(mainSeat.handCards, mainSeat.cardCount, 
    					Card.toBytes(hostCards), passCards);
        		for (int i = 0; i < records.length; i++) {
        			if (records[i].count > 0){
        				needResponse = false;
        				break;
        			}
        		}
        		//本地游戏里要不起时自动不要
        		if (needResponse && gameMode == GameMode.LOCAL_GAME){
        			if (DebugConfig.enabled){
        				Log.d("JaldeTo", "host has no big cards, wait for pass card");
        			}
        			waitingForPass = true;
        			passStartTime = System.currentTimeMillis();
        		}
        		lastHostCards = hostCards;
        	}else if (mainSeat.state != ClientState.NEED_RESPONSE_CARDS){
        		//不需要应对出牌时清除状态
        		this.needResponse = false;
        		this.waitingForPass = false;
        	}
    		// Fetched on every frame, then used by updateStandOut and by drawMainSeat while the
    		// animation runs.
    		standOutCards = gameContext.getGameState().getHandCards();
    		GamePhase phase = gameContext.getGameState().getPhase();
    		boolean startPlaying = false;
    		boolean isNewGame = false;
    		//检测新游戏的出现
    		if (phase == GamePhase.GAME_START && dealtCards != mainSeat.handList){
    			dealtCards = mainSeat.handList;
    			isNewGame = true;
    		}else if (phase == GamePhase.START_PLAYING && lastPhase == GamePhase.GAME_START){
    			startPlaying = true;
    		}
    		
    		// Because of the lastPhase check, reset runs only on the frame the game enters an end
    		// phase, not on every frame after it.
    		if ((phase == GamePhase.GAME_END || phase == GamePhase.GAME_EXIT_END)
    				&& lastPhase != phase){
    			reset();
    		}
    		
    		// lastPhase is set before the animation updates, so updateSending's end-phase check
    		// sees the current phase.
    		lastPhase = phase;
    		//更新发牌动画
    		animating |= updateSending(isNewGame);
    		animating |= updateSlide(isNewGame);
    		animating |= updateStandOut(startPlaying);
    		// The table receives the target rectangles, not the in-between ones the slide writes
    		// into cardRects.
    		cardLayer.setHands(this.targetRects, mainSeat.handList);
    	}
        return animating;
    }

	/**
	 * Shows one more card every 90 ms or more. The deal ends when sentCardCount passes the hand
	 * size, or once sendElapsed reaches 6000 ms, whichever comes first. Example: with 17 cards,
	 * sentCardCount reaches 18 after about 17 × 90 = 1530 ms.
	 */
	private boolean updateSending(boolean isNewGame){
		boolean animating = false;
		if (isNewGame){
			sendingCards = true;
			sendElapsed = 0;
			lastTickTime = System.currentTimeMillis();
		}else{
			if (sendElapsed >= 6000L){
				this.finishSending();
			}else if (sendElapsed != -1){
				sendElapsed += System.currentTimeMillis() - lastTickTime;
				lastTickTime = System.currentTimeMillis();
			}
		}
		// Entering an end phase stops the deal without finishSending, so the play callback is not
		// opened.
		if (lastPhase == GamePhase.GAME_END || lastPhase == GamePhase.GAME_EXIT_END){
			this.sendingCards = false;
    		this.sendElapsed = -1;
		}
    	if (sendingCards){
    		animating = true;
    		if (sendStartTime == -1){
    			sendStartTime = System.currentTimeMillis();
    			sentCardCount = 1;
    		}else{
    			long timeSpans = System.currentTimeMillis() - sendStartTime;
    			if (timeSpans >= 90L) {
    				sendStartTime = System.currentTimeMillis();
    				sentCardCount ++;
    			}
    		}
    		if (mainSeat.handList != null && sentCardCount > mainSeat.handList.size()){
    			if (DebugConfig.enabled){
    				Log.d("JaldeTo", "GamePlayScreen. Set Game send card finished");
    			}
    			this.finishSending();
    		}
    	}
    	return animating;
	}
	
	/**
	 * Picks how the hand is laid out after its card count changes. When cards are removed it moves
	 * each card from its old rect to its new one over 200 ms.
	 */
	private boolean updateSlide(boolean isNewGame){
		boolean animating = false;
    	int cardCount = mainSeat.cardCount;
    	// Old positions are forgotten, so the next layout places cards straight at their targets.
    	if (isNewGame || cardCount == 0){
    		lastCardCount = 0;
    		this.clearRects();
    		slidingCards = false;
    	}
		if (lastCardCount != cardCount ){
			// Going from 17 to 20 cards, and any other growth, clears the old rects first, so
			// every card lands on its target with no slide.
			if (lastCardCount == 17 && cardCount == 20){
				this.clearRects();
				this.layoutCards(false);
			}else if (cardCount > lastCardCount ){
				this.clearRects();
				this.layoutCards(true);
        	}else{
        		this.layoutCards(false);
        	}
    		lastCardCount = cardCount;
    		animating = true;
    	}else if (slidingCards){
    		// Example: dx = -60 and 100 ms elapsed give a delta of -30, half the way.
    		long timeSpans = System.currentTimeMillis() - slideStartTime;
    		// At 200 ms every card snaps to its target.
    		if (timeSpans >= 200L){
    			slidingCards = false;
    			// The slide only moves cards while the hand, targetRects and startRects all have
    			// the same size. If layoutCards found no old rect for some card, startRects is
    			// shorter and the cards are left as placed.
    			if (mainSeat.handList.size() == targetRects.size() && mainSeat.handList.size() == startRects.size()){
					for (int i = 0; i < targetRects.size(); i++){
						Card card = (Card)mainSeat.handList.get(i);
						cardRects[card.code].left = ((Rect)this.targetRects.get(i)).left;
						cardRects[card.code].right = ((Rect)this.targetRects.get(i)).right;
					}
				}
    		}else {
    			if (mainSeat.handList.size() == targetRects.size() && mainSeat.handList.size() == startRects.size()){
    				for (int i = 0; i < startRects.size(); i++){
    					Card card = (Card)mainSeat.handList.get(i);
    					Rect start = (Rect)startRects.get(i);
    					Rect target = (Rect)targetRects.get(i);
    					int dx = target.left - start.left; 
    					//按已过时间把牌从初始位置移向目标位置，不越过目标
    					int delta = (int)(dx * (timeSpans / 200.0F));
    					cardRects[card.code].left = start.left + delta;
    					cardRects[card.code].right = start.right + delta;
    					if (dx > 0){
    						if (cardRects[card.code].left > target.left){
    							cardRects[card.code].left = target.left;
    						}
    						if (cardRects[card.code].right > target.right){
    							cardRects[card.code].right = target.right;
    						}
    					}else{
    						if (cardRects[card.code].left < target.left){
    							cardRects[card.code].left = target.left;
    						}
    						if (cardRects[card.code].right < target.right){
    							cardRects[card.code].right = target.right;
    						}
    					}
    				}
    			}
    		}
    		animating = true;
    	}
		return animating;		
	}

	/**
	 * For a DIZHU player, standOutCards are marked STAND_OUT and held raised by standOutOffset for
	 * cardSpeed ms, then lowered over 600 ms, then set back to NORMAL at cardSpeed + 800 ms.
	 * Example: cardSpeed 1500 and offset 30 give a top of bottomY - 15 at 1800 ms, and bottomY
	 * from 2100 ms on.
	 */
	private boolean updateStandOut(boolean startPlaying){
		boolean animating = false;
    	if (startPlaying) {
    		//第一次新的一轮游戏开始时地主的底牌检测才有效
    		if (mainSeat.role == ClientRole.DIZHU){
    			this.dizhuAnimating = true;
        		this.standOutStartTime = System.currentTimeMillis();
        		this.standOutTop = TableLayout.bottomY - standOutOffset;
    			cardLayer.sendCards(standOutCards, CardState.STAND_OUT);
    		}
    		// The start frame counts as animating even when the player is not DIZHU.
    		animating = true;
    	}else if (dizhuAnimating){
    		long dizhuCardTimeSpans = System.currentTimeMillis() - standOutStartTime;
    		if (dizhuCardTimeSpans >= cardSpeed + 800){
    			//结束了
    			this.standOutStartTime = -1;
    			cardLayer.sendCards(this.standOutCards, CardState.NORMAL);
    			dizhuAnimating = false;
    			animating = true;
    		}else if (dizhuCardTimeSpans >= cardSpeed){
    			long dt = dizhuCardTimeSpans - cardSpeed;
    			int maxDelta = this.standOutOffset;
    			int delta = (int)(dt / 600.0F * maxDelta);
        		if (delta > maxDelta){
        			delta = maxDelta;
        		}
    			
        		this.standOutTop = TableLayout.bottomY - standOutOffset + delta;
        		if (standOutTop > TableLayout.bottomY){
        			standOutTop = TableLayout.bottomY;
        		}
        		animating = true;
    		}
    	}
    	return animating;		
	}

	/**
	 * Clears all 80 slots; cardRects is indexed by card code, so codes must stay below 80.
	 */
	private void clearRects(){
		for (int i = 0; i < 80; i++){
			cardRects[i] = null;
		}		
	}

	private void finishSending(){
		this.sendElapsed = -1;
		this.sendStartTime = -1;
		this.lastTickTime = -1;
		sendingCards = false;
		gameContext.getPlayCallback().open();
	}
	
	/**
	 * If the natural width fits in cardAreaWidth, the hand is centred. Otherwise the spacing
	 * shrinks to (area - card width) / (count - 1), rounded down. The pixels lost to rounding are
	 * added back one per card from the left. Example: area 1000, card width 100 and 20 cards give
	 * a spacing of 47. 47 × 19 + 100 = 993, so the first 7 cards each shift one more pixel right
	 * and the last card ends at 1000.
	 */
	private void layoutCards(boolean standOut){
		int count = mainSeat.cardCount;
		//按手牌张数计算每张牌的位置，standOut为真时直接放到目标位置，不做横移动画
		int everyWidth = this.cardSpacing;
		int initWidth = TableLayout.bigPokeWidth + (count - 1) * everyWidth;
		int offset = 0;
		int sign = 0;
		int needOverlap = 0;
		if (initWidth < cardAreaWidth){
			offset = cardMarginX + (cardAreaWidth - initWidth)/2;
		}else{
			offset = cardMarginX;
			everyWidth = (cardAreaWidth - TableLayout.bigPokeWidth)/(count - 1);
			needOverlap = (everyWidth * (count - 1) + TableLayout.bigPokeWidth) - cardAreaWidth;
			if (needOverlap < 0){
				sign = 1;
			}else{
				sign = -1;
			}
			needOverlap = Math.abs(needOverlap);
		}
		//计算最后一张牌的宽度，最后一张牌的宽度需要特殊计算
		int lastWidth = Scaler.scale(TableLayout.bigPokeWidth, TableLayout.bigPokeHeight, cardHeight);
		AssetsLoader.prepareCards(lastWidth, cardHeight);
		startRects.clear();
		targetRects.clear();
		for (int i = 0; i < mainSeat.handList.size(); i++){
			Card card = (Card)mainSeat.handList.get(i);
			if (needOverlap > 0){
				offset = offset + sign;
				needOverlap--;
			}
			int top = 0;
			if (card.state == CardState.STAND_OUT
    				|| card.state == CardState.CHOOSE_STAND_OUT){
				// Selected and bottom cards sit standOutOffset above the normal row.
				top = TableLayout.bottomY - standOutOffset;
			}else{
				top = TableLayout.bottomY;
			}
			Rect target = new Rect();
			target.top = top;
			target.bottom = target.top + cardHeight;
			target.left = offset;
			target.right = target.left + (i == mainSeat.handList.size() - 1? lastWidth: everyWidth);
			//下面的代码是用于横移牌的动画使用
			//这张牌之前的位置
			Rect startRect = this.cardRects[card.code];
			Rect setRect = new Rect();
			// A card with no earlier rect, or any card when standOut is true, starts at its
			// target. Otherwise its old rect is kept in startRects, and cardRects gets a copy that
			// the slide moves.
			if (startRect == null || standOut){
				setRect.left = target.left;
				setRect.top = target.top;
				setRect.right = target.right;
				setRect.bottom = target.bottom;
			}else{
				setRect.left = startRect.left;
				setRect.top = startRect.top;
				setRect.right = startRect.right;
				setRect.bottom = startRect.bottom;
				this.startRects.add(startRect);
			}
			cardRects[card.code] = setRect;
			targetRects.add(target);
			offset += everyWidth;
		}
		// Any card that kept an old position starts the 200 ms slide.
		if (startRects.size() > 0){
			slidingCards = true;
			slideStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * Draws the button panel, then the seats. The slide hint appears only during the player's own
	 * turn, and not while the bottom cards are animating.
	 */
	public void draw(UiView e){
		this.canvas = e;
		buttonPanel.draw(e);
        drawLeftSeat();
        drawRightSeat();
        drawMainSeat();
		//显示滑动选牌提示
		if (showHint && !dizhuAnimating && mainSeat != null 
    			&& (mainSeat.state == ClientState.NEED_RESPONSE_CARDS
				|| mainSeat.state == ClientState.NEED_SEND_OUT_CARDS
				|| mainSeat.state == ClientState.DIZHU_NEED_SEND_FIRST_CARDS)){
			updateHint();
		}
	}
    
     /**
     * 绘制自己的座位：准备标志、按钮和手牌
     */
    private void drawMainSeat(){
    	// Checks in order: ready sign, empty hand, then the full hand. Each branch also refreshes
    	// the buttons.
    	if (mainSeat != null){
    		//玩家已准备，显示准备标志
    		if (mainSeat.state == ClientState.READY && lastPhase != GamePhase.GAME_END){
    			Sprite start = AssetCache.getImage("ready");
    			start.setView(canvas);
    			start.draw(buttonGap, TableLayout.bottomY);
    			buttonPanel.updateButtons(false);
    			buttonPanel.refreshButtons();
    		}else if (mainSeat.handList == null || mainSeat.handList.size() == 0){
    			buttonPanel.updateButtons(false);
    			buttonPanel.refreshButtons();
    		}else{
    			//没有能压过上家的牌时显示要不起提示
        		if (needResponse){
        			AssetsLoader.drawPassHint(canvas, 6, hintOffsetY);
        		}
        		// Buttons are hidden while dealing, while the bottom cards are animating, and
        		// while an automatic pass is pending.
        		boolean buttonsHidden = dizhuAnimating || sendingCards || (waitingForPass && needResponse);
    			//发牌、底牌动画或等待自动不要时隐藏按钮
        		buttonPanel.updateButtons(buttonsHidden);
    			buttonPanel.refreshButtons();
    			// Each card is matched against standOutCards by code to pick its height. x comes
    			// from cardRects, which must already hold a rect for each card.
    			if (dizhuAnimating){
    				//底牌按动画中的高度绘制，其他牌画在原位
    				for (int i = 0; i < mainSeat.handList.size(); i++){
    					boolean standOut = false;
    					Card card = (Card)mainSeat.handList.get(i);
    					for (int j = 0; j < standOutCards.size(); j++){
    						if (card.code == ((Card)standOutCards.get(j)).code){
    							standOut = true;
    							break;
    						}
    					}
    					Rect rect = cardRects[card.code];
    					int x = rect.left;
    					int y = standOut? standOutTop: TableLayout.bottomY;
    					// Keeps the vertical bounds in cardRects the same as what is drawn.
    					rect.top = y;
    					rect.bottom = y + cardHeight;
    					AssetsLoader.drawCard(this.canvas, x, y, card);			
    				}
    			}else if (sendingCards){
    				// During the deal, only the first sentCardCount cards are shown.
    				drawSentCards(sentCardCount);
    			}else{
    				drawSentCards(mainSeat.handList.size());
    				// Drawn after the hand so the dragged cards appear on top.
    				drawFlyingCards();
    			}
    		}
    	}
    }

    /**
     * Checks in order: ready sign, face-up cards if the hand list is known, backs counted up by
     * the deal (at most 17), then backs for cardCount.
     */
    private void drawLeftSeat(){
    	if (leftSeat != null){
    		if (leftSeat.state == ClientState.READY && lastPhase != GamePhase.GAME_END){
    			Sprite start = AssetCache.getImage("ready");
    			start.setView(canvas);
    			start.draw(buttonGap, TableLayout.headerGapA);
    		}else if (leftSeat.handList != null && leftSeat.handList.size() > 0){
    			AssetsLoader.drawLeftCards(canvas, TableLayout.headerGapB, TableLayout.headerGapA, leftSeat.handList);
    		}else if (sendingCards){
    			AssetsLoader.drawLeftCardBacks(canvas, TableLayout.headerGapB,TableLayout.headerGapA, sentCardCount <= 17? sentCardCount: 17, false);
    		}else if (leftSeat.cardCount > 0){
    			AssetsLoader.drawLeftCardBacks(canvas, TableLayout.headerGapB, TableLayout.headerGapA, leftSeat.cardCount, false);
    		}
    	}
    }
    
    private void drawRightSeat(){
    	if (rightSeat != null){
    		if (rightSeat.state == ClientState.READY && lastPhase != GamePhase.GAME_END){
    			Sprite start = AssetCache.getImage("ready");
    			start.setView(canvas);
    			// Right-aligned: the sign's own width is subtracted so it ends buttonGap from the
    			// right edge.
    			start.draw(TableLayout.screenWidth - buttonGap - start.getFrame().getWidth(), TableLayout.headerGapA);
    		}else if (rightSeat.handList != null && rightSeat.handList.size() > 0){
    			AssetsLoader.drawRightCards(canvas, TableLayout.headerGapB, TableLayout.headerGapA, rightSeat.handList);
    		}else if (sendingCards){
    			AssetsLoader.drawRightCardBacks(canvas, TableLayout.headerGapB,TableLayout.headerGapA, sentCardCount <= 17? sentCardCount: 17, false);
    		}else if (rightSeat.cardCount > 0){
    			AssetsLoader.drawRightCardBacks(canvas, TableLayout.headerGapB, TableLayout.headerGapA, rightSeat.cardCount, false);
    		}
    	}		
	}
    
    /**
     * FLY cards are skipped because drawFlyingCards draws them near the finger. Every other card
     * drawn needs a non-null entry in cardRects.
     */
    private void drawSentCards(int count){
    	if (count > mainSeat.handList.size()){
    		count = mainSeat.handList.size();
    	}
		for (int i = 0; i < count; i++){
			Card card = (Card)mainSeat.handList.get(i);
			if (card.state == CardState.FLY){
				continue;
			}
			Rect set = this.cardRects[card.code];
			int x = set.left;
			int y = (card.state == CardState.STAND_OUT 
				|| card.state == CardState.CHOOSE_STAND_OUT)? TableLayout.bottomY - standOutOffset: TableLayout.bottomY;
			set.top = y;
			set.bottom = y + cardHeight;
			AssetsLoader.drawCard(this.canvas, x, y, card);
		}
    }
    
    /**
     * Rebuilds the FLY cards from the byte codes the table returns and draws them one card height
     * above the last move point. x is clamped so the row starts on screen.
     */
    private void drawFlyingCards(){
    	byte[] hands = cardLayer.encodeCards(CardState.FLY);
    	if (hands != null && hands.length > 0){
    		List flying = new ArrayList();
        	for (int i = 0; i < hands.length; i++){
        		flying.add(Card.fromCode(hands[i]));
        	}
        	int x = touchDownX;
        	int y = touchDownY - AssetsLoader.cardImage.height;
        	if (x < 0){
        		x = 0;
        	}else if (x + AssetsLoader.cardImage.width > TableLayout.screenWidth){
        		x = TableLayout.screenWidth - AssetsLoader.cardImage.width;
        	}
        	AssetsLoader.drawCardRow(this.canvas, x, y, TableLayout.screenWidth, flying, false);
    	}
    }

	/**
	 * The table gets first claim, then the buttons. Returns false when neither takes the press.
	 * Setting standOutStartTime to -1 makes a running bottom-card animation exceed cardSpeed + 800
	 * on the next update, so touching the cards ends it at once.
	 */
	public boolean handleDown(TouchEvent event){
		boolean consumed = true;
		if (cardLayer.canPlay(event)){
			standOutStartTime = -1;
        	touchState = TouchState.DOWN_CARDS;
		}else if (buttonPanel.onTouchDown(event)){
			touchState = TouchState.DOWN_BUTTON;
		}else{
			touchState = TouchState.DOWN_NOTHING;
			consumed = false;
		}
		return consumed;
	}

	/**
	 * The move point is stored so drawFlyingCards can follow the finger.
	 */
	public void handleMove(TouchEvent event){
    	if (touchState == TouchState.DOWN_CARDS){
    		cardLayer.playCards(event);
    		this.touchDownX = event.x;
    		this.touchDownY = event.y;
    	}		
	}

	/**
	 * touchState is not cleared here; the next handleDown sets it again.
	 */
	public void handleUp(TouchEvent event){
        if (touchState == TouchState.DOWN_CARDS){
            cardLayer.removeCards(event);
        }else if (touchState == TouchState.DOWN_BUTTON){
        	buttonPanel.onTouchUp(event);
        }
	}

    //更新配置文件
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		if ("cardspeed".equals(key)){
			cardSpeed =  prefs.getInt("cardspeed", 1500);
			if (cardSpeed < 800) cardSpeed = 800;
		}
	}
	
	/**
	 * The first call records the start time. Later calls show the hint once, and at 4 s the hint
	 * is hidden and the count and time are saved. hintStartTime is set only here, so the 4-second
	 * clock keeps running even on frames where draw does not call this.
	 */
	private void updateHint(){
		if (hintStartTime == -1){
			hintStartTime = System.currentTimeMillis();
			hintShown = false;
		}else if (System.currentTimeMillis() - hintStartTime >= 4000){
			showHint = false;
			hintShown = false;
			int times = prefs.getInt("hint_slide_card", 0) + 1;
			prefs.edit().putInt("hint_slide_card", times).commit();
			prefs.edit().putLong("hint_slide_card_time", System.currentTimeMillis()).commit();
			ActivityHolder.getInstance().hideSlideHint();
		}else if (!hintShown){
			ActivityHolder.getInstance().showSlideHint();
			hintShown = true;
		}
	}
}
