package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.wifi.ApServerInfo;
import com.jaldeto.games.doudizhv.R;

import java.util.HashMap;

/**
 * Lobby screen for hotspot games: one row per game hotspot that the scan found, each with a join
 * button, plus create, person info, help and exit.
 */
public class ApGameScreen extends LinearLayout {
	private LinearLayout serverList;
	private TextView noServerText;
	private TextView userName;
	/**
	 * Rows keyed by ssid, like ApGameController's cache.
	 */
	private HashMap<String, View> serverViews = new HashMap<String, View>();

	public ApGameScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		GameScreenManager.getInstance().addStateListener(new ApMultiGameStateListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		GameScreenManager state = GameScreenManager.getInstance();
		GameController uiHelper = GameController.getInstance();
		serverList = (LinearLayout) findViewById(R.id.ap_game_server_list);
		noServerText = (TextView) findViewById(R.id.ap_game_no_server);
		userName = (TextView) findViewById(R.id.ap_game_user_name);
		userName.setText(UserPrefs.getPlayerName(getContext()));
		findViewById(R.id.ap_game_create).setOnClickListener(new ApGameClickListener(this, state, uiHelper));
		findViewById(R.id.ap_game_user_info).setOnClickListener(new CloseGameListener(this, state, uiHelper));
		findViewById(R.id.ap_game_help).setOnClickListener(new HelpButtonListener(this, uiHelper));
		findViewById(R.id.ap_game_exit).setOnClickListener(new ApGameExitClickListener(this, state, uiHelper));
	}

	/**
	 * Called by the scan receiver; the row is changed on the UI thread.
	 */
	public void onServerChanged(ApServerInfo server) {
		post(new ShowItemRunnable(this, server));
	}

	/**
	 * Adds, refreshes or (when server.online is false) removes the row of a hotspot.
	 */
	public void showServer(ApServerInfo server) {
		View row = serverViews.get(server.ssid);
		if (!server.online) {
			if (row != null) {
				serverList.removeView(row);
				serverViews.remove(server.ssid);
			}
		} else {
			if (row == null) {
				row = View.inflate(getContext(), R.layout.ap_game_server_item, null);
				serverList.addView(row);
				serverViews.put(server.ssid, row);
			}
			// A moved hotspot (new bssid) gets new listeners holding the same item.
			row.setOnClickListener(new RoomClickListener(this, server));
			row.findViewById(R.id.ap_game_server_icon).setOnClickListener(new ChallengeClickListener(this, server));
			TextView name = (TextView) row.findViewById(R.id.ap_game_server_name);
			name.setText(server.gameId);
			name.setOnClickListener(new ApGameClickListener3(this, server));
			row.findViewById(R.id.ap_game_server_join).setOnClickListener(new InviteClickListener(this, server));
		}
		noServerText.setVisibility(serverViews.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Leaving for the choose screen forgets the rows; the controller's cache starts empty on the
	 * next entry.
	 */
	void onReturnToChooseGame() {
		serverList.removeAllViews();
		serverViews.clear();
		noServerText.setVisibility(View.VISIBLE);
	}

	/**
	 * Back from person info: shows the name that may have changed there.
	 */
	void onEnterPersonInfo() {
		userName.setText(UserPrefs.getPlayerName(getContext()));
	}
}
