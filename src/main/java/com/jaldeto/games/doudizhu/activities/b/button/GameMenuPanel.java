/*
 * Draws the exit and settings icons in the top bar and turns taps on them into clicks on the
 * session's button listener. It also shows a timed settings hint through ActivityHolder, and in
 * online-join mode it overlays a centered waiting message while the host is READY before the game
 * starts. init must run before draw or touch handling: it lays out both icon rects, binds them to
 * the TouchArea fields and loads the hint counters from the "game" SharedPreferences. A touch
 * counts as a click only if the down and the up land on the same button.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.june.game.graphics.Sprite;
import com.june.game.uiframework.ScreenMetrics;
import com.june.game.uiframework.TouchEvent;
import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.activities.game.TouchArea;
import com.jaldeto.games.doudizhu.bubble.ButtonType;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.GameStatus;
import com.jaldeto.games.doudizhu.client.ClientInfo;
import com.jaldeto.games.doudizhu.client.ClientState;

public class GameMenuPanel {
	private GameLogic session;
	private boolean showHint = false;
	private boolean hintShown = false;
	private long hintStartTime = -1;
	private SharedPreferences prefs;
	private Paint textPaint;
	private Paint hintPaint;
	private Context context;
	private boolean hidden;
	private Rect settingBounds;
	private Rect exitBounds;

	/**
	 * exitButton is created by its field initializer, which runs before this body; settingButton
	 * is created here.
	 */
	public GameMenuPanel() {
		exitButton.item = ButtonType.BTN_EXIT_GAME;
		settingButton = new TouchArea();
		settingButton.item = ButtonType.BTN_SETTING;
	}

	public void init(Context context, GameLogic s) {
		int margin;
		int iconWidth;
		int iconHeight;
		Sprite icon;
		int x;
		int y;
		session = s;
		UiScale scale = UiScale.getInstance();
		margin = scale.getDimension(16);
		// Holds the screen width at first, so the settings icon is placed one margin in from the
		// right edge.
		iconWidth = AssetsLoader.screenWidth;
		icon = AssetCache.getImage("game_icon_setting");
		iconHeight = icon.getFrame().getHeight();
		// Both icons are centered vertically in the bar that starts at topOffset and is
		// screen.height tall.
		y = AssetsLoader.topOffset + (AssetsLoader.screen.height - iconHeight) / 2;
		x = iconWidth - (icon.getFrame().getWidth() + margin);
		settingBounds = new Rect();
		settingBounds.top = y;
		settingBounds.bottom = settingBounds.top + iconHeight;
		settingBounds.left = x;
		settingBounds.right = settingBounds.left + icon.getFrame().getWidth();
		
		icon = AssetCache.getImage("game_icon_exit");
		iconWidth = icon.getFrame().getWidth();
		// The exit icon sits one margin to the left of the settings icon: width 1280, margin 16
		// and icons 64 px wide put settings at x = 1200 and exit at x = 1120.
		x = x - (margin + iconWidth);
		exitBounds = new Rect();
		exitBounds.top = y;
		exitBounds.bottom = exitBounds.top + icon.getFrame().getHeight();
		exitBounds.left = x;
		exitBounds.right = exitBounds.left + icon.getFrame().getWidth();
		
		exitButton.imageName = "exit";
		exitButton.shadowImageName = "text_back";
		exitButton.setBounds(exitBounds);
		settingButton.imageName = "settings";
		settingButton.shadowImageName = "text_settings";
		settingButton.setBounds(settingBounds);
		this.context = context;
		prefs = this.context.getSharedPreferences("game", Context.MODE_PRIVATE);
		// The settings hint is shown at most twice and not more than once a day
        int showTimes = prefs.getInt("hint_setting", 0);
        showHint = showTimes < 2;
        long lastShowTime = prefs.getLong("hint_setting_time", 0);
        // Example: the hint was shown once, 10 hours ago, so 1 < 2 passes but the 24-hour gap
        // fails and the hint stays off for this init.
        if(showHint && System.currentTimeMillis() - lastShowTime < 24 * 3600 * 1000) {
        	showHint = false;
        }
		
		textPaint = new Paint();
		textPaint.setTextSize(scale.getDimension(202));
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
	    textPaint.setStyle(Paint.Style.FILL);
	    textPaint.setColor(Color.WHITE);
	    
	    hintPaint = new Paint();
	    hintPaint.setAntiAlias(true);
	    hintPaint.setColor(0x66001F3E);
	}
	
	/**
	 * The hint timer restarts on the next draw; showHint is untouched, so a hint that has finished
	 * does not come back.
	 */
	public void reset() {
		hidden = false;
		hintShown = false;
		hintStartTime = -1;
	}
	
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	public void draw(UiView canvas) {
		exitButton.setFrame(canvas);
		settingButton.setFrame(canvas);
		Sprite icon = AssetCache.getImage("game_icon_setting");
		icon.setView(canvas);
		icon.draw(settingBounds.left, settingBounds.top);
		icon = AssetCache.getImage("game_icon_exit");
		icon.setView(canvas);
		icon.draw(exitBounds.left, exitBounds.top);
		
		// The hint advances only while the panel is not hidden and not in online-join mode;
		// updateHint is driven once per draw.
		if(showHint && hidden == false) {
			GameStatus status = session.getGameState();
			if(status != null && status.getMode() != GameMode.ONLINE_JOIN_GAME) {
				updateHint();
			}
		}
		
		if(session.getGameState().getMode() == GameMode.ONLINE_JOIN_GAME) {
			ClientInfo info = session.getHostInfo().getScoreBoard();
			// The waiting message shows only in online-join mode, before the game starts, while
			// the host's score board entry is READY.
			if(session.getGameState().getPhase() == GamePhase.NOT_START && info != null && info.state == ClientState.READY) {
				ScreenMetrics metrics = ScreenMetrics.getInstance();
				int screenWidth = metrics.getScreenWidth();
				int screenHeight = metrics.getScreenHeight();
				Rect bounds = new Rect();
				String title = "正在为您寻找其他牌友";
				textPaint.getTextBounds(title, 0, title.length(), bounds);
				int margin = (int)((screenWidth - bounds.width()) * 0.5f);
				int centerY = (int)(screenHeight * 0.5f);
				
				int padding = (int) StartActivity.convertDpToPixel(3, context);
				int radius = (bounds.height() + padding * 2) / 2;
				RectF hintBounds = new RectF();
				// The pill is the text width plus padding and a radius on each side, and the text
				// height plus padding above and below, centered on the screen.
				hintBounds.left = (screenWidth - bounds.width()) / 2 - (padding + radius);
				hintBounds.right = hintBounds.left + bounds.width() + (padding + radius) * 2;
				hintBounds.top = (screenHeight - bounds.height()) / 2 - padding;
				hintBounds.bottom = hintBounds.top + bounds.height() + padding * 2;
				canvas.getCanvas().drawRoundRect(hintBounds, radius, radius, hintPaint);
				
				// Center the text vertically around the middle of the screen
				int halfHeight = (int) (bounds.height() * 0.5f);
				int top = centerY - halfHeight;
				Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
				// These two lines reduce to y = centerY - (fontMetrics.top + fontMetrics.bottom) /
				// 2, which puts the middle of the font box on centerY. With centerY 360,
				// halfHeight 10, top -30 and bottom 8: (10 + 10 - 8 - 30) / 2 = -9, then -9 + 350
				// + 30 = 371.
				int y = halfHeight + centerY - top - fontMetrics.bottom + fontMetrics.top;
				y = y / 2 + top - fontMetrics.top;
				canvas.drawText(margin, y, title, textPaint);
			}
		}
	}
	
	private TouchArea exitButton = new TouchArea();
	private TouchArea settingButton;
	/**
	 * Button hit by the last touch down, or null; onTouchUp fires only when the up point lies in
	 * this same button.
	 */
	private TouchArea pressedButton;
	public void onTouchUp(TouchEvent event) {
		if(exitButton.containsPoint(event.x, event.y) && pressedButton == exitButton) {
			session.getButtonListener().onButtonClick(exitButton.item);
		} else if(settingButton.containsPoint(event.x, event.y) && pressedButton == settingButton) {
			session.getButtonListener().onButtonClick(settingButton.item);
		}
	}
	
	/**
	 * Returns true when the touch down lands on either icon. Exit is tested first, so an overlap
	 * goes to exit. Any other touch clears the pressed button and returns false.
	 */
	public boolean onTouchDown(TouchEvent event) {
		pressedButton = null;
		if(exitButton.containsPoint(event.x, event.y)) {
			pressedButton = exitButton;
		} else if(settingButton.containsPoint(event.x, event.y)) {
			pressedButton = settingButton;
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Per-draw state machine. The first call only stamps the start time. Later calls within 4000
	 * ms ask ActivityHolder once to show the hint below the center of the settings icon. The first
	 * call at or after 4000 ms turns the hint off, bumps the stored count and stamps the time, so
	 * the two-times and daily rules apply at the next init.
	 */
	private void updateHint() {
		if(hintStartTime == -1) {
			hintStartTime = System.currentTimeMillis();
			hintShown = false;
		} else if(System.currentTimeMillis() - hintStartTime >= 4000) {
			showHint = false;
			hintShown = false;
			
			int showTimes = prefs.getInt("hint_setting", 0);
			showTimes++;
			// Two separate edit-and-commit calls, each written synchronously.
			prefs.edit().putInt("hint_setting", showTimes).commit();
			prefs.edit().putLong("hint_setting_time", System.currentTimeMillis()).commit();
			
			ActivityHolder.getInstance().hideSettingHint();
		} else if(hintShown == false) {
			ActivityHolder.getInstance().showSettingHint(settingBounds.left + settingBounds.width() / 2, settingBounds.bottom);
			hintShown = true;
		}
	}
}
