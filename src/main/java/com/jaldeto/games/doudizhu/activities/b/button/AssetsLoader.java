package com.jaldeto.games.doudizhu.activities.b.button;

import android.content.Context;
import android.graphics.Paint;

import com.june.game.graphics.Sprite;
import com.june.game.graphics.SpriteFrame;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.bubble.Card;
import com.jaldeto.games.doudizhu.bubble.CardState;

import java.util.List;

/**
 * Table metrics and the drawing of cards, scores and labels from the AssetCache sprites. A card
 * face is put together from the blank card, the rank and the suit mark; load must run after
 * AssetCache.init.
 */
public class AssetsLoader {
	public static int screenWidth;
	// 菜单图标所在横条：顶边和高度
	public static int topOffset;
	public static SpriteFrame screen = new SpriteFrame();
	// 底分倍数面板
	public static int sideInset;
	public static int scoreMarginX;
	public static int scorePanelTop;
	public static SpriteFrame scorePanel = new SpriteFrame();
	// 自己手牌的大小，由prepareCards设定
	public static SpriteFrame cardImage = new SpriteFrame();

	private static final Paint chosenPaint = new Paint();
	private static int cardSpacing;

	/**
	 * Lays out the table (TableLayout.init), then the menu band on the right below the right
	 * player's cards and the score panel at the same height on the left.
	 */
	public static void load(Context context) {
		TableLayout.init();
		screenWidth = TableLayout.screenWidth;
		topOffset = TableLayout.headerGapA + TableLayout.smallPokeHeight + TableLayout.margin / 2;
		screen.width = screenWidth;
		screen.height = AssetCache.getImage("game_icon_setting").getFrame().height + TableLayout.margin;
		sideInset = 0;
		scoreMarginX = 0;
		scorePanelTop = topOffset;
		scorePanel.width = AssetCache.getImage("di_fen_background").getFrame().width;
		scorePanel.height = AssetCache.getImage("di").getFrame().height
				+ AssetCache.getImage("bei").getFrame().height + 3 * TableLayout.margin / 2;
		prepareCards(TableLayout.bigPokeWidth, TableLayout.bigPokeHeight);
		cardSpacing = UiScale.getInstance().getDimension(102);
		chosenPaint.setColor(0x553070F0);
	}

	/** Sets the size own cards are drawn at. */
	public static void prepareCards(int width, int height) {
		cardImage.width = width;
		cardImage.height = height;
	}

	/** Draws a card of own hand size at x, y, shaded while the finger is choosing it. */
	public static void drawCard(UiView view, int x, int y, Card card) {
		drawCard(view, x, y, cardImage.width, cardImage.height, card);
		if (card.state == CardState.CHOOSE_NORMAL || card.state == CardState.CHOOSE_NORMAL_DOWN
				|| card.state == CardState.CHOOSE_STAND_OUT) {
			view.getCanvas().drawRect(x, y, x + cardImage.width, y + cardImage.height, chosenPaint);
		}
	}

	/**
	 * Draws a card face: blank card, rank and suit mark in the top left corner, a big mark on the
	 * right and, on a big card, the upside-down rank in the bottom right. Jokers (face 14, 15)
	 * show their name instead of rank and suit.
	 */
	private static void drawCard(UiView view, int x, int y, int width, int height, Card card) {
		drawScaled(view, AssetCache.getImage("card_face"), x, y, width, height);
		int face = card.code & 0x0F;
		int pad = width / 16;
		if (card.suitName == null) {
			Sprite name = AssetCache.getImage(face == 15 ? "dawang_tiny" : "xiaowang_tiny");
			draw(view, name, x + pad, y + pad);
			return;
		}
		String size = height * 5 >= TableLayout.bigPokeHeight * 4 ? "big"
				: height * 2 >= TableLayout.bigPokeHeight ? "small" : "tiny";
		String color = "square".equals(card.suitName) || "heart".equals(card.suitName) ? "_red_" : "_black_";
		Sprite rank = AssetCache.getImage(size + color + face);
		Sprite mark = AssetCache.getImage("mark_" + card.suitName + ("big".equals(size) ? "_small" : "_tiny"));
		SpriteFrame rankFrame = rank.getFrame();
		SpriteFrame markFrame = mark.getFrame();
		draw(view, rank, x + pad, y + pad);
		draw(view, mark, x + pad + (rankFrame.width - markFrame.width) / 2, y + pad + rankFrame.height + pad / 2);
		// The big mark sits in the right half, which only the top card of an overlapping row shows.
		Sprite center = AssetCache.getImage("mark_" + card.suitName + "_" + size);
		draw(view, center, x + width / 2 + (width / 2 - center.getFrame().width) / 2,
				y + (height - center.getFrame().height) / 2);
		if ("big".equals(size)) {
			draw(view, AssetCache.getImage(size + color + face + "_flip"),
					x + width - pad - rankFrame.width, y + height - pad - rankFrame.height);
		}
	}

