/*
 * Builds, positions and hit-tests the on-screen action buttons for a card table. updateButtons
 * reads the mode and the local player's state from the GameLogic given to setGame, re-runs the
 * private layout whenever the mode changes, and refills visibleButtons with the areas that apply.
 * draw frames every area, while the touch handlers and refreshButtons act only on that visible
 * list. A press is a pair of calls: onTouchDown remembers the hit area, and onTouchUp reports its
 * ButtonType to the game's button listener only if the release lands on that same area, so setGame
 * must come before updateButtons or any touch.
 */
package com.jaldeto.games.doudizhu.activities.buttons;

import android.graphics.Rect;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.TouchEvent;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.game.TouchArea;
import com.jaldeto.games.doudizhu.bubble.ButtonType;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientState;

import java.util.ArrayList;
import java.util.List;

public class ButtonPanel {
	private GameLogic gameState;

	/**
	 * Area hit by the latest onTouchDown, or null when that touch hit nothing; onTouchUp compares
	 * against it, so a click fires only for a press and release on the same button.
	 */
	private TouchArea selectedButton;
	/**
	 * Filled only by updateButtons; its order decides which area wins in onTouchDown when areas
	 * overlap, since the first hit is taken.
	 */
	private List visibleButtons = new ArrayList();

	private TouchArea showCard5Button = new TouchArea();
	private TouchArea showCard3Button;
	private TouchArea showCard2Button;
	/**
	 * showCardLowButton and showCardButton both carry BTN_SHOW_CARD; they differ only in the row
	 * they are laid out on.
	 */
	private TouchArea showCardLowButton;
	private TouchArea showCardButton;
	private TouchArea readyButton;
	private TouchArea cueButton;
	private TouchArea grabLandlordButton;
	private TouchArea callLandlordButton;
	private TouchArea noGrabButton;
	private TouchArea noCallButton;
	private TouchArea passButton;
	private TouchArea sendCardButton;
	private TouchArea repickButton;
	/**
	 * The two disabled areas get no ButtonType in the constructor; they sit on the same rectangles
	 * as repick and send-card and are shown in their place.
	 */
	private TouchArea disabledRepickButton;
	private TouchArea disabledSendCardButton;

	private TouchArea sendTalkButton;

	/**
	 * Only assigns ButtonTypes; image names and bounds stay unset until layoutButtons runs from
	 * the first updateButtons.
	 */
	public ButtonPanel() {
		showCard5Button.item = ButtonType.BTN_SHOW_CARD5;
		showCard3Button = new TouchArea();
		showCard3Button.item = ButtonType.BTN_SHOW_CARD3;
		showCard2Button = new TouchArea();
		showCard2Button.item = ButtonType.BTN_SHOW_CARD2;
		showCardLowButton = new TouchArea();
		showCardLowButton.item = ButtonType.BTN_SHOW_CARD;
		showCardButton = new TouchArea();
		showCardButton.item = ButtonType.BTN_SHOW_CARD;
		readyButton = new TouchArea();
		readyButton.item = ButtonType.BTN_READY;
		cueButton = new TouchArea();
		cueButton.item = ButtonType.BTN_CUE;
		grabLandlordButton = new TouchArea();
		grabLandlordButton.item = ButtonType.BTN_QDZ;
		callLandlordButton = new TouchArea();
		callLandlordButton.item = ButtonType.BTN_JDZ;
		noGrabButton = new TouchArea();
		noGrabButton.item = ButtonType.BTN_BQ;
		noCallButton = new TouchArea();
		noCallButton.item = ButtonType.BTN_BJ;
		passButton = new TouchArea();
		passButton.item = ButtonType.BTN_PASS;
		sendCardButton = new TouchArea();
		sendCardButton.item = ButtonType.BTN_SEND_CARD;
		repickButton = new TouchArea();
		repickButton.item = ButtonType.BTN_REPICK;
		disabledRepickButton = new TouchArea();
		disabledSendCardButton = new TouchArea();
		sendTalkButton = new TouchArea();
		sendTalkButton.item = ButtonType.BTN_SENDTALK;
	}

	public void setGame(GameLogic state) {
		gameState = state;
	}

	/**
	 * Calls setFrame on all seventeen areas, visible or not; within this class, visibility only
	 * limits touch handling and refreshButtons.
	 */
	public void draw(UiView view) {
		showCard5Button.setFrame(view);
		showCard3Button.setFrame(view);
		showCard2Button.setFrame(view);
		showCardLowButton.setFrame(view);
		showCardButton.setFrame(view);
		readyButton.setFrame(view);
		cueButton.setFrame(view);
		grabLandlordButton.setFrame(view);
		callLandlordButton.setFrame(view);
		noGrabButton.setFrame(view);
		noCallButton.setFrame(view);
		passButton.setFrame(view);
		sendCardButton.setFrame(view);
		repickButton.setFrame(view);
		disabledRepickButton.setFrame(view);
		disabledSendCardButton.setFrame(view);
		sendTalkButton.setFrame(view);
	}

