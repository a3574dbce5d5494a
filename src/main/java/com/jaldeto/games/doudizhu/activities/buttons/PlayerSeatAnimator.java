package com.jaldeto.games.doudizhu.activities.buttons;

import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.b.button.AssetsLoader;
import com.jaldeto.games.doudizhu.activities.b.button.LogoItem;
import com.june.game.graphics.Sprite;
import com.june.game.graphics.SpriteFrame;
import com.june.game.uiframework.UiView;

import java.util.List;

/**
 * Turns the seat logos over when a hand starts (exit: the unknown logo turns into the seat's
 * role while the landlord's bottom cards show) and back after it ends (enter: the role turns
 * back into the unknown logo). Each turn takes DURATION ms; update must run once a frame before
 * render.
 */
public class PlayerSeatAnimator {
	private static final long DURATION = 600;

	// 地主的底牌
	private List players;
	// 各座位的头像
	private List seats;
	private long exitStart = -1;
	private long enterStart = -1;
	// 当前动画的进度，0 到 1
	private float progress = 1.0f;
	private boolean entering;

	public void setPlayers(List cards) {
		players = cards;
	}

	public void setSeats(List logos) {
		seats = logos;
	}

	public void startExit() {
		exitStart = System.currentTimeMillis();
		enterStart = -1;
		entering = false;
		progress = 0;
	}

	public void startEnter() {
		enterStart = System.currentTimeMillis();
		exitStart = -1;
		entering = true;
		progress = 0;
	}

	public void update() {
		long start = entering ? enterStart : exitStart;
		if (start != -1) {
			progress = Math.min(1.0f, (System.currentTimeMillis() - start) / (float) DURATION);
		}
	}

	public boolean isExitDone() {
		return entering || progress >= 1.0f;
	}

	public boolean isEnterDone() {
		return !entering || progress >= 1.0f;
	}

	/**
	 * Draws the bottom cards and, when drawLogos is set, the turning logos.
	 */
	public void render(UiView view, boolean drawLogos) {
		if (players != null) {
			AssetsLoader.drawCards(view, players);
		}
		if (!drawLogos || seats == null) {
			return;
		}
		// The first half shows the old face narrowing, the second half the new face widening.
		boolean secondHalf = progress >= 0.5f;
		float width = Math.abs(1.0f - 2.0f * progress);
		for (int i = 0; i < seats.size(); i++) {
			LogoItem logo = (LogoItem) seats.get(i);
			Sprite face = (secondHalf != entering) ? logo.sprite : AssetCache.getImage("logo_unknown");
			if (face == null) {
				continue;
			}
			SpriteFrame frame = face.getFrame();
			int w = Math.max(1, (int) (frame.width * width));
			int x = logo.x + (frame.width - w) / 2;
			face.setView(view);
			face.draw(frame.left, frame.top, x, logo.y, x + w, logo.y + frame.height);
		}
	}
}