	private static void draw(UiView view, Sprite sprite, int x, int y) {
		sprite.setView(view);
		sprite.draw(x, y);
	}

	private static void drawScaled(UiView view, Sprite sprite, int x, int y, int width, int height) {
		SpriteFrame frame = sprite.getFrame();
		sprite.setView(view);
		sprite.draw(frame.left, frame.top, x, y, x + width, y + height);
	}

	/**
	 * Draws cards of own hand size in a row from x, or centred in the width from x, overlapping
	 * where the row would not fit.
	 */
	public static void drawCardRow(UiView view, int x, int y, int width, List cards, boolean centered) {
		int count = cards.size();
		int step = cardSpacing;
		if (count > 1 && cardImage.width + (count - 1) * step > width) {
			step = (width - cardImage.width) / (count - 1);
		}
		int total = cardImage.width + (count - 1) * step;
		int left = centered ? x + (width - total) / 2 : x;
		for (int i = 0; i < count; i++) {
			drawCard(view, left + i * step, y, cardImage.width, cardImage.height, (Card) cards.get(i));
		}
	}

	/** Draws small cards in a row starting x from the left edge. */
	public static void drawLeftCards(UiView view, int x, int y, List cards) {
		drawSmallCards(view, x, y, cards);
	}

	/** Draws small cards in a row ending x from the right edge. */
	public static void drawRightCards(UiView view, int x, int y, List cards) {
		drawSmallCards(view, TableLayout.screenWidth - x - smallRowWidth(cards.size(), 3), y, cards);
	}

	private static void drawSmallCards(UiView view, int x, int y, List cards) {
		int width = smallCardWidth();
		for (int i = 0; i < cards.size(); i++) {
			drawCard(view, x + i * width / 3, y, width, TableLayout.smallPokeHeight, (Card) cards.get(i));
		}
	}

	private static int smallCardWidth() {
		return TableLayout.bigPokeWidth * TableLayout.smallPokeHeight / TableLayout.bigPokeHeight;
	}

	private static int smallRowWidth(int count, int overlap) {
		return count == 0 ? 0 : smallCardWidth() + (count - 1) * smallCardWidth() / overlap;
	}

	/** Draws count small card backs in a row starting x from the left edge. */
	public static void drawLeftCardBacks(UiView view, int x, int y, int count, boolean showCount) {
		drawCardBacks(view, x, y, count, showCount);
	}

	/** Draws count small card backs in a row ending x from the right edge. */
	public static void drawRightCardBacks(UiView view, int x, int y, int count, boolean showCount) {
		drawCardBacks(view, TableLayout.screenWidth - x - smallRowWidth(count, 6), y, count, showCount);
	}