	/**
	 * Reads gameMode through isNetworkGame and the send-card branch, so updateButtons assigns the
	 * mode before calling this.
	 */
	private void layoutButtons() {
		// Default gap for the four action buttons; it is replaced below only by a smaller computed
		// value.
		int buttonSpacing = 50;
		UiScale uiScale = UiScale.getInstance();
		int readyBtnSpacing = uiScale.getDimension(107);
		Rect readyBtnRect = new Rect();

		// Local and joined games centre the ready button, e.g. width 800 and button 200 give left
		// 300 and right 500; other modes shift it right of centre by half the spacing so the
		// show-five-cards area takes the mirrored slot on its left.
		if (!isNetworkGame()) {
			readyBtnRect.bottom = TableLayout.buttonsTop;
			readyBtnRect.top = readyBtnRect.bottom - TableLayout.bigBlueBtnHeight;
			readyBtnRect.left = (TableLayout.screenWidth - TableLayout.bigBlueBtnWidth) / 2;
			readyBtnRect.right = readyBtnRect.left + TableLayout.bigBlueBtnWidth;
		} else {
			readyBtnRect.bottom = TableLayout.buttonsTop;
			readyBtnRect.top = readyBtnRect.bottom - TableLayout.bigBlueBtnHeight;
			readyBtnRect.left = TableLayout.screenWidth / 2 + readyBtnSpacing / 2;
			readyBtnRect.right = readyBtnRect.left + TableLayout.bigBlueBtnWidth;

			// 设置显示5张牌确认按钮
			Rect show5Card = new Rect();
			show5Card.bottom = TableLayout.buttonsTop;
			show5Card.top = show5Card.bottom - TableLayout.hugeRedBtnHeight;
			// Ends a full spacing left of the ready button: with centre 400 and spacing 40 the
			// ready button starts at 420 and this area ends at 380, a 40 gap centred on the
			// screen.
			show5Card.right = readyBtnRect.left - readyBtnSpacing;
			show5Card.left = show5Card.right - TableLayout.hugeRedBtnWidth;
			showCard5Button.imageName = "huge_red_btn";
			showCard5Button.shadowImageName = "text_show_card5";
			showCard5Button.setBounds(show5Card);
		}
		readyButton.imageName = "big_green_btn";
		readyButton.shadowImageName = "text_ready";
		readyButton.setBounds(readyBtnRect);

		// These four show-card areas are laid out only in network modes, and updateButtons adds
		// them to visibleButtons only in those modes as well.
		if (isNetworkGame()) {
			// 设置显示3张牌确认按钮
			Rect show3Card = new Rect();
			show3Card.bottom = TableLayout.buttonsTop;
			show3Card.top = show3Card.bottom - TableLayout.hugeRedBtnHeight;
			show3Card.left = (TableLayout.screenWidth - TableLayout.hugeRedBtnWidth) / 2;
			show3Card.right = show3Card.left + TableLayout.hugeRedBtnWidth;
			showCard3Button.imageName = "huge_red_btn";
			showCard3Button.shadowImageName = "text_show_card3";
			showCard3Button.setBounds(show3Card);

			// 拖管玩家点击明牌
			Rect showCardRect = new Rect();
			showCardRect.bottom = TableLayout.buttonsTop;
			showCardRect.top = showCardRect.bottom - TableLayout.bigBlueBtnHeight;
			showCardRect.left = (TableLayout.screenWidth - TableLayout.bigBlueBtnWidth) / 2;
			showCardRect.right = showCardRect.left + TableLayout.bigBlueBtnWidth;
			showCardButton.imageName = "big_red_btn";
			showCardButton.shadowImageName = "text_show_card";
			showCardButton.setBounds(showCardRect);

			// 设置显示2张牌确认按钮
			Rect show2Card = new Rect();
			// This pair sits on TableLayout.bottomY rather than on the buttons row used by every
			// other area.
			show2Card.bottom = TableLayout.bottomY;
			show2Card.top = show2Card.bottom - TableLayout.hugeRedBtnHeight;
			show2Card.left = (TableLayout.screenWidth - TableLayout.hugeRedBtnWidth) / 2;
			show2Card.right = show2Card.left + TableLayout.hugeRedBtnWidth;
			showCard2Button.imageName = "huge_red_btn";
			showCard2Button.shadowImageName = "text_show_card2";
			showCard2Button.setBounds(show2Card);

			// 拖管玩家点击托底牌
			Rect showCardRectLow = new Rect();
			showCardRectLow.bottom = TableLayout.bottomY;
			showCardRectLow.top = showCardRectLow.bottom - TableLayout.bigBlueBtnHeight;
			showCardRectLow.left = (TableLayout.screenWidth - TableLayout.bigBlueBtnWidth) / 2;
			showCardRectLow.right = showCardRectLow.left + TableLayout.bigBlueBtnWidth;
			showCardLowButton.imageName = "big_red_btn";
			showCardLowButton.shadowImageName = "text_show_card";
			showCardLowButton.setBounds(showCardRectLow);
		}

		// No-grab and no-call share one rectangle, as do grab and call below; updateButtons shows
		// at most one pair at a time. The gap of readyBtnSpacing is centred on the screen: width
		// 800, spacing 40, button 200 give 180 to 380, and the next rectangle starts at 420.
		Rect bqRect = new Rect();
		bqRect.bottom = TableLayout.buttonsTop;
		bqRect.top = bqRect.bottom - TableLayout.bigBlueBtnHeight;
		bqRect.left = (TableLayout.screenWidth - readyBtnSpacing) / 2 - TableLayout.bigBlueBtnWidth;
		bqRect.right = bqRect.left + TableLayout.bigBlueBtnWidth;
		noGrabButton.imageName = "big_red_btn";
		noGrabButton.shadowImageName = "text_bq";
		noGrabButton.setBounds(bqRect);
		noCallButton.imageName = "big_red_btn";
		noCallButton.shadowImageName = "text_bj";
		noCallButton.setBounds(bqRect);

		Rect qdzRect = new Rect();
		qdzRect.bottom = TableLayout.buttonsTop;
		qdzRect.top = qdzRect.bottom - TableLayout.bigBlueBtnHeight;
		qdzRect.left = readyBtnSpacing + bqRect.right;
		qdzRect.right = qdzRect.left + TableLayout.bigBlueBtnWidth;
		grabLandlordButton.imageName = "big_blue_btn";
		grabLandlordButton.shadowImageName = "text_qdz";
		grabLandlordButton.setBounds(qdzRect);
		callLandlordButton.imageName = "big_blue_btn";
		callLandlordButton.shadowImageName = "text_jdz";
		callLandlordButton.setBounds(qdzRect);

		// iconContainerWidth is the width of the logo_active sprite and is used as the width of a
		// column at the right screen edge.
		Sprite sendIconImg = AssetCache.getImage("game_icon_talk");
		int iconContainerWidth =
				AssetCache.getImage("logo_active").getFrame().getWidth();
		Rect sendTalkRect = new Rect();
		Rect disabledSendTalkRect = new Rect();
		sendTalkRect.bottom = TableLayout.buttonsTop;
		disabledSendTalkRect.bottom = sendTalkRect.bottom;
		sendTalkRect.top = sendTalkRect.bottom - TableLayout.blueBtnHeight;
		disabledSendTalkRect.top = sendTalkRect.top;
		// Centres the icon in that column: with screen 800, column 120 and icon 60 the left edge
		// is 800 - 90 = 710, leaving 30 on each side within 680 to 800.
		sendTalkRect.left =
				TableLayout.screenWidth
						- (sendIconImg.getFrame().getWidth() + iconContainerWidth) / 2;
		sendTalkRect.right =
				sendTalkRect.left + sendIconImg.getFrame().getWidth();

		// Touch bounds get the full column width at the icon's height, wider than the drawn icon.
		disabledSendTalkRect.right = TableLayout.screenWidth;
		disabledSendTalkRect.left =
				TableLayout.screenWidth
						- iconContainerWidth;

		sendTalkButton.imageName = "game_icon_talk";
		sendTalkButton.shadowImageName = "text_sendtalk";
		sendTalkButton.setBounds(sendTalkRect);
		sendTalkButton.setTouchBounds(disabledSendTalkRect);

		// Gap between the four action buttons, capped at 50
		int computedSpacing =
				(TableLayout.screenWidth
						- uiScale.getDimension(105)
						- iconContainerWidth - TableLayout.blueBtnWidth * 4) / 3;

		// For example screen 1280, value 100 for dimension 105, column 120 and button width 220
		// leave 180 across three gaps, 60 each, so the default 50 is kept.
		if (computedSpacing <= 50) {
			buttonSpacing = computedSpacing;
		}

		Rect sendCardRect = new Rect();
		sendCardRect.bottom = TableLayout.buttonsTop;
		sendCardRect.top = sendCardRect.bottom - TableLayout.blueBtnHeight;

        // ONLINE_JOIN_GAME also takes this branch and keeps the talk column free, although
        // isNetworkGame is false for it and the talk button is not shown.
        if (gameMode != GameMode.LOCAL_GAME){
            sendCardRect.right = TableLayout.screenWidth - iconContainerWidth;
        } else {
            sendCardRect.right =
                    TableLayout.screenWidth - uiScale.getDimension(106);
        }
		sendCardRect.left = sendCardRect.right - TableLayout.blueBtnWidth;
		sendCardButton.imageName = "green_btn";
		sendCardButton.shadowImageName = "text_send_card";
		sendCardButton.setBounds(sendCardRect);
		// The disabled send-card area shares the rectangle and label, differing only in its image.
		disabledSendCardButton.imageName = "other_btn_disable";
		disabledSendCardButton.shadowImageName = "text_send_card";
		disabledSendCardButton.setBounds(sendCardRect);

		// The row is built right to left from the send-card area: cue, repick and pass each end
		// buttonSpacing left of the previous left edge.
		Rect cueRect = new Rect();
		cueRect.bottom = TableLayout.buttonsTop;
		cueRect.top = cueRect.bottom - TableLayout.blueBtnHeight;
		cueRect.right = sendCardRect.left - buttonSpacing;
		cueRect.left = cueRect.right - TableLayout.blueBtnWidth;
		cueButton.imageName = "blue_btn";
		cueButton.shadowImageName = "text_cue";
		cueButton.setBounds(cueRect);

		Rect repickRect = new Rect();
		repickRect.bottom = TableLayout.buttonsTop;
		repickRect.top = repickRect.bottom - TableLayout.blueBtnHeight;
		repickRect.right = cueRect.left - buttonSpacing;
		repickRect.left = repickRect.right - TableLayout.blueBtnWidth;
		repickButton.imageName = "blue_btn";
		repickButton.shadowImageName = "text_repick";
		repickButton.setBounds(repickRect);
		disabledRepickButton.imageName = "other_btn_disable";
		disabledRepickButton.shadowImageName = "text_repick";
		disabledRepickButton.setBounds(repickRect);

		Rect passRect = new Rect();
		passRect.bottom = TableLayout.buttonsTop;
		passRect.top = passRect.bottom - TableLayout.blueBtnHeight;
		passRect.right = repickRect.left - buttonSpacing;
		passRect.left = passRect.right - TableLayout.blueBtnWidth;
		passButton.imageName = "red_btn";
		passButton.shadowImageName = "text_pass";
		passButton.setBounds(passRect);
    }

