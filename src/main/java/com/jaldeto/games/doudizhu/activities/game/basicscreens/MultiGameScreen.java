/*
 * Multiplayer lobby view with a horizontal row of game tables and a row of online players, both
 * kept in step with player and room events. The three listener callbacks do no view work
 * themselves: each posts a task, built from this screen and the event data, to the view's message
 * queue. updateTable and updateOnlineUser add, refresh or remove child views, which are tracked in
 * tableViews by table ID and in onlineUserViews by user ID. After a view is added, the row's
 * gravity is recomputed, so the row stays centred while all items fit and becomes left-aligned and
 * scrollable once they overflow. Table tiles copy their size from the create-game tile, so that
 * tile must be laid out before any table is added.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.share.ShareAppListener;
import com.jaldeto.games.doudizhu.multiplayer.PlayerSlot;
import com.jaldeto.games.doudizhu.multiplayer.PlayerUpdateListener;
import com.jaldeto.games.doudizhu.proto.PlayerData;
import com.jaldeto.games.doudizhu.proto.RoomEvent;
import com.jaldeto.games.doudizhv.R;

import java.util.Collection;
import java.util.HashMap;

public class MultiGameScreen extends LinearLayout implements PlayerUpdateListener {
	
	/**
	 * Create-game tile, whose laid-out size is the template for every table tile and for the
	 * number of tables that fit in the row.
	 */
	private View						createGameView;
	private LinearLayout				gameListLayout;
	private HorizontalScrollView		gameListHolder;
	/**
	 * These two fields store the inputs of the last gravity pass, so updateListGravity can skip a
	 * pass when nothing has changed.
	 */
	private int							lastListWidth;
	private int							lastListCount;
	private LinearLayout				onlineUserLayout;
	private HorizontalScrollView		onlineListHolder;
	/**
	 * These two fields play the same caching role for updateOnlineGravity.
	 */
	private int							lastOnlineWidth;
	private int							lastOnlineCount;	
	
	/**
	 * Raw maps from table ID to MultiGameTableView and from user ID to MultiGameOnlineUserView, so
	 * every read needs a cast.
	 */
	private HashMap tableViews = new HashMap();
	private HashMap onlineUserViews = new HashMap();	
	/**
	 * talkCallback is set by setSendTalkMessage, and MultiGameTalkListener passes it, along with
	 * messageView, to the popup on each talk click.
	 */
	UserMessageListener talkCallback;
	UserMessagePopup messageView;
	/**
	 * userViewSize stays 0 until an online user is added while the row has a height.
	 */
	private int userViewSize;
	private int userViewHeight;
	private BubbleManager bubbleManager; 
	
	/**
	 * Registers a WifiGameListener with the GameScreenManager singleton, so this screen receives
	 * state changes from the moment it is built, before inflation finishes.
	 */
	public MultiGameScreen(Context context, AttributeSet attrs) {
		super(context, attrs);	
		messageView = new UserMessagePopup(context);
		bubbleManager = new BubbleManager(context);
		GameScreenManager state = GameScreenManager.getInstance();
		state.addStateListener(new WifiGameListener(this));
	}
	
	public void setSendTalkMessage(UserMessageListener callback){
		talkCallback=callback;
	}

	/**
	 * Both getters return 0 until the tile image has been through a layout pass.
	 */
	public int getImageViewWidth(){
		View createGameImageView=findViewById(R.id.multi_game_pic_create_game);
		return createGameImageView.getWidth();
	};
	public int getImageViewHeight(){
		View createGameImageView=findViewById(R.id.multi_game_pic_create_game);
		return createGameImageView.getHeight();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		GameScreenManager state = GameScreenManager.getInstance();
		GameController uiHelper = GameController.getInstance();
		//EXIT,CREATEGAME,INFO,HELP,TALK
		gameListLayout = (LinearLayout) findViewById(R.id.multi_game_game_list);
		gameListHolder = (HorizontalScrollView) findViewById(R.id.multi_game_game_list_holder);
		
		createGameView = findViewById(R.id.multi_game_create_game);
		// The tile and its button share one listener instance.
		ImageButton createGameStartButton=(ImageButton)findViewById(R.id.multi_game_btn_create_game);
		MultiGameCreateListener createGameListener=new MultiGameCreateListener(this,state,uiHelper);
		createGameView.setOnClickListener(createGameListener);
		createGameStartButton.setOnClickListener(createGameListener);
		
		findViewById(R.id.multi_game_exit).setOnClickListener(new MultiGameExitListener(this,state,uiHelper));
		findViewById(R.id.multi_game_bluetooth).setOnClickListener(new ShareAppListener(getContext()));
		findViewById(R.id.multi_game_help).setOnClickListener(new MultiGameHelpListener(this,uiHelper));
		onlineListHolder = (HorizontalScrollView) findViewById(R.id.multi_game_online_user_list_holder);
		onlineUserLayout = (LinearLayout) findViewById(R.id.multi_game_online_user_list);
		findViewById(R.id.multi_game_btn_user_talk).setOnClickListener(new MultiGameTalkListener(this,uiHelper));
		findViewById(R.id.multi_game_btn_user_info).setOnClickListener(new MultiGameInfoListener(this,state,uiHelper));
	}


	/**
	 * The popup scale is twice the create tile's measured height, so a 120 px tile gives 240.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		UserMessagePopup.setPopupScale(createGameView.getMeasuredHeight() * 2);
	}

	/**
	 * Sizes the tile's content to the create tile minus its padding, while the slot keeps the full
	 * size: a 200x300 tile with 10 px padding on each side gives 180x280 content in a 200x300
	 * slot. The server info is marked not local and uses the room's ip and port. The view is
	 * stored under the ip argument, which updateTable passes as the table ID, and not under
	 * binding.ip.
	 */
	private void addTable(String ip, RoomEvent binding, PlayerSlot[] users) {
		MultiGameTableView tableView = (MultiGameTableView) View.inflate(getContext(), R.layout.multi_game_table, null);
		tableView.setSize(createGameView.getWidth() - createGameView.getPaddingLeft() - createGameView.getPaddingRight(), 
				createGameView.getHeight() - createGameView.getPaddingTop() - createGameView.getPaddingBottom());
		LayoutParams layoutParams = new LayoutParams(createGameView.getWidth(), createGameView.getHeight());
		gameListLayout.addView(tableView, layoutParams);
		tableView.updateUsers(users, binding.playing);
		ServerInfo svr = new ServerInfo();
		svr.local = false;
		svr.ip = binding.ip;
		svr.port = binding.port;
		tableView.setServerInfo(svr);
		// Gravity is recomputed after addView so the new child is counted.
		updateListGravity();
		tableViews.put(ip, tableView);
	}
	
	/**
	 * Counts every child of gameListLayout against how many tiles fit. For example, a 900 px
	 * holder with 200 px tiles fits 900/200 = 4, so a fifth child drops centring and the row
	 * starts at the left, where it can scroll.
	 */
	private void updateListGravity() {
		int listWidth = gameListHolder.getWidth();
		if (lastListWidth == listWidth && lastListCount == gameListLayout.getChildCount()) return;
		lastListWidth = listWidth;
		lastListCount = gameListLayout.getChildCount();
		int maxListCount = listWidth / createGameView.getWidth();		
		if (gameListLayout.getChildCount() > maxListCount) {
			((FrameLayout.LayoutParams)gameListLayout.getLayoutParams()).gravity = Gravity.NO_GRAVITY;
		} else {
			((FrameLayout.LayoutParams)gameListLayout.getLayoutParams()).gravity = Gravity.CENTER;
		}
	}
	
	/**
	 * Removes only the views tracked in tableViews and empties the online row completely. Both
	 * maps are cleared, so later updates build their views from scratch.
	 */
	final void clearTables() {
		for (View view : (Collection<View>)tableViews.values()) {
			gameListLayout.removeView(view);
		}
		tableViews.clear();
		updateListGravity();
		onlineUserLayout.removeAllViews();
		onlineUserViews.clear();
	}
	
	/**
	 * The user view size is fixed by the first add that sees a non-zero row height, so a 90 px row
	 * gives 60. While the row has no height, the size stays 0 and is tried again on the next add.
	 */
	private void addOnlineUser(PlayerSlot user) {
		if (userViewSize == 0) {
			userViewHeight = onlineUserLayout.getHeight() * 2 / 3;
			userViewSize = userViewHeight;
		}
		MultiGameOnlineUserView userView = (MultiGameOnlineUserView) View.inflate(getContext(), R.layout.multi_game_online_user, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		userView.setUser(user.image, user.nickname);
		onlineUserLayout.addView(userView, layoutParams);
		updateOnlineGravity();
		// Keyed by userId, the same key that updateOnlineUser and updateUserImage look up.
		onlineUserViews.put(user.userId, userView);
	}
	
	/**
	 * Each user is allowed 1.33 times userViewSize. With an 800 px holder and a size of 60,
	 * 800/79.8 truncates to 10, so an eleventh user switches the row from centred to left-aligned.
	 */
	private void updateOnlineGravity() {
		int listWidth = onlineListHolder.getWidth(); 
		if (lastOnlineWidth == listWidth && lastOnlineCount == onlineUserLayout.getChildCount()) return;
		lastOnlineWidth = listWidth;
		lastOnlineCount = onlineUserLayout.getChildCount();
		int maxListCount = (int)(lastOnlineWidth / (userViewSize * 1.33));
		if (onlineUserLayout.getChildCount() > maxListCount) {
			((FrameLayout.LayoutParams)onlineUserLayout.getLayoutParams()).gravity = Gravity.NO_GRAVITY;
		} else {
			((FrameLayout.LayoutParams)onlineUserLayout.getLayoutParams()).gravity = Gravity.CENTER;
		}
	}
	
	/**
	 * An unoccupied slot removes that user's view if there is one. An occupied slot adds or
	 * refreshes the view and then sends the new image and nickname to every table, and tables
	 * where the user has no seat ignore it.
	 */
	public void updateOnlineUser(PlayerSlot user) {
		if (!user.occupied) {
			View userView = (View) this.onlineUserViews.get(user.userId);
			if (userView != null) {
				onlineUserLayout.removeView(userView);
				onlineUserViews.remove(user.userId);
			}
		} else {
			View userView = (View) this.onlineUserViews.get(user.userId);
			if (userView == null) {
				addOnlineUser(user);
			} else {
				((MultiGameOnlineUserView)userView).setUser(user.image, user.nickname);
			}
			//update user icon on tables.
			for (MultiGameTableView table: (Collection<MultiGameTableView>)tableViews.values()) {
				table.updateUser(user);
			}
		}
	}
	/**
	 * 在界面线程中更新玩家
	 */
	@Override
	public void onPlayerUpdated(PlayerSlot user) {
		// View.post runs the TableUpdateTask from this view's message queue, on the UI thread
		// where views may be changed.
		post(new TableUpdateTask(this, user));
	}
	
	
	public void  updateUserImage(PlayerData data) {
		// The bubble is requested before the view lookup, so it is obtained even when the player
		// has no view here, in which case the method returns without showing it.
		BubblePopup popup = bubbleManager.showBubble(data.player.playerId);
		View userView = (View) this.onlineUserViews.get(data.player.playerId);
		if (userView == null) return;
		Rect rect = new Rect();
		onlineListHolder.getHitRect(rect);
		// getLocalVisibleRect overwrites the rect filled by getHitRect, and only its boolean
		// result is used. When the player's view is scrolled out of sight, the row scrolls to the
		// view's left edge before the popup is anchored to its image.
		if (!userView.getLocalVisibleRect(rect)){
			onlineListHolder.scrollTo(userView.getLeft(), userView.getTop());
		}
		popup.showAdjusted((ImageView)userView.findViewById(R.id.online_user_image),data.text,data.predefinedIndex, 0, 0);
	}
	
	
	@Override
	public void onOptionUpdated(PlayerData data) {
		// Posted in the same way as player updates, so option data is applied from the view's
		// queue.
		post(new StateUpdateTask(this, data));
	}
	
	/**
	 * A room with no players loses its tile, and gravity is recomputed. Otherwise the tile is
	 * created the first time its ID is seen, or its seats and playing flag are rebuilt.
	 */
	public void updateTable(String tableID, RoomEvent room, PlayerSlot[] users) {
		if (!room.hasPlayer) {
			View tableView = (View) tableViews.get(tableID);
			if (tableView != null) {
				gameListLayout.removeView(tableView);
				tableViews.remove(tableID);
				updateListGravity();
			}
		} else {
			View tableView = (View) tableViews.get(tableID);
			if (tableView == null) {
				addTable(tableID, room, users);
			} else {
				((MultiGameTableView)tableView).updateUsers(users,room.playing);
			}
		}
	}
	/**
	 * 更新房间
	 */
	@Override
	public void onRoomUpdated(String roomID, RoomEvent room, PlayerSlot[] players) {
		post(new RoomEventTask(this, roomID, room, players));
	}
	
}
