/*
 * Plays a falling fuse image followed by a ten-frame fire burst, centred horizontally and resting
 * on a ground line. start loads the images and computes positions once. restart arms the sequence
 * at state -1, and advance moves it forward by elapsed time. draw shows the fuse while it falls
 * and fireFrames[state] for states 0 to 9. State 10, set by reset or reached after the last frame,
 * stops both advance and draw.
 */
package com.jaldeto.games.doudizhu.activities.b.animation;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;

/**
 * 火箭爆炸动画管理器
 */
public class MissileAnimation {

	private Sprite[] fireFrames = new Sprite[10]; // 爆炸的帧动画
	private Sprite fire0, fire1, fire2, fire3, fire4, fire5, fire6, fire7, fire8, fire9;
	private Sprite fuse;     // 下落阶段的图片
	private int state = 10;  // 当前动画的状态：10为结束状态
	private int startX, offsetX, offsetY; // 下落过程中，以及爆炸及火焰帧动画的位置参数
	private int progress, maxProgress;    // 下落过程的参数
	private long startTime;  // 动画步骤开始时间
	private UiScale screen;
	
	/**
	 * 开始爆炸动画
	 */
	public void start(int groundY) {
		screen = UiScale.getInstance();
		
		fuse = AssetCache.getImage("bomb_f");
		fire0 = AssetCache.getImage("bomb_fire0");
		fire1 = AssetCache.getImage("bomb_fire1");
		fire2 = AssetCache.getImage("bomb_fire2");
		fire3 = AssetCache.getImage("bomb_fire3");
		fire4 = AssetCache.getImage("bomb_fire4");
		fire5 = AssetCache.getImage("bomb_fire5");
		fire6 = AssetCache.getImage("bomb_fire6");
		fire7 = AssetCache.getImage("bomb_fire7");
		fire8 = AssetCache.getImage("bomb_fire8");
		fire9 = AssetCache.getImage("bomb_fire9");
		
		progress = 0;
		// The fuse and fire images are each centred by their own width and raised by their own
		// height, so their bottoms line up at groundY plus scaled dimension 713.
		startX = (TableLayout.screenWidth - fuse.getFrame().getWidth()) / 2;
		maxProgress = (groundY - fuse.getFrame().getHeight());
		maxProgress += screen.getDimension( 713 );
		
		offsetX = (TableLayout.screenWidth - fire0.getFrame().getWidth()) / 2;
		offsetY = (groundY - fire0.getFrame().getHeight());
		offsetY += screen.getDimension( 713 );
		
		fireFrames[0] = fire0;
		fireFrames[1] = fire1;
		fireFrames[2] = fire2;
		fireFrames[3] = fire3;
		fireFrames[4] = fire4;
		fireFrames[5] = fire5;
		fireFrames[6] = fire6;
		fireFrames[7] = fire7;
		fireFrames[8] = fire8;
		fireFrames[9] = fire9;
	}
	
	/**
	 * 重新开始动画
	 */
	public void restart() {
		startTime = System.currentTimeMillis();
		progress = 0;
		
		// State -1 is the fall; the burst states 0 to 9 index fireFrames directly.
		state = -1;
	}

	/**
	 * 结束动画
	 */
	public void reset() {
		state = 10;
	}
	
	/**
	 * 推动动画执行
	 */
	public boolean advance() {
		if (state > 9) {
			return false;
		}
		
		if (state == -1) {
			// 状态-1：下落
			if (progress >= maxProgress) {
				progress = maxProgress;
				// 下落动画完毕，开始下一个状态
				state ++;
				startTime = System.currentTimeMillis();
			} else {
				// 下落动画占0.5秒
				progress = (int) (maxProgress * (System.currentTimeMillis() - startTime) / 500);
				if (progress >= maxProgress) {
					progress = maxProgress;
				}
			}
		}
		
		// This check is separate from the fall check, so the call that lands enters state 0 at
		// once. Each frame then lasts at least 150 ms, and leaving state 9 reaches the end state
		// 10 about 10 × 150 = 1500 ms after landing.
		if (state >= 0 && state <= 9) {
			// 爆炸：10张帧，每张 0.15秒
			if (System.currentTimeMillis() - startTime >= 150) {
				// 切换到下一张图片
				state ++;
				startTime = System.currentTimeMillis();
			}
		}

		return true;
	}

	/**
	 * 绘制当前状态下，动画位置
	 */
	public void draw(UiView view) {
		// Every state below 10 draws something: -1 shows the fuse at its fall position, and 0 to 9
		// show the matching fire frame at the burst origin.
		if (state <= 9) {
			if (state == -1) {
				fuse.setView( view );
				fuse.draw(startX, progress);
				
			} else if (state <= 9) {
				// 绘制爆炸
				fireFrames[state].setView(view);
				fireFrames[state].draw(offsetX, offsetY);
			}
		}
	}
}
