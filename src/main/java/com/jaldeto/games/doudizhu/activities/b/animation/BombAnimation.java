/*
 * Plays a bomb that drops onto a ground line and then bursts through a fixed sequence of frames.
 * start loads the nine bomb images and turns scaled offsets into absolute screen positions.
 * restart arms the sequence, and the caller then alternates advance with draw. advance moves state
 * forward by elapsed wall-clock time, and draw picks the image and position for the current state.
 * reset, or passing the last burst frame, ends the animation.
 */
package com.jaldeto.games.doudizhu.activities.b.animation;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;

/**
 * 炸弹动画管理器，炸弹从屏幕上方落下，然后爆炸
 */
public class BombAnimation {

	/**
	 * Holds bomb2 to bomb7, so burst states 1 to 6 draw frames[state-1].
	 */
	private Sprite[] frames = new Sprite[6]; // 爆炸的帧动画
	private Sprite frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9; // 爆炸的帧动画
	/**
	 * States: 0 falling, then 1 through 8 at 150 ms each, 9 ended. advance and draw do nothing at
	 * 9.
	 */
	private int state = 9; // 当前动画的状态：9为结束状态
	private int startX, offsetX, offsetY; // 炸弹在飞行过程中，以及爆炸帧动画的位置参数
	private int progress, maxProgress; // 炸弹飞行过程的参数
	private long startTime;  // 动画步骤开始时间
	private int tailX, tailY; // 第8帧图片的位置
	private int lastX, lastY; // 第9帧图片的位置
	private UiScale screen;
	
	/**
	 * 开始爆炸动画
	 */
	public void start(int groundY) {
		screen = UiScale.getInstance();
		
		// Each scaled dimension is read as a relative offset here and made absolute below by
		// adding the burst origin.
		startX    = screen.getDimension(706); // 炸弹图片的参数
		maxProgress       = screen.getDimension(705);
		offsetX   = screen.getDimension(708); // 爆炸动画图片的位置
		offsetY   = screen.getDimension(707);
		tailX     = screen.getDimension(710); // 第8帧图片的位置
		tailY     = screen.getDimension(709);
		lastY     = screen.getDimension(711); // 第9帧图片的位置
		lastX     = screen.getDimension(712);
		
		frame1 = AssetCache.getImage("bomb1");
		frame2 = AssetCache.getImage("bomb2");
		frame3 = AssetCache.getImage("bomb3");
		frame4 = AssetCache.getImage("bomb4");
		frame5 = AssetCache.getImage("bomb5");
		frame6 = AssetCache.getImage("bomb6");
		frame7 = AssetCache.getImage("bomb7");
		frame8 = AssetCache.getImage("bomb8");
		frame9 = AssetCache.getImage("bomb9");
		
		// The burst origin is centred horizontally on bomb2's width and placed so bomb2's bottom
		// sits at groundY plus the scaled offset.
		offsetX += (TableLayout.screenWidth - frame2.getFrame().getWidth())/2;
		offsetY += groundY;
		offsetY -= frame2.getFrame().getHeight();
		
		// These additions must come after offsetX and offsetY are final, because each one adds the
		// finished origin.
		startX    += offsetX;
		maxProgress       += offsetY;
		tailX     += offsetX;
		tailY     += offsetY;
		lastX     += offsetX;
		lastY     += offsetY;
		
		frames[0] = frame2;
		frames[1] = frame3;
		frames[2] = frame4;
		frames[3] = frame5;
		frames[4] = frame6;
		frames[5] = frame7;
	}
	
	/**
	 * 重新开始动画
	 */
	public void restart() {
		// The fall is timed from here, and state 0 makes advance and draw run the drop.
		startTime = System.currentTimeMillis();
		progress = 0;
		state = 0;
	}

	/**
	 * 结束动画
	 */
	public void reset() {
		state = 9;
	}
	
	/**
	 * 推动动画执行
	 */
	public boolean advance() {
		if (state > 8) {
			return false;
		}
		// The state checks are separate ifs, not else-ifs, so the call that lands enters state 1
		// at once; because startTime was just reset, state 1 still waits its full 150 ms.
		if (state == 0) {
			// 状态0：下落
			if (progress >= maxProgress) {
				progress = maxProgress;
				// 下落动画完毕，开始下一个状态
				state = 1;
				startTime = System.currentTimeMillis();
			} else {
				// 下落动画占0.5秒
				progress = (int) (maxProgress * (System.currentTimeMillis() - startTime) / 500);
				if (progress >= maxProgress) {
					progress = maxProgress;
				}
			}
		}
		// Each state lasts at least 150 ms, timed from the last state change rather than from
		// restart, so a slow caller stretches the burst but never skips a frame.
		if (state >= 1 && state <= 6) {
			// 状态1~6：爆炸
			if (System.currentTimeMillis() - startTime >= 150) {
				state++;
				startTime = System.currentTimeMillis();
			}
		}
		if (state == 7) {
			// 状态7：第8帧
			if (System.currentTimeMillis() - startTime >= 150) {
				state++;
				startTime = System.currentTimeMillis();
			}
		}

		if (state == 8) {
			// 状态8：第9帧
			if (System.currentTimeMillis() - startTime >= 150) {
				state++;
				startTime = System.currentTimeMillis();
			}
		}
		// The call that moves state to 9 still returns true; false comes only on the following
		// call.
		return true;
	}

	/**
	 * 绘制当前状态下，动画位置
	 */
	public void draw(UiView view) {
		if (state <= 8) {
			if (state == 0) {
				frame1.setView(view);
				// progress is used as the y coordinate, so the bomb falls from y 0 down to
				// maxProgress at startX.
				frame1.draw(startX, progress);
			} else if (state <= 6) {
				frames[state-1].setView(view);
				frames[state-1].draw(offsetX, offsetY);
			} else if (state == 7) {
				frame8.setView(view);
				// The last two frames, bomb8 and bomb9, use their own positions instead of the
				// burst origin.
				frame8.draw(tailX, tailY);
			} else if (state == 8) {
				frame9.setView(view);
				frame9.draw(lastX, lastY);
			}
		}
	}
}
