/*
 * Shows the local player's coins and rank title, and animates a title change at game end. update
 * is called with the player and phase: outside GAME_END it clears the animation. On the first
 * GAME_END call it starts a 120-frame countdown and keeps the old title in prevLevel. If
 * RankTitles then gives a new title for the coins, it records whether coins rose. draw passes both
 * titles and the countdown to drawLevelTitle and shows a level-up banner after a rise.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.RankTitles;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.client.ClientInfo;

public class ScorePanel {
	private GameLogic session;
	private Paint scorePaint;
	private Paint levelPaint;
	private Paint titlePaint;
	/**
	 * Frames left in the game-end animation; -1 when none is running.
	 */
	private int countdown = -1;
	private boolean pending = false;
	/**
	 * Coins from the previous update, compared with the new coins to tell a rise from a fall.
	 */
	private long lastScore = -1;
	private String prevLevel;
	private String levelName;
	private boolean levelUp;
	private boolean levelUpShown = false;
	private int labelY;
	private int scoreX;
	private int scoreY;
	public void init(GameLogic s) {
		UiScale scale = UiScale.getInstance();
		int margin = scale.getDimension(53);
		labelY = TableLayout.buttonsTop;
		labelY -= TableLayout.dizhuLogoHeight;
		scoreX = margin + TableLayout.margin + TableLayout.dizhuLogoWidth;
		scoreY = TableLayout.buttonsTop;
		
		session = s;
		scorePaint = new Paint();
		scorePaint.setTextSize(scale.getDimension(202));
		scorePaint.setAntiAlias(true);
	    scorePaint.setStyle(Paint.Style.FILL);
	    scorePaint.setColor(0xFF29AAE7);
		
		titlePaint = new Paint();
		titlePaint.setTextSize(scale.getDimension(202));
		titlePaint.setAntiAlias(true);
		titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
	    titlePaint.setStyle(Paint.Style.FILL);
	    titlePaint.setColor(Color.WHITE);
	    
	    levelPaint = new Paint();
		levelPaint.setTextSize(scale.getDimension(202));
		levelPaint.setAntiAlias(true);
		levelPaint.setTypeface(Typeface.DEFAULT_BOLD);
	    levelPaint.setStyle(Paint.Style.FILL);
	    levelPaint.setColor(Color.WHITE);
	}
	
	public boolean update(ClientInfo item, GamePhase phase) {
		if(item == null) {
			prevLevel = null;
			levelName = null;
		} else {
			// The first sight of a player seeds both titles from the current coins, so no change
			// shows until the coins reach a different title.
			if(prevLevel == null) {
				prevLevel = RankTitles.getRankTitle(item.coins);
			} 
			if(levelName == null) {
				levelName = prevLevel;
			}
			// The score of the previous update tells whether a new title is a rise or a fall.
			long previousScore = lastScore;
			lastScore = item.coins;
			if(phase != GamePhase.GAME_END) {
				countdown = -1;
				levelUpShown = false;
			} else {
				// At game end the title change is animated for a fixed number of frames
				if(countdown < 0) {
					countdown = 120;
					prevLevel = levelName;
					levelUpShown = false;
					String newTitle = RankTitles.getRankTitle(item.coins);
					if(newTitle.equals(levelName) == false) {
						// Example: coins go from 900 to 1100 and RankTitles returns a new title,
						// so levelUp is true and the banner shows; a drop gives false and no
						// banner.
						levelUp = item.coins > previousScore;
						levelName = newTitle;
						if(levelUp) {
							levelUpShown = true;
						}
					}
				} else if(countdown > 0) {
					// Counts down to 0 and holds there until the phase leaves GAME_END.
					countdown--;
				}
				// Returns true only during GAME_END with a player, false otherwise.
				return true;
			}
		}
		return false;
	}
	
	public void draw(UiView canvas) {
		Rect bounds = new Rect();
		// Only the height of the title text is used, to place its baseline below labelY.
		scorePaint.getTextBounds(levelName, 0, levelName.length(), bounds);
		
		int textY = labelY;
		textY += bounds.height();
		AssetsLoader.drawLevelTitle(canvas, scoreX, textY, prevLevel, levelName, levelUp, levelPaint, titlePaint, countdown - 20);
		
		String text = "" + lastScore;
		if(session.getGameState().getMode() == GameMode.ONLINE_JOIN_GAME) {
			// Online-join styling changes the shared paint and is never undone.
			scorePaint.setTypeface(Typeface.DEFAULT_BOLD);
			scorePaint.setColor(0xFFFFF600);
		}
		
		canvas.drawText(scoreX, scoreY, text, scorePaint);
		if(levelUpShown == true) {
			Sprite levelUp = AssetCache.getImage("text_level_up");
			levelUp.setView(canvas);
			// The banner is centered horizontally with its bottom edge on bottomY.
			levelUp.draw((TableLayout.screenWidth - levelUp.getFrame().getWidth()) / 2, 
					(TableLayout.bottomY - levelUp.getFrame().getHeight()));
		}
	}

}