	/**
	 * Clears every visible pressed flag first, then tests the release against each area's expanded
	 * bounds rather than containsPoint; a release on an area other than selectedButton fires
	 * nothing.
	 */
	public void onTouchUp(TouchEvent touchBottonEvent) {
		for (int i = 0; i < visibleButtons.size(); i++) {
			((TouchArea) visibleButtons.get(i)).pressed = false;
		}

		for (int i = 0; i < visibleButtons.size(); i++) {
			if (((TouchArea) visibleButtons.get(i)).isInExpandedBounds(
					touchBottonEvent.x, touchBottonEvent.y)) {

				if (selectedButton == ((TouchArea) visibleButtons.get(i))) {
					// Requires gameState to be set; the ButtonType sent is the one assigned in the
					// constructor.
					gameState.getButtonListener().onButtonClick(
							selectedButton.item);
				}
			}
		}
	}

	public boolean onTouchDown(TouchEvent touchBottonEvent) {
		boolean touched = false;

		// Reset first so a touch that hits nothing leaves no stale selection for onTouchUp.
		selectedButton = null;

		for (int i = 0; i < visibleButtons.size(); i++) {
			if (((TouchArea) visibleButtons.get(i)).containsPoint(
					touchBottonEvent.x, touchBottonEvent.y)) {
				((TouchArea) visibleButtons.get(i)).pressed = true;
				selectedButton = ((TouchArea) visibleButtons.get(i));
				touched = true;
				// Stops at the first hit, so only one area is pressed per touch.
				break;
			}
		}

		return touched;
	}

