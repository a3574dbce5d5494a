package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhv.R;

/**
 * The first screen: the title, "start game" (to the game choice), feedback, and a hidden version
 * line behind repeated taps.
 */
public class GameStartScreen extends LinearLayout {

	Context context;
	private View title;
	private TextView info;

	public GameStartScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		GameScreenManager.getInstance().addStateListener(new GameStartStateListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		GameScreenManager state = GameScreenManager.getInstance();
		GameController uiHelper = GameController.getInstance();
		title = findViewById(R.id.start_title);
		info = (TextView) findViewById(R.id.start_info);
		title.setOnClickListener(new GameStartClickListener(this));
		findViewById(R.id.start_replay).setOnClickListener(new GameStartRetryClickListener(this));
		findViewById(R.id.start_game).setOnClickListener(new StartGameClickListener2(this, state, uiHelper));
		findViewById(R.id.start_feedback).setOnClickListener(new FeedbackClickListener(this, uiHelper));
		findViewById(R.id.start_version).setOnClickListener(new VersionTapListener(this));
		start();
	}

	/**
	 * Runs the start sequence: the info line is cleared and the title turns in like a card.
	 */
	public void start() {
		showInfo(null);
		Animation flip = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		flip.setDuration(600);
		title.startAnimation(flip);
	}

	/**
	 * Shows text on the info line; null hides it.
	 */
	public void showInfo(String text) {
		if (text == null) {
			info.setVisibility(View.GONE);
		} else {
			info.setText(text);
			info.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The application's manifest meta-data value for name, or null.
	 */
	public static Object getMetaData(Context context, String name) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return appInfo.metaData == null ? null : appInfo.metaData.get(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
