/*
 * Draws the score panel and a short-lived multiplier badge near the hand row. init loads every
 * sprite and must come before update and draw. update copies the score and count from
 * game.getSoundPlayer() each frame, and after the count drops to zero it keeps the last non-zero
 * count for a second. In the joined online mode draw lays out two label rows; in other modes it
 * calls AssetsLoader.drawScore. In both cases it then grows the badge in from its timestamp.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.bubble.TurnState;

/**
 * 
 * A class used to display the current game's score and multiplier. The
 * digits are drawn from images of 0~9.
 * 
 */
public class MultiplierDisplay {

	/*
	 * Score and multiplier sprite images.
	 */
	private Sprite diFenBackground;
	private Sprite diLabel;
	private Sprite beiLabel;
	private Sprite[] diFenDigits = new Sprite[10];
	private Sprite[] beiShuDigits = new Sprite[10];

	private int diFenValue = 0;
	private int beiShuValue = 0;

	/**
	 * Time in ms of the last non-zero count, or -1 when no badge is pending; update and draw both
	 * measure from it.
	 */
	private long beiShuTime = -1;

	private Paint textPaint;
	private Paint maskPaint;

	private int topOffset = 0;
	
	private GameLogic game;
	private boolean gameEnded;

	public void init(GameLogic game) {
		// Used by draw as the horizontal start: added to scoreMarginX for the online rows and
		// passed to AssetsLoader.drawScore otherwise.
		topOffset = UiScale.getInstance().getDimension(16) + AssetsLoader.sideInset;
		/*
		 * Initialize paints used to draw texts.
		 */
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);

		UiScale scale = UiScale.getInstance();
		textPaint.setTextSize(scale.getDimension(202));

		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		maskPaint.setColor(0x66001F3E);
		diFenBackground = AssetCache.getImage("di_fen_background");
		diLabel = AssetCache.getImage("di");
		beiLabel = AssetCache.getImage("bei");
		for (int index = 0; index < 10; index++) {
			String diFenDigitImage = "di_fen_" + index;
			diFenDigits[index] = AssetCache.getImage(diFenDigitImage);
			String beiShuDigitImage = "beishu_" + index;
			beiShuDigits[index] = AssetCache.getImage(beiShuDigitImage);
		}
		
