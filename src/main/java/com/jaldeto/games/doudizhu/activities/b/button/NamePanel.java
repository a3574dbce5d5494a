/*
 * Draws a player's nickname and coin count at the bottom left of the table, to the right of the
 * landlord logo. update copies the latest ClientInfo values and draw paints them, so update must
 * have set a name before the first draw. The name is shrunk to fit maxNameWidth, and in
 * online-join mode the coins turn bold yellow and shift right.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.client.ClientInfo;

public class NamePanel {
	private GameLogic session;
	private Paint scorePaint;
	private Paint namePaint;
	private int scoreY;
	private int nameY;
	private int nameX;
	/**
	 * Coins from the last update; -1 until one arrives.
	 */
	private long score = -1;
	private String name;
	private int maxNameWidth;
	public void init(GameLogic s) {
		session = s;
		nameY = TableLayout.buttonsTop;
		nameY -= TableLayout.dizhuLogoHeight;
		nameX = TableLayout.margin + TableLayout.dizhuLogoWidth;
		scoreY = TableLayout.buttonsTop;
		UiScale scale = UiScale.getInstance();
		// The name may run from nameX up to a fixed scaled position.
		maxNameWidth = scale.getDimension(105) - nameX;
		scorePaint = new Paint();
		scorePaint.setTextSize(scale.getDimension(202));
		scorePaint.setAntiAlias(true);
	    scorePaint.setStyle(Paint.Style.FILL);
	    scorePaint.setColor(0xFF29AAE7);
		
		namePaint = new Paint();
		namePaint.setTextSize(scale.getDimension(202));
		namePaint.setAntiAlias(true);
		namePaint.setTypeface(Typeface.DEFAULT_BOLD);
	    namePaint.setStyle(Paint.Style.FILL);
	    namePaint.setColor(Color.WHITE);
	}
	
	public boolean update(ClientInfo item, GamePhase phase) {
		if(item != null) {
			score = item.coins;
			if(name == null || name.equals(item.nickName) == false) {
				name = item.nickName;
				// A new name restores the full text size so fitting starts over; an unchanged name
				// keeps the size already fitted.
				namePaint.setTextSize(UiScale.getInstance().getDimension(202));
			}
		}
		// Always returns true.
		return true;
	}
	
	public void draw(UiView canvas) {
		int x = 0;
		Rect bounds = new Rect();
		namePaint.getTextBounds(name, 0, name.length(), bounds);
		// Shrink long names to fit the available width
		if(bounds.width() > maxNameWidth) {
			float newSize = EndGameLayer.fitTextSize(namePaint, name, maxNameWidth, 5, UiScale.getInstance().getDimension(202));
			namePaint.setTextSize(newSize);
			namePaint.getTextBounds(name, 0, name.length(), bounds);
		}
		int textY = nameY;
		// The baseline is one text height below nameY, so the top of the name sits near nameY.
		textY += bounds.height();
		canvas.drawText(nameX, textY, name, namePaint);
		
		String text = "" + score;
		if(session.getGameState().getMode() == GameMode.ONLINE_JOIN_GAME) {
			// These paint changes are never undone, so they stay for all later draws.
			scorePaint.setTypeface(Typeface.DEFAULT_BOLD);
			scorePaint.setColor(0xFFFFDC30);
			// Online join shifts the coins right by a third of the logo width: with a 90 px logo,
			// x = nameX + 30.
			x = TableLayout.dizhuLogoWidth / 3;
		}
		x = x + nameX;
		canvas.drawText(x, scoreY, text, scorePaint);
	}

}
