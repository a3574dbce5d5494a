package com.jaldeto.games.doudizhu.activities.buttons;

import com.june.game.graphics.SpriteFrame;
import com.june.game.uiframework.ScreenMetrics;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;

/**
 * Positions and sizes of the card table, in screen pixels. init fills them from the screen and
 * the sprite sizes; it runs once the sprites are loaded, before the table is drawn.
 */
public class TableLayout {
	public static int screenWidth;
	public static int screenHeight;
	public static int margin;
	public static int dizhuLogoWidth;
	public static int dizhuLogoHeight;
	public static int bigPokeWidth;
	public static int bigPokeHeight;
	public static int smallPokeHeight;
	public static int blueBtnWidth;
	public static int blueBtnHeight;
	public static int bigBlueBtnWidth;
	public static int bigBlueBtnHeight;
	public static int hugeRedBtnWidth;
	public static int hugeRedBtnHeight;
	// 自己手牌的顶边
	public static int bottomY;
	// 按钮的底边
	public static int buttonsTop;
	// 自己出的牌的顶边
	public static int handsTop;
	// 左右玩家的牌：顶边和离屏幕边的距离
	public static int headerGapA;
	public static int headerGapB;
	// 左右玩家出的牌：顶边和离屏幕边的距离（与牌背同一行，在最多20张牌背的里侧）
	public static int headerGapC;
	public static int headerGapD;

	/**
	 * Own hand at the bottom edge, the buttons above its raised cards, the played cards above the
	 * buttons; the side players' cards in rows under their logos in the top corners, with their
	 * played cards further in on the same rows.
	 */
	public static void init() {
		ScreenMetrics metrics = ScreenMetrics.getInstance();
		UiScale scale = UiScale.getInstance();
		screenWidth = metrics.getScreenWidth();
		screenHeight = metrics.getScreenHeight();
		margin = scale.getDimension(16);

		SpriteFrame frame = AssetCache.getImage("logo_active").getFrame();
		dizhuLogoWidth = frame.width;
		dizhuLogoHeight = frame.height;
		frame = AssetCache.getImage("card_face").getFrame();
		bigPokeWidth = frame.width;
		bigPokeHeight = frame.height;
		smallPokeHeight = bigPokeHeight * 3 / 5;
		frame = AssetCache.getImage("blue_btn").getFrame();
		blueBtnWidth = frame.width;
		blueBtnHeight = frame.height;
		frame = AssetCache.getImage("big_blue_btn").getFrame();
		bigBlueBtnWidth = frame.width;
		bigBlueBtnHeight = frame.height;
		frame = AssetCache.getImage("huge_red_btn").getFrame();
		hugeRedBtnWidth = frame.width;
		hugeRedBtnHeight = frame.height;

		bottomY = screenHeight - bigPokeHeight;
		buttonsTop = bottomY - scale.getDimension(103) - margin / 2;
		handsTop = buttonsTop - blueBtnHeight - margin / 2 - bigPokeHeight;
		headerGapA = margin + dizhuLogoHeight + margin / 2;
		headerGapB = margin;
		headerGapC = headerGapA;
		int smallPokeWidth = bigPokeWidth * smallPokeHeight / bigPokeHeight;
		headerGapD = headerGapB + smallPokeWidth + 19 * smallPokeWidth / 6 + margin;
	}
}
