/*
 * Flies the plane image and its tail flame from the right edge leftward across the screen at a
 * fixed height. start must run first, because it sets the duration and the positions. activate
 * places the plane at the screen width and timestamps the flight. advance recomputes the x offset
 * from elapsed time until the plane and flame have fully left the left edge, and draw paints both
 * while the animation is active.
 */
package com.jaldeto.games.doudizhu.activities.b.animation;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.ScreenMetrics;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;

/**
 * 飞机动画
 */
public class PlaneAnimation {
	private boolean active;
	private long startTime;
	private int offset;
	private int maxOffset;
	private long duration;   // 飞行动画持续多少毫秒
	private int startX, tailX, tailY;  // 飞机，飞机尾部的位置参数
	private UiScale screen;

	/**
	 * 开始飞机动画
	 * @param duration   飞行动画持续多少毫秒
	 */
	public void start(long duration) {
		screen = UiScale.getInstance();
		this.duration = duration;
		// The flight starts with the plane just past the right edge of the screen.
		maxOffset = ScreenMetrics.getInstance().getScreenWidth();  // 获取屏幕的宽度
		// startX is passed as the plane's y coordinate in draw.
		startX = screen.getDimension( 56  ); // 飞机图片的纵坐标
		tailX  = screen.getDimension( 703 ); // 飞机后的火焰图片的位置
		tailY  = screen.getDimension( 702 );
	}
	/**
	 * 停止动画
	 */
	public void stop() {
		active = false;
	}
	
	/**
	 * 设置动画状态，启动飞机动画
	 */
	public void activate() {
		active = true;
		startTime = System.currentTimeMillis();
		offset = maxOffset;
	}
	
	/**
	 * 推动飞机动画
	 * @return 返回动画是否在播放
	 */
	public boolean advance() {
		if (active) {
			// 计算偏移量
			Sprite plane = AssetCache.getImage("plane");
			Sprite fire  = AssetCache.getImage("plane_tail");
			// The flight ends once the flame's right edge (offset plus both image widths) is left
			// of 0; this check uses the offset computed on the previous call.
			if (offset + plane.getFrame().getWidth() + fire.getFrame().getWidth() < 0) {
				// 动画已经播放完成
				active = false;
			} else {
				// 动画未播放完毕，推进其位置
				long now = System.currentTimeMillis();
				long passedTime = now - startTime;
				// The offset falls linearly with time: with a 1080 px screen and a 1500 ms
				// duration, 750 ms gives 1080 - 540 = 540. After 1500 ms it keeps going negative
				// until the end check stops the flight.
				offset = maxOffset - (int)(maxOffset * passedTime / duration);
				return  active;
			}
		}
		
		return false;
	}

	/**
	 * 绘制飞机
	 */
	public void draw(UiView view) {
		if (active) {
			// 绘制飞机
			Sprite plane = AssetCache.getImage("plane");
			plane.setView(view);
			plane.draw(offset, startX);

			Sprite fire = AssetCache.getImage("plane_tail");
			fire.setView(view);
			// The flame is drawn right after the plane's right edge, shifted by tailX, and tailY
			// lowers it relative to the plane's y.
			fire.draw(offset + plane.getFrame().getWidth() + tailX, tailY + startX);
		}
	}
}