	/**
	 * Also true while gameMode is still null, before the first updateButtons.
	 */
	public boolean isNetworkGame() {
		return gameMode != GameMode.LOCAL_GAME
				&& gameMode != GameMode.ONLINE_JOIN_GAME;
	}

	private GameMode gameMode;

	/**
	 * playedOut and getAvatarLoaded cut off only the state-driven buttons; the talk and show-card
	 * areas added before that check stay in the list.
	 */
	public void updateButtons(boolean playedOut) {
		GameMode currentGameMode = gameState.getGameState().getMode();
		ClientInfo me = gameState.getHostInfo().getScoreBoard();
		boolean isAnyDelegated = isAnyDelegated();

		// Layout reruns only when the mode changes, and gameMode is assigned first because
		// layoutButtons reads it.
		if (gameMode == null || gameMode != currentGameMode) {
			gameMode = currentGameMode;
			layoutButtons();
		}

		visibleButtons.clear();

		if (isNetworkGame()) {
			visibleButtons.add(sendTalkButton);

			// While cards are dealt, the show-three-cards area appears when no player is
			// delegated; otherwise the generic show-card area appears only when this player's
			// isPlayed is false.
			if (me.state == ClientState.DISTRIBUTING_CARDS) {
				if (!isAnyDelegated) {
					visibleButtons.add(showCard3Button);
				} else {
					// 拖管玩家进入游戏，在正确的时机再设置显示明牌按钮
					if (!me.isPlayed) {
						visibleButtons.add(showCardButton);
					}
				}
			}
		}

		if (playedOut || me.getAvatarLoaded()) {
			return;
		}

		// States not listed here add nothing further.
		switch (me.state) {
			case BEFORE_READY:
				visibleButtons.add(readyButton);
				if (isNetworkGame()) {
					visibleButtons.add(showCard5Button);
				}
				break;
			case NEED_LAND_SCORE:
				visibleButtons.add(grabLandlordButton);
				visibleButtons.add(noGrabButton);
				break;
			case NEED_JIAO_SCORE:
				visibleButtons.add(callLandlordButton);
				visibleButtons.add(noCallButton);
				break;
			// In network modes the landlord's first turn adds a show-card area ahead of the same
			// repick, cue and send-card set used by NEED_SEND_OUT_CARDS.
			case DIZHU_NEED_SEND_FIRST_CARDS:
				if (isNetworkGame()) {
					if (!isAnyDelegated) {
						visibleButtons.add(showCard2Button);
					} else if (!me.isPlayed) {
						visibleButtons.add(showCardLowButton);
					}
				}
				// The enabled repick area is used when the table view's isGameOver returns true,
				// otherwise the disabled one on the same rectangle; send-card likewise follows
				// isReady.
				if (gameState.getTableView().isGameOver()) {
					visibleButtons.add(repickButton);
				} else {
					visibleButtons.add(disabledRepickButton);
				}
				visibleButtons.add(cueButton);
				if (gameState.getTableView().isReady()) {
					visibleButtons.add(sendCardButton);
				} else {
					visibleButtons.add(disabledSendCardButton);
				}
				break;
			case NEED_SEND_OUT_CARDS:
				if (gameState.getTableView().isGameOver()) {
					visibleButtons.add(repickButton);
				} else {
					visibleButtons.add(disabledRepickButton);
				}
				visibleButtons.add(cueButton);
				if (gameState.getTableView().isReady()) {
					visibleButtons.add(sendCardButton);
				} else {
					visibleButtons.add(disabledSendCardButton);
				}
				break;
			// Same set as above with the pass area added first, which gives it first priority in
			// onTouchDown.
			case NEED_RESPONSE_CARDS:
				visibleButtons.add(passButton);
				if (gameState.getTableView().isGameOver()) {
					visibleButtons.add(repickButton);
				} else {
					visibleButtons.add(disabledRepickButton);
				}
				visibleButtons.add(cueButton);
				if (gameState.getTableView().isReady()) {
					visibleButtons.add(sendCardButton);
				} else {
					visibleButtons.add(disabledSendCardButton);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * True when any of the ClientInfo objects from getScoreBoard, getDeck and getLastCards has
	 * isPlayed set; null entries count as false.
	 */
	private boolean isAnyDelegated() {
		ClientInfo me = gameState.getHostInfo().getScoreBoard();
		ClientInfo leftPlayer = gameState.getHostInfo().getDeck();
		ClientInfo rightPlayer = gameState.getHostInfo().getLastCards();

		return (me != null && me.isPlayed)
				|| (leftPlayer != null && leftPlayer.isPlayed)
				|| (rightPlayer != null && rightPlayer.isPlayed);
	}

	/**
	 * Calls layout only on the currently visible areas, in list order.
	 */
	public void refreshButtons() {
		for (int i = 0; i < visibleButtons.size(); i++) {
			((TouchArea) visibleButtons.get(i)).layout();
		}
	}
}
