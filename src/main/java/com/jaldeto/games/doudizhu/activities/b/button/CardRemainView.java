/*
 * Shows a remaining-count panel and a note button for the joined online game. init must run before
 * load, because load reads the game mode and measures sprites. update switches the note on the
 * first time game.isGameOver() is true and reports when the panel's visibility flips. draw paints
 * the panel only while that flag holds. The button rectangle fixed in load is used by onTouchDown,
 * and onTouchUp acts only after a press inside it.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.ScreenMetrics;
import com.june.game.uiframework.TouchEvent;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.GamePhase;

public class CardRemainView{
	private boolean online = false;
	private Point position = new Point();
	private Sprite cardRemain = null;
	private Sprite cardRemainMask = null;
	private Sprite noteNormal = null;
	private Sprite noteLight = null;
	private GameLogic game;
	private Context context;
	private float scale;
	private int top;
	private int left;
	private Rect bounds = new Rect();
	private boolean pressed;
	private Paint countPaint;
	private Paint backgroundPaint;
	private boolean noteOn;
	private boolean reminded;
	private boolean noteVisible;
	
	/**
	 * Keys passed to game.getRemainCount in left-to-right column order; draw gives each of the 15
	 * entries one column.
	 */
	private final byte[] cardOrder = { 15, 14, 2, 1, 13, 12, 11, 10, 9, 8, 7,
			6, 5, 4, 3 };
	
	public void init(GameLogic game, Context context) {
		this.game = game;
		this.context = context;
	}

	public void load() {
		if (game.getGameState().getMode() == GameMode.ONLINE_JOIN_GAME) {
			online = true;
		}
		cardRemain = AssetCache.getImage("card_remain");
		cardRemainMask = AssetCache.getImage("card_remain_mask");
		noteNormal= AssetCache.getImage("note_card_btn_normal");
		noteLight = AssetCache.getImage("note_card_btn_light");
		reminded = false;
		noteOn = false;

		ScreenMetrics screen = ScreenMetrics.getInstance();
		int screenWidth = screen.getScreenWidth();
		int screenHeight = screen.getScreenHeight();

		// Offsets below are written against a 639-wide panel and multiplied by scale; a panel
		// image 1278 px wide gives scale 2.0 and a 68 px count text.
		scale = (float) cardRemain.getFrame().getWidth() / 639.0f;
		int x = (int) ((screenWidth - cardRemain.getFrame().getWidth()) * 0.5f);
		int y = screenHeight - cardRemain.getFrame().getHeight() - TableLayout.margin;
		
		position.set(x, y);
		countPaint = new Paint();
		countPaint.setTextSize((int) (34.0f * scale));
		countPaint.setAntiAlias(true);
		countPaint.setTextAlign(Paint.Align.CENTER);
		countPaint.setTypeface(Typeface.DEFAULT_BOLD);
		countPaint.setStyle(Paint.Style.FILL);
		countPaint.setColor(0xFF233D4C);
		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(0xCCFFFFFF);
		backgroundPaint.setAntiAlias(true);
		
		// The note button sits right-aligned at the margin, one big-button height above the button
		// row, and bounds takes noteNormal's size so touches match the image.
		top = TableLayout.buttonsTop - TableLayout.bigBlueBtnHeight;
		left =  TableLayout.screenWidth - TableLayout.margin - noteNormal.getFrame().getWidth();
		bounds.left = left;
		bounds.top = top;
		bounds.right = left + noteNormal.getFrame().getWidth();
		bounds.bottom = top + noteNormal.getFrame().getHeight();
	}
	
	/**
	 * dy is the row centre; with height 23 the band is dy-11 to dy+11, and for fm.top -30 and
	 * fm.bottom 8 the baseline comes out at (22-38)/2 + dy - 11 + 30 = dy + 11.
	 */
	public void drawCount(UiView g, int dx, int dy, int height, int count) {
		String c = count + "";
		Paint.FontMetricsInt fm = countPaint.getFontMetricsInt();
		int halfHeight = (int) (height * 0.5f);
		int textTop = dy - halfHeight;
		// Center the text vertically between textTop and dy + halfHeight.
		g.drawText(dx, (halfHeight + dy - textTop - fm.bottom + fm.top) / 2
				+ textTop - fm.top, c, countPaint);
	}

	public void drawMask(UiView g, int dx, int dy) {
		cardRemainMask.setView(g);
		cardRemainMask.draw(dx, dy);
	}
	
	/**
	 * Returns true only when noteVisible changes, so the caller can redraw on a flip; offline it
	 * always returns false and the note stays hidden.
	 */
	public boolean update(float delta) {
		if (online) {
			boolean previousVisible = noteVisible;
			GamePhase state = game.getGameState().getPhase();
			
			// reminded keeps this from firing more than once per load, so toggles made later in
			// onTouchUp are not overridden.
			if (game.isGameOver() && !reminded) {
				reminded = true;
				noteOn = true;
			}
			
			if (state == GamePhase.START_PLAYING && noteOn) {
				noteVisible =true;
			}else{
				noteVisible = false;
			}
			
			if(previousVisible != noteVisible){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	
	public void draw(UiView g) {
		// Counts are centred at the column's dx, while an empty column gets a mask at its left
		// edge plus maskOffsetX.
		if(noteVisible && game.getGameState().getMode() == GameMode.ONLINE_JOIN_GAME && game.isGameOver() && cardRemain != null){
			cardRemain.setView(g);
			cardRemain.draw(position.x , position.y);
			int remain = 0;
			int stepX = (int) (25.0f * scale);
			int stepY = (int) (22.0f * scale);
			int textStepY = (int) (23.0f * scale);
			int skipCardWidth = (int) (42.0f * scale);
			int dx = position.x + stepX;
			int dy = position.y + stepY;
			int maskOffsetX = (int) (5.0f * scale);
			int maskOffsetY = (int) (45.0f * scale);

			for (int index=0; index< cardOrder.length; index++) {
				remain = game.getRemainCount(cardOrder[index]);
				if (remain > 0) {
					drawCount(g, dx, dy, textStepY, remain);
				} else {
					// Draw the mask image.
					int x = index * skipCardWidth + (position.x + maskOffsetX);
					// At scale 1.0, index 3 puts its mask at position.x + 5 + 3 * 42 = position.x
					// + 131, 45 px below the panel top.
					int y = position.y + maskOffsetY;
					drawMask(g, x, y);
				}
				dx += skipCardWidth;
			}
		}
		
		// Draw the note button while an online game is being played.
		if (isOnlinePlaying()) {
			drawButton(g);
		}
	}

	public boolean isOnlinePlaying() {
		return game.getGameState().getPhase() == GamePhase.START_PLAYING && game.getGameState().getMode() == GameMode.ONLINE_JOIN_GAME;
	} 
	
	public void drawButton(UiView g) {
		if(game.isGameOver()){
			noteLight.setView(g);
			noteLight.draw(left, top);
		}else{
			noteNormal.setView(g);
			noteNormal.draw(left, top);
		}
	}
	
	public boolean onTouchDown(TouchEvent event) {
		// Presses register only under the same condition that makes draw show the button.
		if (bounds.contains(event.x, event.y) && isOnlinePlaying()) {
			pressed = true;
			return true;
		}
		return false;
	}

	public void onTouchUp(TouchEvent event) {
		if (pressed) {
			pressed = false;
			// Once the game is over a tap toggles the panel; before that it calls
			// game.postOnlineTask.
			if(game.isGameOver()){
				noteOn = noteOn == true ? false : true;
			}else{
				game.postOnlineTask();
			}
		}
	}
	
}
