package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhv.R;

/**
 * Game mode choice: single player, LAN (with an info dialog until it is turned off) and online.
 */
public class ChooseGameScreen extends LinearLayout {

	Context context;
	/**
	 * The LAN info dialog while it is showing, else null.
	 */
	Dialog dialog;

	public ChooseGameScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		GameScreenManager state = GameScreenManager.getInstance();
		GameController uiHelper = GameController.getInstance();
		findViewById(R.id.choose_game_single_image).setOnClickListener(new ConfirmGameListener(this, state, uiHelper));
		findViewById(R.id.choose_game_single).setOnClickListener(new CancelGameListener(this, state, uiHelper));
		MultiInfoClickListener multiListener = new MultiInfoClickListener(this);
		findViewById(R.id.choose_game_multi_image).setOnClickListener(multiListener);
		findViewById(R.id.choose_game_multi).setOnClickListener(multiListener);
		findViewById(R.id.choose_game_online_image).setOnClickListener(new QuitGameListener(this, state, uiHelper));
		findViewById(R.id.choose_game_online).setOnClickListener(new ResumeGameListener(this, state, uiHelper));
		findViewById(R.id.choose_game_back).setOnClickListener(new OpenMultiGameListener(this, state, uiHelper));
	}

	/**
	 * Explains the LAN game, with a "don't show again" box and a button that goes on to the lobby.
	 */
	void showMultiInfoDialog() {
		dialog = new FullWidthDialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_box_multi_info);
		View checkBox = dialog.findViewById(R.id.multi_info_check);
		MultiInfoCheckListener checkListener = new MultiInfoCheckListener(this, checkBox);
		checkBox.setOnClickListener(checkListener);
		dialog.findViewById(R.id.multi_info_check_text).setOnClickListener(checkListener);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new ChooseGameConfirmListener(this));
		dialog.setOnDismissListener(new ChooseGameDismissListener(this));
		dialog.show();
	}

	/**
	 * Opens the Wi-Fi lobby when the device is on a Wi-Fi network, else the hotspot lobby, where
	 * one phone hosts a hotspot for the others.
	 */
	void enterMultiGame() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI) {
			GameScreenManager.getInstance().enterWifiMultiMenu();
		} else {
			GameScreenManager.getInstance().enterApMultiMenu();
		}
	}
}
