/*
 * Keeps three seat logos in step with the host's client records and runs an end-of-hand cycle
 * around them. update runs each frame: refreshLogos rebuilds each LogoItem and touch rectangle
 * from game.getHostInfo(). It then compares the phase with the stored previous one, starting the
 * seat animator's exit when play begins or a countdown when a hand ends. The countdown later leads
 * to the enter animation or to resetLogoTexts. draw goes through the animator while needsRedraw is
 * set and otherwise draws hand cards and logos. Taps count only in the joined online mode, where a
 * released logo posts that seat's user id.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.graphics.Rect;
import android.util.Log;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.TouchEvent;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.PlayerLogos;
import com.jaldeto.games.doudizhu.activities.buttons.PlayerSeatAnimator;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.bubble.GameStatus;
import com.jaldeto.games.doudizhu.bubble.ScoreSource;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientState;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * A layer that draws the player logos of one game round.
 * 
 */
public class PlayerLogoLayer {

	/*
	 * Logos of three players.
	 */
	private LogoItem leftLogo;
	private LogoItem rightLogo;
	private LogoItem bottomLogo;

	/**
	 * Phase from the previous update, compared with the current one to detect transitions.
	 */
	private GamePhase gameState;
	/*
	 * The touched logo when the screen is pressed.
	 */
	private int touchedLogo;

	/*
	 * Touch area rectangle of three players' logos.
	 */
	private Rect leftLogoRect;
	private Rect rightLogoRect;
	private Rect bottomLogoRect;
	/**
	 * Scaled in init; drawLogoWithIcon shifts and shrinks the avatar by this amount.
	 */
	private int logoInset;

	private PlayerSeatAnimator remainCardView = new PlayerSeatAnimator();
	private List cards;
	/**
	 * Seat animations run only when this is exactly 1.0; at other scales the countdown resets the
	 * logos directly.
	 */
	private float scale = 1.0f;

	/*
	 * The background logic class.
	 */
	private GameLogic game;

	/*
	 * Countdown started when a hand ends. The logo images are reset a few
	 * seconds after that.
	 */
	private long countdownMillis = -1;
	/**
	 * Mark from which the next elapsed interval is added to countdownMillis, which holds
	 * accumulated ms or -1 when idle.
	 */
	private long pauseTime = -1;
	private boolean countdownStarted = false;
	private boolean needsRedraw = false;

	public void init(GameLogic game) {
		this.scale = UiScale.getInstance().getScale();
		gameState = GamePhase.NOT_START;
		this.game = game;
		logoInset = UiScale.getInstance().getDimension(51);
		leftLogoRect = new Rect();
		rightLogoRect = new Rect();
		bottomLogoRect = new Rect();
		touchedLogo = 0;
	}

	/**
	 * pause adds the time elapsed up to now and resume moves the mark to the resume instant, so
	 * paused time never counts toward the 5 s and 10 s thresholds.
	 */
	public void pause() {
		if (countdownMillis != -1) {
			// Update countdown value.
			countdownMillis += System.currentTimeMillis() - pauseTime;
			if(DebugConfig.enabled){
				Log.d("JaldeTo", "GamePlayScreen. Pause, ending time:" + pauseTime);
			}
		}

	}

	public void resume() {
		if (countdownMillis != -1) {
			pauseTime = System.currentTimeMillis();
			if(DebugConfig.enabled){
				Log.d("JaldeTo", "GamePlayScreen. resume, update last ending time.");
			}
		}
	}

	public void reset() {
		gameState = GamePhase.NOT_START;
		countdownMillis = -1;
		countdownStarted = false;
		needsRedraw = false;
	}

