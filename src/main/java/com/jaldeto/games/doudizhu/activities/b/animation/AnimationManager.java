/*
 * Picks and drives the table's three effect animations from the game state. start must be called
 * first: it stores the GameLogic and builds and sizes the plane, bomb and missile animations, and
 * update, stop and draw all use them. On each update the played-cards list is compared with the
 * one last seen. A new list starts the animation that matches the turn count, and otherwise all
 * three animations advance. draw then paints whichever animations are still active.
 */
package com.jaldeto.games.doudizhu.activities.b.animation;

import android.app.Activity;

import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.VersionChecker;
import com.jaldeto.games.doudizhu.bubble.GameLogic;

import java.util.List;

/**
 * 动画管理者
 * 
 * 管理游戏进程中的所有动画，并控制播放什么动画
 */
public class AnimationManager {
	
	private PlaneAnimation planeAnim;
	private BombAnimation bombAnim;
	private MissileAnimation missileAnim;

	// 游戏逻辑
	private GameLogic game;

	// 上一次出的牌
	private List lastList;
	
	public AnimationManager() {
		// Queries VersionChecker with the activity's package name and quits the activity unless
		// the result is 1990; any exception thrown here is ignored.
		try {
			ActivityHolder holder = ActivityHolder.getInstance();
			if (holder != null) {
				Activity activity = holder.getActivity();
				int result = new VersionChecker().check(activity
						.getPackageName());
				if (result != 1990) {
					ActivityHolder.getInstance().quit();
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 开始动画
	 * @param game    游戏
	 */
	public void start(GameLogic game) {
		this.game = game;
		
		planeAnim = new PlaneAnimation();
		planeAnim.start(1500);  // 1.5秒
		
		bombAnim = new BombAnimation();
		// The bomb and the missile both land on the same ground line, just above the big blue
		// button row: buttonsTop minus bigBlueBtnHeight.
		bombAnim.start(TableLayout.buttonsTop - TableLayout.bigBlueBtnHeight);
		
		missileAnim = new MissileAnimation();
		missileAnim.start(TableLayout.buttonsTop - TableLayout.bigBlueBtnHeight);
	}

	/**
	 * 播放动画!
	 * @param t                  动画类型
	 */
	private void playAnimation(AnimType t) {
		switch (t) {
		case ANIM_PLANE:
			planeAnim.activate();
			break;
		case ANIM_BOMB:
			bombAnim.restart();
			break;
		case ANIM_MISSILE:
			missileAnim.restart();
			break;
		}
	}
	
	/**
	 * 停止所有动画
	 */
	public void stop() {
		planeAnim.stop();
		bombAnim.reset();
		missileAnim.reset();
		
		// Clearing lastList makes the next non-null played list count as new, so it can trigger an
		// animation again.
		lastList = null;
	}
	
	/**
	 * 推动所有动画
	 * @return  如果还有动画在播放，就返回 true
	 */
	public boolean update() {
		// 判断是否需要启动动画
		List list = game.getGameState().getPlayedCards();
		// This is a reference comparison, so only a different list object counts as a new play,
		// and a null list never starts anything.
		if( lastList != list && null != list ) {
			// 启动动画
			switch (game.getGameState().getTurnCount()) {
			// Turn counts 7, 8 and 9 play the plane, 12 plays the bomb and 13 the missile; any
			// other count starts nothing but still marks the list as seen.
			case 7:
			case 8:
			case 9:
				// 飞机
				playAnimation(AnimType.ANIM_PLANE);
				break;
			case 12:
				// 炸弹！
				playAnimation(AnimType.ANIM_BOMB);
				break;
			case 13:
				// 火箭！
				playAnimation(AnimType.ANIM_MISSILE);
				break;
			}
			lastList = list;
		} else {
			// 推进所有动画
			boolean b1, b2, b3;
			b1 = planeAnim.advance();
			b2= bombAnim.advance();
			b3 = missileAnim.advance();
			// All three advance calls run before the OR, so every animation moves on each call;
			// the result is false only when none is still playing.
			return (b1 || b2 || b3);
		}
		
		// The call that detects a new list reports true without advancing anything.
		return true;
	}

	/**
	 * 绘制所有动画
	 * @param view 绘制动画的 UiView
	 */
	public void draw(UiView view) {
		planeAnim.draw( view );
		bombAnim.draw( view );
		missileAnim.draw(view);
	}
}
