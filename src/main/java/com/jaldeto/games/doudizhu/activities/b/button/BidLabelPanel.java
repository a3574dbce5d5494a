/*
 * Draws the bid-state labels for five ClientState values next to a player. loadStyles maps each
 * state to a BidStyle holding an image index and a width in character slots. The three draw
 * methods look the state up and place that image on the left, right or center of the table.
 * loadStyles has to run before any draw call; until then the map is empty and every draw does
 * nothing.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.client.ClientState;

import java.util.HashMap;

public class BidLabelPanel {
	/**
	 * Keyed by ClientState; any state with no entry is drawn as nothing.
	 */
	private HashMap styles;
	private int stepWidth;
	private int firstY;
	private int rightY;
	private int centerY;
	private int firstX;
	private int rightX;
	public BidLabelPanel() {
		styles = new HashMap();
	}
	
	public void loadStyles() {
		BidStyle bidPass = new BidStyle();
		bidPass.imageIndex = 1;
		bidPass.slotCount = 2;
		styles.put(ClientState.PASS_CARD, bidPass);
		
		BidStyle bidLandScore = new BidStyle();
		bidLandScore.imageIndex = 3;
		bidLandScore.slotCount = 3;
		styles.put(ClientState.LAND_SCORE, bidLandScore);
		
		BidStyle bidJiaoScore = new BidStyle();
		bidJiaoScore.imageIndex = 2;
		bidJiaoScore.slotCount = 3;
		styles.put(ClientState.JIAO_SCORE, bidJiaoScore);
		
		BidStyle bidNotJiaoScore = new BidStyle();
		bidNotJiaoScore.imageIndex = 5;
		bidNotJiaoScore.slotCount = 2;
		styles.put(ClientState.NOT_JIAO_SCORE, bidNotJiaoScore);
		
		BidStyle bidNotLandScore = new BidStyle();
		bidNotLandScore.imageIndex = 4;
		bidNotLandScore.slotCount = 2;
		styles.put(ClientState.NOT_LAND_SCORE, bidNotLandScore);
		
		// Each slot of a label is as wide as one character image
		Sprite bupiao = AssetCache.getImage("string_bu");
		stepWidth = bupiao.getFrame().getWidth();
		
		UiScale scale = UiScale.getInstance();
		firstY = scale.getDimension(54);
		firstX = scale.getDimension(55);
		// The right-hand label uses the same offsets as the left one, measured from the opposite
		// edges.
		rightX = firstX;
		rightY = firstY;
		// Center labels sit one blue button height above the button row.
		centerY = TableLayout.buttonsTop - TableLayout.blueBtnHeight;
	}
	
	public void drawLeft(UiView canvas, ClientState status) {
		BidStyle style = (BidStyle) styles.get(status);
		if(style != null) {
			AssetsLoader.drawBidLabel(canvas, style.imageIndex, firstX, firstY);
		}
	}
	
	public void drawRight(UiView canvas, ClientState status) {
		BidStyle style = (BidStyle) styles.get(status);
		if(style != null) {
			// Right-aligned by the label's slot width: screenWidth 1280, rightX 40 and 3 slots of
			// 50 px give x = 1280 - 40 - 150 = 1090.
			int x = TableLayout.screenWidth - rightX - style.slotCount * stepWidth;
			AssetsLoader.drawBidLabel(canvas, style.imageIndex, x, rightY);
		}
	}
	
	public void drawCenter(UiView canvas, ClientState status) {
		BidStyle style = (BidStyle) styles.get(status);
		if(style != null) {
			// Centered by slot width: with the same numbers, x = (1280 - 150) / 2 = 565.
			int x = (TableLayout.screenWidth - style.slotCount * stepWidth) / 2;
			AssetsLoader.drawBidLabel(canvas, style.imageIndex, x, centerY);
		}
	}
}
