/*
 * Shows add-robot and remove-robot buttons in a Wi-Fi host game that has not started or has ended,
 * and turns a completed tap into a click on the game's button listener. setGame must run before
 * the other methods, because it binds each TouchArea to its Rect. refresh decides canAdd and
 * canRemove from the host's two ClientInfo slots, and layout then fills the Rects for one or two
 * buttons. onTouchDown records which button went down, and onTouchUp fires that button's item only
 * if the release lands on the same button.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.graphics.Rect;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.TouchEvent;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.activities.game.TouchArea;
import com.jaldeto.games.doudizhu.bubble.ButtonType;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.bubble.GameStatus;
import com.jaldeto.games.doudizhu.bubble.ScoreSource;
import com.jaldeto.games.doudizhu.client.ClientInfo;

/**
 * 加入/删除机器人按钮
 */
public class ComputerButtons {

	/**
	 * These Rects are given to the TouchAreas in setGame and are filled by layout before each
	 * TouchArea.layout call.
	 */
	private Rect addRect, removeRect;
	// 当前按下的按钮
	private TouchArea addButton;
	private TouchArea addButtonView;
	private TouchArea removeButtonView;
	
	// 加入机器人按钮是否可用
	private boolean canAdd;
	// 删除机器人按钮是否可用
	private boolean canRemove;
	
	private GameLogic game;
	
	public ComputerButtons() {
		addButtonView = new TouchArea();
		addButtonView.item = ButtonType.BTN_ADD_ANDROID;
		
		removeButtonView = new TouchArea();
		removeButtonView.item = ButtonType.BTN_REMOVE_ANDROID;
		
		this.addRect = new Rect();
		this.removeRect = new Rect();
	}
	
	/**
	 * 设置图片位置
	 * @param game
	 */
	public void setGame(GameLogic game) {
		this.game = game;
		
		addButtonView.imageName = "huge_green_btn";
		addButtonView.shadowImageName = "text_add_computer";
		addButtonView.setBounds(addRect);
		
		removeButtonView.imageName = "huge_red_btn";
		removeButtonView.shadowImageName = "text_remove_computer";
		removeButtonView.setBounds(removeRect);
	}

	/**
	 * 状态更新
	 */
	public void refresh() {
		// Both flags are reset on every call, so any mode or phase other than a Wi-Fi host game
		// before start or after exit shows no buttons; a missing score board also leaves both
		// flags false.
		canAdd = false;
		canRemove = false;
		if (game.getGameState().getMode() == GameMode.WIFI_HOST_GAME) {
			// 必须是网络主机模式才可以设置此按钮
			ScoreSource scoreBoard = game.getHostInfo();
			GameStatus gameStatus = game.getGameState();
			if (scoreBoard.getScoreBoard() != null
					&& (gameStatus.getPhase() == GamePhase.NOT_START
							|| gameStatus.getPhase() == GamePhase.GAME_EXIT_END)) {
				ClientInfo deck = scoreBoard.getDeck();
				ClientInfo lastPlayClient = scoreBoard.getLastCards();
				// 可以加入
				if (deck == null && lastPlayClient == null) {
					canAdd = true;
				} else if (deck == null && !lastPlayClient.isRobot) {
					canAdd = true;
				} else if (lastPlayClient == null && !deck.isRobot) {
					canAdd = true;
				}
				// Removing is allowed when either filled slot holds a robot. For example, a robot
				// in deck and an empty other slot gives canRemove true and canAdd false.
				if (deck != null || lastPlayClient != null) {
					// 至少有一个玩家的情况下，才可以删除机器人
					if (deck != null && deck.isRobot) {
						canRemove = true;
					}
					if (lastPlayClient != null && lastPlayClient.isRobot) {
						canRemove = true;
					}
				}
			}
		}
	}

	/**
	 * 设置 AddButton 和 RemoveButton 按钮的位置
	 * @param view  页面视图对象
	 */
	public void layout(UiView view) {
		this.addButtonView.setFrame(view);
		this.removeButtonView.setFrame(view);

		UiScale screen = UiScale.getInstance();
		// Both buttons take their size from huge_red_btn, the green one included, and their bottom
		// edge sits at handsTop.
		Sprite btn = AssetCache.getImage("huge_red_btn");
		int width = btn.getFrame().getWidth();
		int height = btn.getFrame().getHeight();
		int padding = screen.getDimension( 107 );
		int top    = TableLayout.handsTop
				- height;

		// Two buttons sit side by side with a gap of padding, centred on the screen. With screen
		// width 480, padding 40 and button width 150, add spans 70 to 220 and remove spans 260 to
		// 410.
		if (canAdd && canRemove) {
			// 需要绘制两个按钮
			addRect.top = top;
			addRect.bottom = addRect.top + height;
			addRect.left = (TableLayout.screenWidth - padding) / 2
					- width;
			addRect.right = addRect.left + width;
			
			removeRect.top = top;
			removeRect.bottom = removeRect.top + height;
			removeRect.left = (padding + TableLayout.screenWidth) / 2;
			removeRect.right = removeRect.left + width;
			
			this.addButtonView.layout();
			this.removeButtonView.layout();
		} else if (canAdd) {
			// 需要绘制一个大绿色按钮
			addRect.top = top;
			addRect.bottom = addRect.top + height;
			addRect.left = (TableLayout.screenWidth - width) / 2;
			addRect.right = addRect.left + width;
			
			this.addButtonView.layout();
		} else if (canRemove) {
			removeRect.top = top;
			removeRect.bottom = removeRect.top + height;
			removeRect.left = (TableLayout.screenWidth - width) / 2;
			removeRect.right = removeRect.left + width;
			
			this.removeButtonView.layout();
		}
	}

	/**
	 * 触摸抬起事件
	 */
	public void onTouchUp(TouchEvent event) {
		// Pressed highlights are cleared on every release, even one outside both buttons.
		addButtonView.pressed = false;
		removeButtonView.pressed = false;
		// A click needs the release to land inside the same button that went down, so sliding off
		// a button or onto the other one fires nothing.
		if (this.addButtonView.containsPoint(event.x, event.y)
				&& addButton == this.addButtonView) {
			// 启动 FirstButton 动作
			this.game.getButtonListener().onButtonClick(this.addButtonView.item);
		} else if (this.removeButtonView.containsPoint(event.x, event.y)
				&& this.addButton == this.removeButtonView) {
			// 启动 SecondButton 动作
			this.game.getButtonListener().onButtonClick(this.removeButtonView.item);
		}
	}

	/**
	 * 触摸按下事件
	 * 
	 * @param event 屏幕点击事件
	 * @return 是否按下了某个按钮
	 */
	public boolean onTouchDown(TouchEvent event) {
		// Clearing addButton first means a press outside both buttons leaves nothing pending for
		// the next release.
		addButton = null;
		// A disabled button can't be pressed. The remove button is tested first, so where both
		// Rects contain the point, remove wins.
		if (canRemove && this.removeButtonView.containsPoint(event.x, event.y)) {
			addButton = this.removeButtonView;
			this.removeButtonView.pressed = true;
			return true;
		} else if (canAdd && this.addButtonView.containsPoint(event.x, event.y)) {
			addButton = this.addButtonView;
			this.addButtonView.pressed = true;
			return true;
		}
		return false;
	}
}
