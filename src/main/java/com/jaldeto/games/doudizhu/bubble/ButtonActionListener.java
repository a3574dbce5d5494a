/*
 * Translates table button presses into calls on the shared GameLogic's room, display, hand view,
 * AI manager and play callback. Every non-null button, including unhandled ones that fall to
 * default, ends with onTurnReady; only a null button returns early without it. The exit dialog is
 * guarded by exitDialogShowing, which is set when a dialog is queued and cleared by
 * ExitDismissListener on dismiss, so repeated exit requests do not stack dialogs.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.content.DialogInterface;

import com.jaldeto.games.doudizhu.activities.dialog.ExitGameDialog;
import com.jaldeto.games.doudizhu.activities.dialog.SettingPanel;
import com.jaldeto.games.doudizhu.online.dialog.SettingsDialog;

class ButtonActionListener implements ButtonHandler{

	final GameLogic gameLogic;
	
	/**
	 * Set true when an exit dialog is queued and reset only by ExitDismissListener, so a second
	 * exit request while a dialog is up is ignored.
	 */
	boolean exitDialogShowing;
	private DialogInterface.OnDismissListener dismissListener;

	ButtonActionListener(GameLogic gl){
		this.gameLogic = gl;
		// The dismiss listener gets this instance so it can clear exitDialogShowing when the
		// dialog closes.
		dismissListener = new ExitDismissListener(this);
	}
	
	@Override
	public void onButtonClick(ButtonType buttonId) {
		if (!(buttonId != null)) {
			return;
		}
		switch (buttonId) {
		case BTN_READY:
			gameLogic.gameDisplay.showPrevious();
			gameLogic.gameRoom.connect();
			break;

			// 叫地主
		case BTN_QDZ:
		case BTN_JDZ:
			gameLogic.gameRoom.setSoundEnabled(true);
			break;

			// 不叫地主
		case BTN_BQ:
		case BTN_BJ:
			gameLogic.gameRoom.setSoundEnabled(false);;
			break;
			// 不出牌
		case BTN_PASS:
			gameLogic.gameRoom.pause();
			gameLogic.tableView.reset();
			break;

			// 提示
		case BTN_CUE:
			gameLogic.gameDisplay.showPrevious();
			gameLogic.tableView.reset();
			// Hint: clears the current selection, then selects whatever playCallback.read
			// suggests; read returns null, after pausing the room, when the tracker finds no
			// response.
			gameLogic.tableView.restoreSelection(gameLogic.playCallback.read());
			break;

			// 出牌
		case BTN_SEND_CARD:
			// Encodes the cards marked STAND_OUT in the hand view; write forwards them to the room
			// with sendData.
			gameLogic.playCallback.write(gameLogic.tableView.encodeCards(CardState.STAND_OUT));
			break;

		case BTN_REPICK:
			gameLogic.gameDisplay.showPrevious();
			gameLogic.tableView.reset();
			break;
			// // 房间内发表聊天信息
		case BTN_SENDTALK:
			gameLogic.gameDisplay.showPrevious();
			gameLogic.chatManager.attachAnchor();
			break;

		case BTN_SHOW_CARD5:
			gameLogic.gameDisplay.showPrevious();

			// Level 5 also reconnects the room, while levels 3, 2 and 1 only set the level.
			gameLogic.gameRoom.setLevel(5);
			gameLogic.gameRoom.connect();
			break;
			
		case BTN_SHOW_CARD3:
			gameLogic.gameRoom.setLevel(3);
			break;
			
		case BTN_SHOW_CARD2:
			gameLogic.gameRoom.setLevel(2);
			break;
			
		case BTN_SHOW_CARD:
			gameLogic.gameRoom.setLevel(1);
			break;


// 添加AI玩家
		case BTN_ADD_ANDROID:
			gameLogic.gameDisplay.showPrevious();
			gameLogic.androidManager.onReady();
			break;
			
		case BTN_REMOVE_ANDROID:
			gameLogic.gameDisplay.showPrevious();
			gameLogic.androidManager.onPass();
			break;
			
		case BTN_EXIT_GAME:
			gameLogic.gameDisplay.showPrevious();
			// Only the first request queues a dialog; the flag stays set until the dialog is
			// dismissed.
			if (!exitDialogShowing) {
				exitDialogShowing = true;
				ExitGameDialog eq = new ExitGameDialog(gameLogic.context,dismissListener,
						gameLogic.gameDisplay);
				eq.enqueue();
			}
			break;

		case BTN_SETTING:
			gameLogic.gameDisplay.showPrevious();
			// Online-join mode shows a SettingsDialog directly; every other mode queues a
			// SettingPanel.
			if (gameLogic.gameState.getMode() == GameMode.ONLINE_JOIN_GAME) {
				SettingsDialog settingDialog = new SettingsDialog(
						gameLogic.context);
				settingDialog.show();
			} else {
				SettingPanel settingPanel = new SettingPanel(gameLogic.context);
				settingPanel.enqueue();
			}
			break;
		default:
			break;
		}

		// Runs after every non-null button so the next consumeRedraw reports a redraw and, when
		// sending is on, the auto-action handler sees the host state.
		gameLogic.onTurnReady();
	}

	@Override
	public void show() {
		// Same guarded exit-dialog path as BTN_EXIT_GAME, but without the trailing onTurnReady.
		gameLogic.gameDisplay.showPrevious();
		if (!exitDialogShowing) {
			exitDialogShowing = true;
			ExitGameDialog eq = new ExitGameDialog(gameLogic.context,dismissListener,
					gameLogic.gameDisplay);
			eq.enqueue();
		}
	}
	
}