	public boolean update() {
		boolean result = false;
		// Get the latest game state.
		GameStatus gameState = game.getGameState();

		// Runs every frame so logos, rectangles and sprites follow the latest client records
		// before phases are compared.
		refreshLogos();
		
		/*
		 * When a new hand begins, start the seat animation (only at full
		 * scale).
		 */
		if (isPlayStarting(gameState.getPhase())) {
			// The animator gets the hand cards and the current logos, in left, right, bottom
			// order, before its exit starts.
			if(scale == 1.0f){
				remainCardView.setPlayers(gameState.getHandCards());
				remainCardView.setSeats(collectLogos());
				remainCardView.startExit();	
			}
		} else if (gameState.getPhase() == GamePhase.GAME_END
				&& (this.gameState == GamePhase.GAME_START || this.gameState == GamePhase.START_PLAYING)) {
			// When a hand comes to an end, start countdown.
			countdownMillis = 0;
			// The countdown starts only when GAME_END follows GAME_START or START_PLAYING, so
			// staying in GAME_END does not restart it.
			pauseTime = System.currentTimeMillis();
		}
		this.cards = gameState.getHandCards();
		this.gameState = gameState.getPhase();

		// At full scale, a frame reaching 5200 ms stops the countdown and starts the enter
		// animation, and logos reset once it is done; if one frame jumps from 4000 past 10000,
		// logos reset at once with no animation.
		if (countdownMillis >= 10000) {
			countdownMillis = -1;
			resetLogoTexts();
		} else {
			if (countdownMillis >= 5000) {
				countdownMillis = -1;
				if(scale == 1.0f){
					countdownStarted = true;
					remainCardView.startEnter();
				}else{
					resetLogoTexts();
				}
			} else if (countdownMillis != -1) {
				// Update the countdown.
				countdownMillis += System.currentTimeMillis() - pauseTime;
				pauseTime = System.currentTimeMillis();
			}

			remainCardView.update();
			
			if (countdownStarted && remainCardView.isEnterDone()){
				resetLogoTexts();
				result = true;
			}else{
				 // Otherwise the result, and draw's use of the animator, stays true while the exit
				 // or enter animation is unfinished.
				 needsRedraw = !remainCardView.isExitDone() || !remainCardView.isEnterDone();
				 result = needsRedraw;
			}
		}
		
		return result;
	}

	private void refreshLogos() {
		ScoreSource player = game.getHostInfo();

		/*
		 * Update the logos of three players.
		 */
		ClientInfo left = player.getDeck();
		ClientInfo right = player.getLastCards();
		ClientInfo bottom = player.getScoreBoard();
		GameMode gameType = game.getGameState().getMode();

		if (left != null) {
			if (leftLogo == null) {
				leftLogo = new LogoItem();
			}
			// Local and joined online modes pick the logo from role and canPlay; other modes pick
			// the player icon from role and whether the state needs action.
			if (gameType == GameMode.LOCAL_GAME || gameType == GameMode.ONLINE_JOIN_GAME) {
				leftLogo.sprite = PlayerLogos.getLogo(left.role,
						left.canPlay);
			} else {
				leftLogo.sprite = PlayerLogos.getPlayerIcon(left.role,
						isActionNeeded(left.state));
			}
			leftLogo.icon = left.avatar;
			leftLogo.y = TableLayout.margin;
			leftLogo.x = TableLayout.margin;
			leftLogo.active = isActionNeeded(left.state);
			leftLogoRect.set(leftLogo.x, leftLogo.y, leftLogo.x+ TableLayout.dizhuLogoWidth, leftLogo.y + TableLayout.dizhuLogoHeight);
		} else {
			leftLogo = null;
		}
		if (right != null) {
			if (rightLogo == null) {
				rightLogo = new LogoItem();
			}
			if (gameType == GameMode.LOCAL_GAME|| gameType == GameMode.ONLINE_JOIN_GAME) {
				rightLogo.sprite = PlayerLogos.getLogo(right.role,
						right.canPlay);
			} else {
				rightLogo.sprite = PlayerLogos.getPlayerIcon(right.role,
						isActionNeeded(right.state));
			}
			rightLogo.icon = right.avatar;
			rightLogo.y = TableLayout.margin;
			rightLogo.x = TableLayout.screenWidth - TableLayout.margin
					- TableLayout.dizhuLogoWidth;
			rightLogo.active = isActionNeeded(right.state);
			rightLogoRect.set(rightLogo.x, rightLogo.y, rightLogo.x + TableLayout.dizhuLogoWidth, rightLogo.y + TableLayout.dizhuLogoHeight);
		} else {
			rightLogo = null;
		}
		if (bottom != null) {
			if (bottomLogo == null) {
				bottomLogo = new LogoItem();
			}
			if (gameType == GameMode.LOCAL_GAME || gameType == GameMode.ONLINE_JOIN_GAME) {
				bottomLogo.sprite = PlayerLogos.getLogo(bottom.role,
						bottom.canPlay);
			} else {
				bottomLogo.sprite = PlayerLogos.getPlayerIcon(bottom.role,
						isActionNeeded(bottom.state));
			}
			bottomLogo.icon = bottom.avatar;
			bottomLogo.y = TableLayout.buttonsTop - TableLayout.dizhuLogoHeight;
			bottomLogo.x = TableLayout.margin;
			bottomLogo.active = isActionNeeded(bottom.state);
			bottomLogoRect.set(bottomLogo.x, bottomLogo.y, bottomLogo.x + TableLayout.dizhuLogoWidth, bottomLogo.y + TableLayout.dizhuLogoHeight);
		} else {
			bottomLogo = null;
		}
	}