		this.game = game;
		
	}

	/**
	 * 
	 * Update the latest score and multiplier.
	 * 
	 */
	public boolean update() {
		boolean shouldUpdate = true;
		
		// Comparing with the previous frame clears the multiplier once, on the first frame whose
		// phase is GAME_END.
		boolean wasEnded = gameEnded;
		gameEnded = game.getGameState().getPhase() == GamePhase.GAME_END;
		if (!wasEnded && gameEnded) {
			beiShuValue = 0;
		}
		
		TurnState audioPlayer = game.getSoundPlayer();
		diFenValue = audioPlayer.getScore();
		int beiShu = audioPlayer.getCount();

		// Example: count 3 at t=0 stores 3 and stamps the time; zero at t=500 keeps 3 and returns
		// true, zero at t=1100 clears it, and the next zero frame returns false.
		if (beiShu != 0) {
			beiShuValue = beiShu;
			beiShuTime = System.currentTimeMillis();
		} else {
			if (beiShuTime != -1) {
				if (System.currentTimeMillis() - beiShuTime > 1000) {
					beiShuTime = -1;
					beiShuValue = 0;
				}
			} else {
				shouldUpdate = false;
			}
		}

		return shouldUpdate;
	}

	public void reset() {
		beiShuValue = 0;
	}

	/**
	 * Draw the input score or multiplier digitals.
	 */
	public void drawNumber(UiView g, int x, int y, int number, boolean isDifen) {
		int digit = 0;
		String numberStr = "" + number;
		
		// Each decimal character indexes the 10-entry arrays; digits go left to right at 25/40
		// scale, x advancing by each scaled width, and a null sprite is skipped without moving x.
		for (int index = 0; index < numberStr.length(); index++) {
			digit = Character.digit(numberStr.charAt(index), 10);
			Sprite digitSprite = null;

			if (isDifen) {
				digitSprite = diFenDigits[digit];
			} else {
				digitSprite = beiShuDigits[digit];
			}
			if (digitSprite != null) {
				Matrix m = new Matrix();
				m.setTranslate(x, y);
				m.preScale(25f / 40f, 25f / 40f);

				digitSprite.setView(g);
				digitSprite.draw(m);
				x = x + (int) (digitSprite.getFrame().getWidth() * (25f / 40f));
			}
		}

	}

	public int measureNumber(int number) {
		String dizhu = "" + number;
		Sprite firstSprite = diFenDigits[0];
		// Every digit is taken as wide as digit 0: with a 40 px digit, 123 measures 3 * 40 * 0.625
		// = 75 px.
		return (int)(dizhu.length() * firstSprite.getFrame().getWidth() * (25f / 40f));
	}
	
	/**
	 * Draw score and multiplier.
	 * 
	 * @param g
	 *            : the graphics
	 */
	public void draw(UiView g) {
		GameMode gameType = game.getGameState().getMode();

		if(gameType == GameMode.ONLINE_JOIN_GAME){
			// stepY is a third of the panel height left after both labels and sets the top gap and
			// the gap between rows.
			float stepY = (((float) (AssetsLoader.scorePanel.height - (diLabel.getFrame().getHeight() + beiLabel.getFrame().getHeight())) / 3));

			int x = topOffset + AssetsLoader.scoreMarginX;
			int y = AssetsLoader.scorePanelTop + (int) stepY;
			
			// Draw ‘地’ label.
			diFenBackground.setView(g);
			diFenBackground.draw(diLabel.getFrame().getWidth()/2 + x, y);
			
			diLabel.setView(g);
			diLabel.draw(x, y);
			
			// Draw the number beside the ‘地’ label.
			int diFenOffset = diFenBackground.getFrame().getWidth() - diLabel.getFrame().getWidth()/2;
			// The number is centred in diFenOffset, the span of background right of the label, and
			// the vertical term centres a 0.625-scaled digit on the label height.
			int diFenPartialWidth = measureNumber(game.getBaseScore());
			drawNumber(g, diLabel.getFrame().getWidth() + x + (diFenOffset-diFenPartialWidth)/2, y + (int) (diLabel.getFrame().getHeight() - 0.625f * diFenDigits[0].getFrame().getHeight()) / 2, game.getBaseScore(), true);

			// Draw ‘倍’ label.
			y =  diFenBackground.getFrame().getHeight() + y + (int) stepY;
			
			diFenBackground.setView(g);
			diFenBackground.draw(beiLabel.getFrame().getWidth()/2 + x, y);
			
			beiLabel.setView(g);
			beiLabel.draw(x, y);
			
			// Draw multiplier.
			int begin = beiLabel.getFrame().getWidth() + x;
			// The second row prints diFenValue with the multiplier digits, while the first row
			// prints game.getBaseScore() with the score digits.
			diFenPartialWidth = measureNumber(diFenValue);
			drawNumber(g, begin + (diFenOffset-diFenPartialWidth)/2, y+ (int) (beiLabel.getFrame().getHeight() - 0.625f * diFenDigits[0].getFrame().getHeight()) / 2, diFenValue, false);
		} else {
			AssetsLoader.drawScore(g, diFenValue, AssetsLoader.scorePanelTop, topOffset);
		}
		
		// Draw score multiplier.
		if (beiShuValue != 0) {
			if(DebugConfig.enabled){
				Log.d("DrawBeiShu", "gameType:" + game.getGameState().getMode() + " chunTian:" + game.getSoundPlayer().isFinished());
			}
			// Outside the joined online mode the spring label is allowed whenever the game has
			// ended; online it also needs getSoundPlayer().isFinished().
			boolean dizhuJustCalledSpring = gameType == GameMode.ONLINE_JOIN_GAME ? game.getSoundPlayer().isFinished() : true;
			Sprite cha = AssetCache.getImage("cha");
			int y = TableLayout.handsTop - cha.getFrame().getHeight();

			Sprite beiShuSprite = AssetCache.getImage("card_count_" + beiShuValue);

			cha.setView(g);
			int x = TableLayout.screenWidth / 2 - cha.getFrame().getWidth() - 10;
			
			// With the spring label, spring, cha and count are centred as one group and cha starts
			// after the spring width; otherwise cha ends 10 px left of screen centre.
			if(gameEnded && dizhuJustCalledSpring){
				Sprite springSprite = AssetCache.getImage("text_spring");
				int toalWidth = springSprite.getFrame().getWidth() + cha.getFrame().getWidth() + beiShuSprite.getFrame().getWidth();
				int beginX = (TableLayout.screenWidth) / 2 - toalWidth / 2 + springSprite.getFrame().getWidth();
				x = beginX;
			}
			// Draw the cha label
			cha.draw(0, 0, x, y, x + cha.getFrame().getWidth(), y
					+ cha.getFrame().getHeight());
			
			if(gameEnded && dizhuJustCalledSpring){
				Sprite springSprite = AssetCache.getImage("text_spring");
				// Draw the spring label.
				int factorX = x - springSprite.getFrame().getWidth();
				int factorY = y + cha.getFrame().getHeight() / 2 - springSprite.getFrame().getHeight() / 2;
				springSprite.setView(g);
				springSprite.draw(factorX, factorY);
			}

			// Draw multiplier sprite image.
			long period = System.currentTimeMillis() - beiShuTime;

			// Hidden for the first 100 ms, the badge then scales from about 0.83 and reaches 1.0
			// at 300 ms; at 150 ms the scale is 0.875.
			if (period >= 100L) {
				float scale = (float) period / 1200.0f + 0.75f;
				if (scale >= 1.0f) {
					scale = 1.0f;
				}
				x = x + cha.getFrame().getWidth() + 10;

				// left is the scaled right edge and right the scaled height; y adds half the
				// height lost to scaling so the badge stays centred on the cha row.
				float left = x + beiShuSprite.getFrame().getWidth() * scale;
				float right = beiShuSprite.getFrame().getHeight() * scale;
				y = TableLayout.handsTop - cha.getFrame().getHeight()
						+ (cha.getFrame().getHeight()) / 2 - beiShuSprite.getFrame().getHeight() / 2
						+ (beiShuSprite.getFrame().getHeight() - (int) right) / 2;

				beiShuSprite.setView(g);
				beiShuSprite.draw(beiShuSprite.getFrame().left, beiShuSprite.getFrame().top, x, y,
						(int) (left), y + (int) (right));
			}
		}
	}
}
