/*
 * Draws the right seat each frame through EndGameLayer's hooks: update takes the host info's
 * last-cards player and its chair before the base update runs. That player's state then picks what
 * shows: played cards while it is SENT_CARDS, its bid label, and the winning play and remaining
 * hand while displayFrames is above zero. The nickname title is drawn only outside local games.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.graphics.Paint;
import android.graphics.Rect;

import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.client.ClientState;

import java.util.List;

/**
 * The right player's seat, the mirror of OnlineHandLayer: coins beside the logo, played cards and
 * the bid label at the right, and at the end of a round its winning play and remaining hand. In
 * non-local games it also shows the nickname, right-aligned beside the logo.
 */
public class RightHandLayer extends EndGameLayer {
	private BidLabelPanel bidPanel = new BidLabelPanel();
	private Paint titlePaint;
	private String title;
	private int titleMaxWidth;
	private int buttonSpace = 0;

	@Override
	public void initialize(GameLogic session) {
		super.initialize(session);
		bidPanel.loadStyles();
		// Gap between the text and the logo: 12 pixels at full scale, less on smaller screens.
		buttonSpace = UiScale.getInstance().getDimension(53);
		titleMaxWidth = UiScale.getInstance().getDimension(59);
		titlePaint = newTitlePaint();
	}

	@Override
	public void update() {
		player = game.getHostInfo().getLastCards();
		// With no player the previous seatIndex is kept.
		if(player != null) {
			seatIndex = player.chairId;
		}
		super.update();
	}

	@Override
	void setText(String text) {
		// Right-aligned to the left of the logo.
		position.x = TableLayout.screenWidth - TableLayout.margin - TableLayout.dizhuLogoWidth - buttonSpace
				- (int) textPaint.measureText(text);
		position.y = TableLayout.margin + TableLayout.dizhuLogoHeight;
	}

	@Override
	void measure() {
		if(player.state == ClientState.SENT_CARDS) {
			List cards = player.decodedCards;
			if(cards != null && cards.size() > 0) {
				AssetsLoader.drawRightCards(canvas, TableLayout.headerGapD, TableLayout.headerGapC, cards);
			}
		}
	}

	@Override
	void layout() {
		bidPanel.drawRight(canvas, player.state);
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
				AssetsLoader.drawRightCards(canvas, TableLayout.headerGapD, TableLayout.headerGapC, winners);
			}
			if(results != null && results.size() > 0) {
				AssetsLoader.drawRightCards(canvas, TableLayout.headerGapB, TableLayout.headerGapA, results);
			}
		}
	}

	private void drawTitle() {
		// Size is reset to the base text size only when the name changes, so a size shrunk to fit
		// stays until the next name.
		if(title == null || title.equals(player.nickName) == false) {
			title = player.nickName;
			titlePaint.setTextSize(UiScale.getInstance().getDimension(202));
		}
		if(titlePaint.measureText(title) > titleMaxWidth) {
			titlePaint.setTextSize(EndGameLayer.fitTextSize(titlePaint, title, titleMaxWidth, 5, UiScale.getInstance().getDimension(202)));
		}
		Rect bounds = new Rect();
		titlePaint.getTextBounds(title, 0, title.length(), bounds);
		int right = TableLayout.screenWidth - TableLayout.margin - TableLayout.dizhuLogoWidth - buttonSpace;
		// The baseline is margin plus the text's bounds height, so the glyph tops sit about margin
		// below the screen top.
		canvas.drawText(right - (int) titlePaint.measureText(title), TableLayout.margin + bounds.height(), title, titlePaint);
	}
}
