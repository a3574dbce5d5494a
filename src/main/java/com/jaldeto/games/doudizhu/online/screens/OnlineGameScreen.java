/*
 * Lobby screen for online play: it wires the top buttons and three plaza tiles to listeners and
 * redraws player coins, plaza entry limits and head counts from the online controller's room
 * state. The constructor registers a GameStateListener and a GameEventCallback, which call back
 * into the refresh and mark methods. refreshAllPlazas gives each slot its roomId before
 * refreshPlaza reads it, and refreshPlaza stores the plaza id as the tile's tag for
 * PlazaClickListener to pass to enterPlaza.
 */
package com.jaldeto.games.doudizhu.online.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.UserPrefs;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.OnlineUtils;
import com.jaldeto.games.doudizhu.online.dialog.SettingsDialog;
import com.jaldeto.games.doudizhu.online.message.PlayerData;
import com.jaldeto.games.doudizhu.online.message.PlazaEntry;
import com.jaldeto.games.doudizhu.online.message.RespPlayerCount;
import com.jaldeto.games.doudizhu.online.views.OnlineActionLayer;
import com.jaldeto.games.doudizhu.online.views.ScaleTouchListener;
import com.jaldeto.games.doudizhu.online.views.WindowType;
import com.jaldeto.games.doudizhv.R;

import java.util.HashMap;
import java.util.Iterator;

public class OnlineGameScreen extends OnlineBaseScreen
{
	/**
	 * Keys are the tile indices 0, 1 and 2 as boxed Integers, values are PlazaSlot; filled in
	 * onFinishInflate.
	 */
	private HashMap plazaSlots;
	
	public OnlineGameScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		plazaSlots=new HashMap();
		
		GameScreenManager g=GameScreenManager.getInstance();
		g.addStateListener(new GameStateListener(this));
		