	/**
	 * True only on the frame that enters START_PLAYING from GAME_START or NOT_START, because
	 * update overwrites the stored phase after this check.
	 */
	private boolean isPlayStarting(GamePhase currentState) {
		return (currentState == GamePhase.START_PLAYING && gameState == GamePhase.GAME_START)
				|| (currentState == GamePhase.START_PLAYING && gameState == GamePhase.NOT_START);
	}

	/**
	 * Closes the play callback, clears cards until update stores them again, and swaps each
	 * present logo to a placeholder; refreshLogos assigns sprites again on the next update.
	 */
	private void resetLogoTexts() {
		game.getPlayCallback().close();
		countdownStarted = false;
		cards = null;
		// Local and joined online games use the UNKNOWN image.
		GameMode gameType = game.getGameState().getMode();
		if (gameType == GameMode.LOCAL_GAME
				|| gameType == GameMode.ONLINE_JOIN_GAME) {
			if (leftLogo != null) {
				leftLogo.sprite = AssetCache.getImage("logo_unknown");
			}
			if (rightLogo != null) {
				rightLogo.sprite = AssetCache.getImage("logo_unknown");
			}
			if (bottomLogo != null) {
				bottomLogo.sprite = AssetCache.getImage("logo_unknown");
			}
		} else {
			if (leftLogo != null) {
				leftLogo.sprite = AssetCache.getImage("logo_deactive");
			}
			if (rightLogo != null) {
				rightLogo.sprite = AssetCache.getImage("logo_deactive");
			}
			if (bottomLogo != null) {
				bottomLogo.sprite = AssetCache.getImage("logo_deactive");
			}
		}
		
		needsRedraw = false;
	}

	public void draw(UiView g) {
		GameMode gameType = game.getGameState().getMode();
		
		if(needsRedraw){
			// The flag picks the plain logo style for local and joined online games; other modes
			// also draw the avatar logos on top.
			remainCardView.render(g, gameType == GameMode.LOCAL_GAME || gameType == GameMode.ONLINE_JOIN_GAME);
			if(gameType != GameMode.LOCAL_GAME && gameType != GameMode.ONLINE_JOIN_GAME){
				drawLogos(g);
			}
		}else{
			
			// Without an animation the hand cards go down first so the logos paint over them.
			AssetsLoader.drawCards(g, cards);
			drawLogos(g);
		}
	}

	/**
	 * Raw list of the non-null seats in left, right, bottom order, handed to the animator as its
	 * seats.
	 */
	private List collectLogos() {
		List logos = new ArrayList();
		if (leftLogo != null) {
			logos.add(leftLogo);
		}
		if (rightLogo != null) {
			logos.add(rightLogo);
		}
		if (bottomLogo != null) {
			logos.add(bottomLogo);
		}
		
		return logos;
	}
	