	/** With showCount the number of cards is written on the last back. */
	private static void drawCardBacks(UiView view, int x, int y, int count, boolean showCount) {
		int width = smallCardWidth();
		Sprite back = AssetCache.getImage("card_back");
		for (int i = 0; i < count; i++) {
			drawScaled(view, back, x + i * width / 6, y, width, TableLayout.smallPokeHeight);
		}
		if (showCount && count > 0) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xFFFFFFFF);
			paint.setTextSize(UiScale.getInstance().getDimension(202));
			paint.setTextAlign(Paint.Align.CENTER);
			view.drawText(x + (count - 1) * width / 6 + width / 2, y + TableLayout.smallPokeHeight / 2, "" + count, paint);
		}
	}

	/** Draws the bottom cards side by side, small as can be read, centred at the top edge. */
	public static void drawCards(UiView view, List cards) {
		if (cards == null || cards.isEmpty()) {
			return;
		}
		int height = TableLayout.bigPokeHeight * 2 / 5;
		int width = TableLayout.bigPokeWidth * 2 / 5;
		int step = width + TableLayout.margin / 4;
		int x = (TableLayout.screenWidth - cards.size() * step) / 2;
		for (int i = 0; i < cards.size(); i++) {
			drawCard(view, x + i * step, TableLayout.margin, width, height, (Card) cards.get(i));
		}
	}

	/** Draws the label of the given bid style at x, y. */
	public static void drawBidLabel(UiView view, int index, int x, int y) {
		draw(view, AssetCache.getImage("bid_label_" + index), x, y);
	}

	/** Draws the label of the given bid style centred across the screen at y. */
	public static void drawPassHint(UiView view, int index, int y) {
		Sprite label = AssetCache.getImage("bid_label_" + index);
		draw(view, label, (TableLayout.screenWidth - label.getFrame().width) / 2, y);
	}

	/**
	 * Draws the base score: the "di" label at offset, top with the value in digits after it.
	 */
	public static void drawScore(UiView view, int value, int top, int offset) {
		Sprite label = AssetCache.getImage("di");
		draw(view, label, offset, top);
		int x = offset + label.getFrame().width;
		String digits = "" + Math.abs(value);
		for (int i = 0; i < digits.length(); i++) {
			Sprite digit = AssetCache.getImage("di_fen_" + digits.charAt(i));
			draw(view, digit, x, top + (label.getFrame().height - digit.getFrame().height) / 2);
			x += digit.getFrame().width;
		}
	}

	/**
	 * Draws an end-of-game score with its sign, its left edge at x and its top height below y,
	 * in grey digits when lose is set. While countdown runs from 120 to 0 the figure counts up
	 * from 0.
	 */
	public static void drawScoreLeft(UiView view, boolean lose, int x, int y, int height, long score,
			int countdown) {
		if (countdown > 0) {
			score = score * (120 - Math.min(countdown, 120)) / 120;
		}
		String prefix = lose ? "number_lose_" : "number_score_";
		Sprite sign = AssetCache.getImage(prefix + (score < 0 ? "minus" : "plus"));
		draw(view, sign, x, y + height);
		x += sign.getFrame().width;
		String digits = "" + Math.abs(score);
		for (int i = 0; i < digits.length(); i++) {
			Sprite digit = AssetCache.getImage(prefix + digits.charAt(i));
			draw(view, digit, x, y + height);
			x += digit.getFrame().width;
		}
	}

	/**
	 * Draws the title at x with its baseline at y. While frame counts down from 100 to 0 after a
	 * change, the old title fades out in levelPaint and the new one fades in with titlePaint,
	 * rising when up is set and sinking otherwise.
	 */
	public static void drawLevelTitle(UiView view, int x, int y, String oldTitle, String newTitle, boolean up,
			Paint levelPaint, Paint titlePaint, int frame) {
		if (newTitle == null) {
			return;
		}
		if (frame <= 0 || oldTitle == null || oldTitle.equals(newTitle)) {
			view.drawText(x, y, newTitle, titlePaint);
			return;
		}
		frame = Math.min(frame, 100);
		int oldAlpha = levelPaint.getAlpha();
		int newAlpha = titlePaint.getAlpha();
		int shift = (up ? 1 : -1) * frame * levelPaint.getFontMetricsInt(null) / 100;
		levelPaint.setAlpha(oldAlpha * frame / 100);
		view.drawText(x, y, oldTitle, levelPaint);
		titlePaint.setAlpha(newAlpha * (100 - frame) / 100);
		view.drawText(x, y + shift, newTitle, titlePaint);
		levelPaint.setAlpha(oldAlpha);
		titlePaint.setAlpha(newAlpha);
	}
}
