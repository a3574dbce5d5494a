/*
 * Shows a full-screen dialog with one seated player's profile. showPlayer looks up that seat's
 * PlayerInfoPacket in the current room, copies the values it needs into this object's fields and
 * posts this object through ActivityHolder; run later builds the dialog from those fields. Because
 * run reads the fields rather than the packet, a second showPlayer call made before the posted run
 * executes changes what that run displays.
 */
package com.jaldeto.games.doudizhu.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.june.game.uiframework.ScreenMetrics;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.message.PlayerInfoPacket;
import com.jaldeto.games.doudizhv.R;

public class PlayerInfoDialog implements Runnable {
	Context context;
	
	// 向ui线程传递数据的成员
	String nickname = "";
	int numId = 0;
	int sex = 0;
	int levelId = 0;
	int wins = 0;
	int total = 0;
	String levelName = "";
	
	public PlayerInfoDialog(Context context) {
		this.context = context;
	}
	
	/**
	 * 显示玩家信息对话框
	 * @param seatId
	 */
	public void showPlayer(int seatId) {
		OnlineGameState onlineGameState = GameScreenManager.getInstance().onlineController.getRoom();
		// Players are looked up with OnlineGameState.packKey(0, seatId); a seat with no stored
		// packet leaves every field untouched and nothing is posted.
		PlayerInfoPacket packet = (PlayerInfoPacket)onlineGameState.playerInfos.get(OnlineGameState.packKey(0, seatId));
		
		if(packet != null) {
			this.nickname = packet.nickname;
			this.numId = packet.numId;
			this.sex = packet.seatState;
			this.levelId = packet.score;
			this.wins = packet.level;
			this.total = packet.gold;
			// The rank title is derived from the packet's score through the room state rather than
			// copied from a packet field.
			this.levelName = onlineGameState.getRankName(packet.score);
			
			ActivityHolder.getInstance().post(this);
		}
	}
	
	public void run() {
		Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The params span the whole screen, so the inflated root fills it and a tap on that root
		// reaches the dismiss listener below.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenMetrics.getInstance().getScreenWidth(), ScreenMetrics.getInstance().getScreenHeight());
		View playerInfoView = View.inflate(context, R.layout.online_dialog_player_info, null);
		dialog.setContentView(playerInfoView, params);
		playerInfoView.setOnClickListener(new PlayerInfoDismissListener(this, dialog));
		
		ImageView avatar = (ImageView)dialog.findViewById(R.id.online_player_avatar);
		TextView numid = (TextView)dialog.findViewById(R.id.online_player_numid);
		numid.setText(String.format("ID:%d", numId));
		TextView nicknameTextView = (TextView)dialog.findViewById(R.id.online_player_nickname);
		nicknameTextView.setText(nickname);
		TextView sexTextView = (TextView)dialog.findViewById(R.id.online_player_sex);
		sexTextView.setText(OnlineGameState.getGenderName(sex));
		TextView levelText = (TextView)dialog.findViewById(R.id.online_player_level_name);
		levelText.setText(levelName);
		TextView winrateText = (TextView)dialog.findViewById(R.id.online_player_win_rate);
		winrateText.setText(OnlineGameState.formatWinRate(wins, total));
		dialog.show();
	}
}