	public void drawLogos(UiView g) {
		GameMode gameType = game.getGameState().getMode();

		if (leftLogo != null) {
			if (gameType == GameMode.LOCAL_GAME
					|| gameType == GameMode.ONLINE_JOIN_GAME) {
				drawLogo(g, leftLogo);
			} else {
				drawLogoWithIcon(g, leftLogo);
			}
		}
		if (rightLogo != null) {
			if (gameType == GameMode.LOCAL_GAME
					|| gameType == GameMode.ONLINE_JOIN_GAME) {
				drawLogo(g, rightLogo);
			} else {
				drawLogoWithIcon(g, rightLogo);
			}
		}
		if (bottomLogo != null) {
			if (gameType == GameMode.LOCAL_GAME
					|| gameType == GameMode.ONLINE_JOIN_GAME) {
				drawLogo(g, bottomLogo);
			} else {
				drawLogoWithIcon(g, bottomLogo);
			}
		}
	}

	/**
	 * 
	 * Draw the player's logo with its active or inactive frame on top.
	 * 
	 */
	private void drawLogo(UiView g, LogoItem logo) {
		// The logo sprite is drawn first and the active or inactive frame over it, so the frame
		// stays visible.
		Sprite activeBg = null;
		if (logo.active) {
			activeBg = AssetCache.getImage("logo_active");
		} else {
			activeBg = AssetCache.getImage("logo_deactive");
		}
		logo.sprite.setView(g);
		logo.sprite.draw(logo.x, logo.y);
		activeBg.setView(g);
		activeBg.draw(logo.x, logo.y);
	}

	/**
	 * 
	 * Draw the player's avatar icon and the logo over it.
	 * 
	 */
	private void drawLogoWithIcon(UiView g, LogoItem logo) {
		// The active logo image gives the icon's bounds.
		Sprite activeBg = AssetCache.getImage("logo_active");
		// The avatar is offset by logoInset and sized from the active frame minus logoInset, using
		// the whole bitmap as source; the logo sprite then covers its edges.
		int width = activeBg.getFrame().getWidth();
		int height = activeBg.getFrame().getHeight();

		if (logo.icon != null) {
			// Draw the logo icon first.
			g.drawBitmap(logo.icon, logo.x+logoInset, logo.y+logoInset,
					width - logoInset, height - logoInset, 0, 0, logo.icon.getWidth(),
					logo.icon.getHeight());
		}

		logo.sprite.setView(g);
		logo.sprite.draw(logo.x, logo.y);
	}

	/**
	 * Null, or any state outside the five listed, counts as not needing action.
	 */
	private boolean isActionNeeded(ClientState state) {
		if (state != null) {
			if (state == ClientState.NEED_JIAO_SCORE
					|| state == ClientState.NEED_LAND_SCORE
					|| state == ClientState.NEED_RESPONSE_CARDS
					|| state == ClientState.NEED_SEND_OUT_CARDS
					|| state == ClientState.DIZHU_NEED_SEND_FIRST_CARDS) {
				return true;
			}
		}
		return false;
	}

	public boolean onTouchDown(TouchEvent event) {
		GameMode gameType = game.getGameState().getMode();
		// The bottom logo is tested first; touchedLogo records 1 left, 2 right or 3 bottom for
		// onTouchUp.
		if (gameType == GameMode.ONLINE_JOIN_GAME) {
			if (bottomLogo != null && bottomLogoRect.contains(event.x, event.y)) {
				touchedLogo = 3;
				return true;
			} else if (leftLogo != null
					&& leftLogoRect.contains(event.x, event.y)) {
				touchedLogo = 1;
				return true;
			} else if (rightLogo != null
					&& rightLogoRect.contains(event.x, event.y)) {
				touchedLogo = 2;
				return true;
			}
		}
		return false;
	}

	public void onTouchUp(TouchEvent event) {
		if (touchedLogo != 0) {
			// The seat is looked up again at release from a fresh getHostInfo(), so the posted id
			// is the seat's current client; touchedLogo clears only when host info exists.
			ScoreSource player = game.getHostInfo();
			if (player != null) {
				ClientInfo clientInfo = null;
				switch (touchedLogo) {
				case 1:
					clientInfo = player.getDeck();
					break;
				case 2:
					clientInfo = player.getLastCards();
					break;
				case 3:
					clientInfo = player.getScoreBoard();
					break;
				}
				if (clientInfo != null) {
					game.postOnlineChair(clientInfo.userId);
				}
				touchedLogo = 0;
			}
		}
	}
}
