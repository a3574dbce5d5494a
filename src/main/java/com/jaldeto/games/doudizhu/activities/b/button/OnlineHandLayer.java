/*
 * EndGameLayer for the player drawn on the left side, taking the host's deck entry as player. Its
 * played cards and the winners and results lists are drawn along the left with drawLeftCards, and
 * its bid label is left-aligned. Outside local games its nickname is drawn as a title at the top,
 * right of the logo. initialize must run first to load the bid styles and create titlePaint, and
 * setText positions that title.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.graphics.Paint;
import android.graphics.Rect;

import com.june.game.graphics.Sprite;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.client.ClientState;

import java.util.List;

public class OnlineHandLayer extends EndGameLayer {
	private BidLabelPanel bidPanel = new BidLabelPanel();
	private Paint titlePaint;
	private String title;
	/**
	 * Upper limit on title width; drawTitle only ever lowers it.
	 */
	private int titleMaxWidth;
	private int buttonSpace = 0;
	@Override
	public void initialize(GameLogic session) {
		super.initialize(session);
		bidPanel.loadStyles();
		buttonSpace = UiScale.getInstance().getDimension(53);
		titleMaxWidth = UiScale.getInstance().getDimension(59);
		titlePaint = newTitlePaint();
	}
	
	// Left edge of the exit and settings icons
	private int availableTitleWidth() {
		UiScale scale = UiScale.getInstance();
		int margin = scale.getDimension(16);
		int iconWidth = AssetsLoader.screenWidth;
		Sprite icon = AssetCache.getImage("game_icon_setting");
		iconWidth = iconWidth - (margin + icon.getFrame().getWidth());
		icon = AssetCache.getImage("game_icon_exit");
		iconWidth = iconWidth - (margin + icon.getFrame().getWidth());
		// Example: width 1280, margin 16 and two 64 px icons give 1280 - 80 - 80 = 1120.
		return iconWidth;
	}
	
	@Override
	void setText(String text) {
		// The title starts after the logo plus the buttonSpace gap.
		position.x = TableLayout.margin + TableLayout.dizhuLogoWidth + buttonSpace;
		position.y = TableLayout.margin + TableLayout.dizhuLogoHeight;
	}
	
	@Override
	public void update() {
		// Refreshes player and seat before the base update; seatIndex keeps its last value when
		// the deck entry is null.
		player = game.getHostInfo().getDeck();
		if(player != null) {
			seatIndex = player.chairId;
		}
		super.update();
	}
	
	@Override
	void measure() {
		if(player.state == ClientState.SENT_CARDS) {
			List cards = player.decodedCards;
			if(cards != null && cards.size() > 0) {
				AssetsLoader.drawLeftCards(canvas, TableLayout.headerGapD, TableLayout.headerGapC, cards);
			}
		}
	}
	
	@Override
	void layout() {
		bidPanel.drawLeft(canvas, player.state);
	}
	
	@Override
	protected void drawLabel() {
		super.drawLabel();
		if(game.getGameState().getMode() != GameMode.LOCAL_GAME) {
			drawTitle();
		}
	}
	
	@Override
	protected void reset() {
		if(displayFrames > 0) {
			if(winners != null && winners.size() > 0) {
				AssetsLoader.drawLeftCards(canvas, TableLayout.headerGapD, TableLayout.headerGapC, winners);
			}
			if(results != null && results.size() > 0) {
				AssetsLoader.drawLeftCards(canvas, TableLayout.headerGapB, TableLayout.headerGapA, results);
			}
		}
	}
	
	private void drawTitle() {
		// The size resets only when the nickname changes, so a fitted size is reused across
		// frames.
		if(title == null || title.equals(player.nickName) == false) {
			title = player.nickName;
			titlePaint.setTextSize(UiScale.getInstance().getDimension(202));
		}
		
		Rect bounds = new Rect();
		titlePaint.getTextBounds(title, 0, title.length(), bounds);
		// This is the space left before the icons. With position.x 400, 1120 - 400 = 720 becomes
		// the cap if it is below the scaled limit, and the cap stays at that smaller value
		// afterwards.
		int maxWidth = availableTitleWidth() - position.x;
		if(maxWidth < titleMaxWidth) {
			titleMaxWidth = maxWidth;
		}
		if(bounds.width() > titleMaxWidth) {
			// A title that is too wide gets a smaller size from fitTextSize and is then measured
			// again so the baseline matches.
			float newSize = EndGameLayer.fitTextSize(titlePaint, title, titleMaxWidth, 5, UiScale.getInstance().getDimension(202));
			titlePaint.setTextSize(newSize);
			titlePaint.getTextBounds(title, 0, title.length(), bounds);
		}
		// The top of the title sits near the table margin.
		int textY = TableLayout.margin;
		textY += bounds.height();
		canvas.drawText(position.x, textY, title, titlePaint);
	}
}
