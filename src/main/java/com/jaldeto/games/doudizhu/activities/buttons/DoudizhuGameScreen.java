package com.jaldeto.games.doudizhu.activities.buttons;

import android.app.Activity;
import android.content.Context;

import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.b.animation.AnimationManager;
import com.jaldeto.games.doudizhu.activities.b.button.CardPlayController;
import com.jaldeto.games.doudizhu.activities.b.button.CardRemainView;
import com.jaldeto.games.doudizhu.activities.b.button.ClockPanel;
import com.jaldeto.games.doudizhu.activities.b.button.ComputerButtons;
import com.jaldeto.games.doudizhu.activities.b.button.CountdownBadge;
import com.jaldeto.games.doudizhu.activities.b.button.EndGameScore;
import com.jaldeto.games.doudizhu.activities.b.button.GameMenuPanel;
import com.jaldeto.games.doudizhu.activities.b.button.LocalHandLayer;
import com.jaldeto.games.doudizhu.activities.b.button.MultiplierDisplay;
import com.jaldeto.games.doudizhu.activities.b.button.OnlineHandLayer;
import com.jaldeto.games.doudizhu.activities.b.button.PlayerLogoLayer;
import com.jaldeto.games.doudizhu.activities.b.button.RightHandLayer;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.june.game.graphics.Sprite;
import com.june.game.uiframework.GameScreen;
import com.june.game.uiframework.TouchEvent;
import com.june.game.uiframework.UiView;

/**
 * The card table. Owns the table layers, advances them once a frame, draws them back to front
 * over the background and hands each touch to the first layer that takes it. Built off the UI
 * thread once the assets are loaded; enter runs each time a game is opened.
 */
public class DoudizhuGameScreen implements GameScreen {
	private GameLogic game;

	private CardPlayController cardPlay = new CardPlayController();
	private LocalHandLayer localHand = new LocalHandLayer();
	private OnlineHandLayer leftHand = new OnlineHandLayer();
	private RightHandLayer rightHand = new RightHandLayer();
	private PlayerLogoLayer logos = new PlayerLogoLayer();
	private CountdownBadge countdown = new CountdownBadge();
	private ClockPanel clock = new ClockPanel();
	private EndGameScore endScore = new EndGameScore();
	private MultiplierDisplay multiplier = new MultiplierDisplay();
	private GameMenuPanel menu = new GameMenuPanel();
	private ComputerButtons computerButtons = new ComputerButtons();
	private CardRemainView cardRemain = new CardRemainView();
	private AnimationManager animations = new AnimationManager();

	// 上一帧的时间，用于计算倒计时的秒数
	private long lastFrameTime = -1;
	// 按下时接住事件的层，抬起时交给同一层
	private Object touchOwner;

	public DoudizhuGameScreen(Context context, Activity activity, GameLogic game) {
		this.game = game;
		cardPlay.attach(context, game);
		localHand.initialize(game);
		leftHand.initialize(game);
		rightHand.initialize(game);
		logos.init(game);
		countdown.setup(game, context);
		clock.init();
		endScore.initialize(game);
		multiplier.init(game);
		menu.init(context, game);
		computerButtons.setGame(game);
		cardRemain.init(game, context);
		animations.start(game);
	}

	/**
	 * A new game was opened: the layers drop what they kept from the last one.
	 */
	public void enter() {
		cardPlay.reset();
		logos.reset();
		countdown.reset();
		endScore.reset();
		multiplier.reset();
		menu.reset();
		animations.stop();
		// The card counter shows only in online games, which it reads from the game mode.
		cardRemain.load();
		lastFrameTime = -1;
		touchOwner = null;
	}

	public void resume() {
		cardPlay.resumeTimer();
		logos.resume();
		lastFrameTime = -1;
	}

	public void pause() {
		cardPlay.pauseTimer();
		logos.pause();
	}

	public void release() {
		animations.stop();
		cardPlay.reset();
	}

	/**
	 * Back key at the table asks whether to leave the game.
	 */
	public boolean onBackPressed() {
		game.getButtonListener().show();
		return true;
	}

	@Override
	public boolean update() {
		long now = System.currentTimeMillis();
		float delta = lastFrameTime == -1 ? 0 : (now - lastFrameTime) / 1000.0f;
		lastFrameTime = now;

		// consumeRedraw also hands the room's pending messages to the game, so it runs first.
		boolean redraw = game.consumeRedraw();
		redraw |= cardPlay.update();
		localHand.update();
		leftHand.update();
		rightHand.update();
		redraw |= logos.update();
		redraw |= countdown.tick(delta);
		redraw |= endScore.update();
		redraw |= multiplier.update();
		computerButtons.refresh();
		redraw |= cardRemain.update(delta);
		redraw |= animations.update();
		return redraw;
	}

	@Override
	public void draw(UiView view) {
		Sprite background = AssetCache.getImage("background");
		if (background != null) {
			background.setView(view);
			background.draw(background.getFrame().left, background.getFrame().top, 0, 0,
					TableLayout.screenWidth, TableLayout.screenHeight);
		}
		menu.draw(view);
		multiplier.draw(view);
		clock.draw(view);
		logos.draw(view);
		cardPlay.draw(view);
		// At the end of a round a side player's remaining hand lies over its card backs.
		leftHand.draw(view);
		rightHand.draw(view);
		localHand.draw(view);
		computerButtons.layout(view);
		countdown.draw(view);
		cardRemain.draw(view);
		endScore.draw(view);
		animations.draw(view);
	}

	@Override
	public void onTouchDown(TouchEvent event) {
		// A touch raises, drags or presses something: the next frame is drawn.
		game.markSkipNextUpdate();
		if (menu.onTouchDown(event)) {
			touchOwner = menu;
		} else if (computerButtons.onTouchDown(event)) {
			touchOwner = computerButtons;
		} else if (cardRemain.onTouchDown(event)) {
			touchOwner = cardRemain;
		} else if (logos.onTouchDown(event)) {
			touchOwner = logos;
		} else if (cardPlay.handleDown(event)) {
			touchOwner = cardPlay;
		} else {
			touchOwner = null;
		}
	}

	@Override
	public void onTouchMove(TouchEvent event) {
		game.markSkipNextUpdate();
		if (touchOwner == cardPlay) {
			cardPlay.handleMove(event);
		}
	}

	@Override
	public void onTouchUp(TouchEvent event) {
		game.markSkipNextUpdate();
		if (touchOwner == menu) {
			menu.onTouchUp(event);
		} else if (touchOwner == computerButtons) {
			computerButtons.onTouchUp(event);
		} else if (touchOwner == cardRemain) {
			cardRemain.onTouchUp(event);
		} else if (touchOwner == logos) {
			logos.onTouchUp(event);
		} else if (touchOwner == cardPlay) {
			cardPlay.handleUp(event);
		}
		touchOwner = null;
	}
}