		// The result is ignored: if the room state is not ready yet, the event callback is not
		// registered and those events will not reach this screen.
		dispatchCallback(new GameEventCallback(this));
	}

	/**
	 * True only when the action layer exists and had a window open, which is closed here.
	 */
	public boolean hasActiveAction()
	{
		boolean hasActiveAction=false;
		OnlineActionLayer actionLayer=OnlineActionLayer.getInstance();
		if(actionLayer!=null)
		{
			hasActiveAction=actionLayer.closeWindowIfOpen();
		}
		return hasActiveAction;		
	}
	
	public void showAction(WindowType windowType)
	{
		OnlineActionLayer actionLayer=OnlineActionLayer.getInstance();
		if(actionLayer!=null)
		{
			actionLayer.openWindow(windowType, true);
		}
	}
	
	protected void onFinishInflate()
	{
		// Child views are looked up only here, after inflation has added them to this layout.
		super.onFinishInflate();
		
		findViewById(R.id.online_game_btn_exit).setOnClickListener(new ExitClickListener(this));
		findViewById(R.id.online_game_btn_setting).setOnClickListener(new SettingClickListener(this));
		findViewById(R.id.online_game_btn_mail).setOnClickListener(new MailClickListener(this));
		findViewById(R.id.online_game_btn_shop).setOnClickListener(new ShopClickListener(this));
		findViewById(R.id.online_game_btn_pack).setOnClickListener(new PackClickListener(this));
		findViewById(R.id.online_game_btn_task).setOnClickListener(new TaskClickListener(this));		
		
		// The key given to put must match the index refreshPlaza and refreshAllPlazas use for this
		// tile.
		PlazaSlot slot0=new PlazaSlot(this);
		slot0.plazaView=findViewById(R.id.online_game_plaza_0);
		slot0.limitText=(TextView)findViewById(R.id.online_game_plaza_limit_0);
		slot0.countText=(TextView)findViewById(R.id.online_game_plaza_count_0);
		slot0.plazaView.setOnTouchListener(new ScaleTouchListener());
		slot0.plazaView.setOnClickListener(new PlazaClickListener(this));
		plazaSlots.put(0, slot0);
		
		PlazaSlot slot1=new PlazaSlot(this);
		slot1.plazaView=findViewById(R.id.online_game_plaza_1);
		slot1.limitText=(TextView)findViewById(R.id.online_game_plaza_limit_1);
		slot1.countText=(TextView)findViewById(R.id.online_game_plaza_count_1);
		slot1.plazaView.setOnTouchListener(new ScaleTouchListener());
		slot1.plazaView.setOnClickListener(new PlazaClickListener(this));
		plazaSlots.put(1, slot1);
		
		PlazaSlot slot2=new PlazaSlot(this);
		slot2.plazaView=findViewById(R.id.online_game_plaza_2);
		slot2.limitText=(TextView)findViewById(R.id.online_game_plaza_limit_2);
		slot2.countText=(TextView)findViewById(R.id.online_game_plaza_count_2);
		slot2.plazaView.setOnTouchListener(new ScaleTouchListener());
		slot2.plazaView.setOnClickListener(new PlazaClickListener(this));
		plazaSlots.put(2, slot2);
		
		// Quick start shares PlazaClickListener, but refreshPlaza tags only the plaza tiles, so
		// this button's click enters plaza 0.
		Button btnQuickStart=(Button)findViewById(R.id.online_game_button_quickstart);
		btnQuickStart.setOnTouchListener(new ScaleTouchListener());
		btnQuickStart.setOnClickListener(new PlazaClickListener(this));
		
		findViewById(R.id.online_game_player_face).setOnClickListener(new UserClickListener(this));
		TextView txtNickname=(TextView)findViewById(R.id.online_game_player_nickname);
		// The locally stored name shows until refreshPlayerInfo replaces it with the nickname from
		// the room's user data.
		txtNickname.setText(UserPrefs.getPlayerName(this.getContext()));

		ImageButton btnAddCoins=(ImageButton)findViewById(R.id.online_game_button_addcoin);
		btnAddCoins.setOnClickListener(new AddCoinClickListener(this));
	}

	final void showSettingsDialog()
	{
		SettingsDialog dialog=new SettingsDialog(this.getContext());
		dialog.show();
	}
	
	final void openCoinShop()
	{
		GameScreenManager g=GameScreenManager.getInstance();
		
		g.onlineController.showBuyDialog(0);
	}
	
	void enterPlaza(int plazaId)
	{
		GameScreenManager g=GameScreenManager.getInstance();
		g.onlineController.connectRoom(plazaId);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	final void onLeaveOnlineGame()
	{
	}
	
	public void refreshPlayerInfo()
	{
		OnlineGameLogic logic=GameScreenManager.getInstance().onlineController;
		OnlineGameState room=logic.getRoom();
		
		// Until user data arrives nothing changes, so the coin area keeps the visibility the
		// layout gave it.
		if(room.userData!=null)
		{
			PlayerData player=room.userData;
			
			// Update player nickname
			TextView txtNickname=(TextView)findViewById(R.id.online_game_player_nickname);
			txtNickname.setText(player.nickname);
			
			findViewById(R.id.online_game_player_coin_area).setVisibility(VISIBLE);
			TextView txtCoins=(TextView)findViewById(R.id.online_game_player_coins);
			txtCoins.setText(""+player.coins);
		}
	}
	
	/**
	 * slot.roomId is the key into playersByIndex, and the entry found must also have level equal
	 * to this tile index. Example: slot 1 still holding the initial roomId 0 finds the entry under
	 * key 0; if its level is 0, not 1, the tile shows placeholders and drops its tag.
	 */
	private void refreshPlaza(int index)
	{
		PlazaSlot slot=(PlazaSlot)plazaSlots.get(index);
		if(slot==null)
			return;
		
		OnlineGameLogic logic=GameScreenManager.getInstance().onlineController;
		OnlineGameState room=logic.getRoom();
		
		if(room.playersByIndex.size()>0)
		{
			PlazaEntry plaza=(PlazaEntry)room.playersByIndex.get(slot.roomId);
			if(plaza==null || plaza.level!=index)
			{
				slot.plazaView.setTag(null);
				
				slot.limitText.setText("正在获取...");
				slot.countText.setText("正在获取...");
				return;
			}
			
			// status 0 selects a lower-bound text from maxCount alone; any other status shows a
			// maxCount-to-status range, both passed through OnlineUtils.formatCoins.
			if(plaza.status==0)
			{
				slot.limitText.setText(String.format("%s以上可进场", OnlineUtils.formatCoins(plaza.maxCount)));
			}
			else
			{
				slot.limitText.setText(String.format("%s-%s可进场", OnlineUtils.formatCoins(plaza.maxCount), OnlineUtils.formatCoins(plaza.status)));
			}

			// Head counts come from gameSettings under the plaza id; until a response is stored,
			// the count label keeps the placeholder.
			RespPlayerCount roomResp=(RespPlayerCount)room.gameSettings.get(plaza.plazaId);
			if(roomResp==null)
			{
				slot.countText.setText("正在获取...");
			}
			else
			{
				slot.countText.setText(String.format("%d人在线", roomResp.roomCount));
			}
			
			// The tag is set only on this fully resolved path, so a click on the tile enters this
			// plaza id.
			slot.plazaView.setTag(new Integer(plaza.plazaId));
		}
		else
		{
			// An empty playersByIndex resets the tile the same way as an unmatched entry.
			slot.plazaView.setTag(null);
			
			slot.limitText.setText("正在获取...");
			slot.countText.setText("正在获取...");
		}
	}
	
	public void refreshAllPlazas()
	{
		OnlineGameLogic logic=GameScreenManager.getInstance().onlineController;
		OnlineGameState room=logic.getRoom();

		// Each entry's level picks the tile and its plazaId becomes that slot's roomId; this must
		// happen before the three refreshPlaza calls below read it.
		if(room.playersByIndex.size()>0)
		{
			Iterator itRoomInfo=room.playersByIndex.values().iterator();
			while(itRoomInfo.hasNext())
			{
				PlazaEntry roomInfo=(PlazaEntry)itRoomInfo.next();
				
				((PlazaSlot)plazaSlots.get(roomInfo.level)).roomId=roomInfo.plazaId;
			}
		}
		
		refreshPlaza(0);
		refreshPlaza(1);
		refreshPlaza(2);
	}
	
	public void updatePlazaCount(int roomId, int roomCount)
	{
		OnlineGameLogic logic=GameScreenManager.getInstance().onlineController;
		OnlineGameState room=logic.getRoom();
		
		// roomId is the playersByIndex key; the entry's level chooses which tile's count label is
		// overwritten, without consulting gameSettings.
		PlazaEntry plaza=(PlazaEntry)room.playersByIndex.get(roomId);
		PlazaSlot slot=(PlazaSlot)plazaSlots.get(plaza.level);
		if(slot!=null)
		{
			slot.countText.setText(String.format("%d人在线", roomCount));
		}
	}
	
	public void updatePackMark(boolean showMark)
	{
		OnlineGameLogic logic=GameScreenManager.getInstance().onlineController;
		OnlineGameState room=logic.getRoom();
		
		// INVISIBLE keeps the mark's space in the layout, so hiding it does not move neighbouring
		// views.
		findViewById(R.id.online_game_btn_pack_mark).setVisibility(showMark?View.VISIBLE:View.INVISIBLE);
	}
	
	public void updateTaskMark()
	{
		OnlineGameLogic logic=GameScreenManager.getInstance().onlineController;
		OnlineGameState room=logic.getRoom();
		
		// The task mark shows only when countActiveSeats returns more than zero.
		int taskCount=room.countActiveSeats();
		
		findViewById(R.id.online_game_btn_task_mark).setVisibility(taskCount>0?View.VISIBLE:View.INVISIBLE);
	}
}
