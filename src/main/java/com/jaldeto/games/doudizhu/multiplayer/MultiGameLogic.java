/*
 * Coordinates the Wi-Fi multiplayer screens with the network callbacks. It owns the three callback
 * objects, registers a ScreenChangeListener, and holds the shared flags and the pending join
 * result that those helpers read and write. Network-side events are posted to handler and are
 * either shown at once or left in fields for the next screen change to report. Errors end in a
 * full-width dialog whose button returns to the previous screen.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.Scaler;
import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.buttons.GameResultTracker;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.activities.game.basicscreens.UserImageCache;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.client.GameListener;
import com.jaldeto.games.doudizhu.client.MessageListener;
import com.jaldeto.games.doudizhu.proto.JoinResult;
import com.jaldeto.games.doudizhv.R;

public class MultiGameLogic implements Releasable {
	Context context;
	GameController gameManager;
	GameScreenManager screenManager;
	GameLogic dataStore;
	GameResultTracker playerManager;
	
	GameManager screen;		
	ScreenState gameScreen;		
	
	Handler handler;

	private HostPlayerCallback broadcastListener;
	private CreateGameCallback serverListener;
	private ServerEventCallback eventListener;
	
	boolean networkErrorFlag;
	boolean createError;
	boolean serverError;
	
	String hostName;
	JoinResult pendingData;
	
	HostStatusListener listener;
	
	public MultiGameLogic(Context ctx, GameLogic dataStore) {
		gameManager = GameController.getInstance();
		screenManager = GameScreenManager.getInstance();		
		playerManager = new GameResultTracker();	
		
		broadcastListener = new HostPlayerCallback(this);		
		serverListener = new CreateGameCallback(this);
		eventListener = new ServerEventCallback(this);
		
		this.context = ctx;
		this.dataStore = dataStore;
		
		// Created with no Looper argument, so posted tasks run on the thread that built this
		// object.
		handler = new Handler();
		
		UserImageCache.initIconSizes(ctx);		
		
		screenManager.addStateListener(new ScreenChangeListener(this));
	}
	
	public void setScreen(GameManager screen) {
		this.screen = screen;
		// Replacing the screen drops any previous status listener, then registers this object with
		// the new screen.
		this.listener = null;
		
		this.screen.setStateCallback(this);
	}
	
	public ServerListener getConnectionCallback() {
		return serverListener;
	}
	
	public MessageListener getServerCallback() {
		return eventListener;
	}
		
	void showHostError(JoinResult data) {
		// Results 4 and 3 also remove the host named by the last onError from the screen; result 2
		// only shows a message, and any other code does nothing.
		if (data.result == 4) {
			postErrorMessage(R.string.message_box_join_game_error_network);
			
			if (hostName != null) {
				screen.removeServer(hostName);				
			}
		} else if (data.result == 3) {
			postErrorMessage(R.string.message_box_join_game_error_version);

			if (hostName != null) {
				screen.removeServer(hostName);				
			}
		} else if (data.result == 2) {
			postErrorMessage(R.string.message_box_join_game_error_too_many_user);
		}
	}

	public GameListener getBroadcastCallback() {
		return broadcastListener;
	}

	@Override
	public void release() {
		// Deferred to the handler thread; ServerTimeoutTask then shows the error at once or sets
		// networkErrorFlag for later.
		handler.post(new ServerTimeoutTask(this));
	}
	
	/**
	 * Runs immediately on the calling thread, unlike postErrorMessage; the activity held by
	 * ActivityHolder is cast to StartActivity for the dialog.
	 */
	void showErrorAndExit(int message) {
		Scaler.reset();	
		
		// Reset data
		gameManager.clearTable();
		
		// Reset screen
		screenManager.exitWifiMultiMenu();
		
		StartActivity activity = (StartActivity)ActivityHolder.getInstance().getActivity();		
		showErrorDialog(activity, message);		
	}

	/**
	 * ShowErrorTask clears the table and hides the current screen instead of leaving the menu.
	 */
	final void postErrorMessage(int message) {
		handler.post(new ShowErrorTask(this, message));
	}

	final void showErrorDialog(StartActivity activity, int message) {		
		final Dialog dialog = new FullWidthDialog(activity, R.style.ThemeDialogCustom, false);
		
		// set content view
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_box_show_error);
		
		((TextView) dialog.findViewById(R.id.dialog_error_text)).setText(message);
		dialog.findViewById(R.id.btn_know).setOnClickListener(new ErrorDialogClickListener(this, dialog));
		
		dialog.show();
	}
}
