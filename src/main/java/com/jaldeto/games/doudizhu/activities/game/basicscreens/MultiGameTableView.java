/*
 * Table tile in the multiplayer lobby, showing up to three seat rows stacked vertically, each with
 * an avatar and a nickname. While the table is not playing and has a free seat, a join button
 * fills the rest of the tile; during a game a playing overlay is shown instead. updateUsers
 * rebuilds all rows from a slot array, and updateUser refreshes one player through maps keyed by
 * user ID. setSize must be called before updateUsers, because row heights are derived from the
 * stored size.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.multiplayer.PlayerSlot;
import com.june.game.uiframework.ScreenMetrics;
import com.jaldeto.games.doudizhv.R;

import java.util.HashMap;

public class MultiGameTableView extends FrameLayout {
	
	private int width;
	private int height;
	/**
	 * Gap between seat rows, which is 0 when the interval attribute is missing.
	 */
	private int interval;
	private LinearLayout usersLayout;
	private ImageView playingMask;	
	private ImageView playingIcon;
	/**
	 * Room server address, set once by MultiGameScreen.addTable.
	 */
	ServerInfo serverInfo;
	private HashMap userImages = new HashMap();
	private HashMap userNames = new HashMap();
	
	public MultiGameTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With no interval attribute the id is 0, getDimension throws Resources.NotFoundException,
		// and the catch leaves interval at 0.
		int id = attrs.getAttributeResourceValue(null, "interval", 0);
		try {
			interval = (int)context.getResources().getDimension(id);
		} catch  (Resources.NotFoundException e){			
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		usersLayout = (LinearLayout) findViewById(R.id.multi_game_table_users);
		playingMask = (ImageView) findViewById(R.id.multi_game_table_playing_mask);
		playingIcon = (ImageView) findViewById(R.id.multi_game_table_playing_icon);
		
		
		// A click anywhere on the tile goes to TableInviteClickListener, while the join button
		// gets its own listener.
		setOnClickListener(new TableInviteClickListener(this));
		
	}
	
	/**
	 * 设置玩家界面大小
	 * @param w
	 * @param h
	 */
	public void setSize(int w, int h) {
		width = w;
		height = h;
	}
	
	/**
	 * 更新桌上所有玩家
	 * @param users
	 * @param playing
	 */
	public void updateUsers(PlayerSlot[] users, boolean playing) {
		// Clearing comes first, so a null array leaves an empty tile and does not change the
		// overlay's visibility.
		usersLayout.removeAllViews();
		userImages.clear();
		userNames.clear();
		if (users != null) {
			// Rows share the height left after two gaps: a height of 300 with an interval of 15
			// gives (300-30)/3 = 90, and the seats start at 0, 105 and 210.
			int itemHeight = (height - interval * 2) / 3;
			ScreenMetrics metrics = ScreenMetrics.getInstance();
			int density = metrics.getDensity();
			int itemTop = 0;
			for (int i = 0; i < users.length; i++) {
				PlayerSlot user = users[i];
				View userView = View.inflate(getContext(), R.layout.multi_game_user, null);
				ImageView userImage = (ImageView) userView.findViewById(R.id.user_image);
				// Width and height get the same scaled value, so the avatar is square whatever the
				// row size.
				userImage.getLayoutParams().height = UiScale.getInstance().scale(1001, density);
				userImage.getLayoutParams().width = UiScale.getInstance().scale(1001, density);
				// The third seat takes whatever height is left, 300-210 = 90 in the example, which
				// absorbs any rounding from the division.
				if (i != 2) {
					usersLayout.addView(userView, new FrameLayout.LayoutParams(width, itemHeight));
				} else {
					usersLayout.addView(userView, new FrameLayout.LayoutParams(width, height - itemTop));
				}
				userImages.put(user.userId, userImage);
				itemTop += itemHeight;
				// Gaps follow only the first two seats.
				if (i == 0 || i == 1) {
					FrameLayout border = new FrameLayout(getContext());
					usersLayout.addView(border, new LayoutParams(width, interval));
					itemTop += interval;
				}
			
				userImage.setImageBitmap(user.image);
				TextView name = (TextView) userView.findViewById(R.id.user_name);
				name.setText(user.nickname);
				userNames.put(user.userId, name);
			}
			if (playing) {
				playingMask.setVisibility(View.VISIBLE);
				playingIcon.setVisibility(View.VISIBLE);
			} else {
				playingMask.setVisibility(View.GONE);
				playingIcon.setVisibility(View.GONE);
				// The join button fills the remaining height: with one player seated, itemTop is
				// 105, so the button gets 195.
				if (users.length < 3) {
					View join = View.inflate(getContext(), R.layout.multi_game_btn_join_game, null);
					ImageButton button = (ImageButton) join.findViewById(R.id.multi_game_btn_join_game);
					button.setOnClickListener(new TableSeatClickListener(this));
					usersLayout.addView(join, new LayoutParams(width, height - itemTop));						
				}
			}
		}
	}
	
	public void setServerInfo(ServerInfo svr) {
		serverInfo = svr;
	}

	/**
	 * A user not seated at this table has no map entry and is ignored.
	 */
	public void updateUser(PlayerSlot user) {
		ImageView userImage = (ImageView) userImages.get(user.userId);
		if (userImage != null) {
			userImage.setImageBitmap(user.image);
		}
		TextView userName = (TextView) userNames.get(user.userId);
		if (userName != null) {
			userName.setText(user.nickname);
		}
	}
}
