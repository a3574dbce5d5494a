/*
 * Shows a quick-buy dialog for one store entry cached in the current room state. Callers choose
 * the entry either from a prop id, which resolveStoreId maps to store 1 or 2, or from a store id
 * directly; either way the RespStoreList found in roundHistory is stored in item and this object
 * is posted through ActivityHolder. run then builds the dialog from item, wiring a backdrop tap
 * and the close button to dismiss, absorbing taps on the content panel, and handing the buy button
 * to the purchase listener.
 */
package com.jaldeto.games.doudizhu.online.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.OnlineUtils;
import com.jaldeto.games.doudizhu.online.message.RespStoreList;
import com.june.game.uiframework.ScreenMetrics;
import com.jaldeto.games.doudizhv.R;

import java.util.HashMap;

public class QuickBuyDialog implements Runnable {

	Context context;
	
	/**
	 * Entry shown by the next run; the show methods set it just before posting, and run builds
	 * nothing while it is null.
	 */
	RespStoreList item = null;
	
	private HashMap iconMap = new HashMap();
	
	public QuickBuyDialog(Context context) {
		this.context = context;
		item = null;
		
		iconMap.put("0", R.drawable.online_prop_card_note);
		iconMap.put("1", R.drawable.online_prop_coin_10);
		iconMap.put("2", R.drawable.online_prop_coin_20);
		iconMap.put("3", R.drawable.online_prop_coin_30);
		iconMap.put("4", R.drawable.online_prop_coin_40);
		iconMap.put("5", R.drawable.online_prop_coin_50);
		iconMap.put("6", R.drawable.online_prop_coin_70);
	}
	
	/**
	 * Maps a prop id to a store id: 1 only when the prop is present in propConfigs and is 30001 or
	 * 10101, otherwise 2. For example 10101 with a config gives 1, while 10101 without one, or
	 * 20001, gives 2.
	 */
	private int resolveStoreId(int propId) {
		boolean render = false;
		
		// 已配置的道具10101和30001对应商店1，其余对应商店2
		OnlineGameState onlineGameState = GameScreenManager.getInstance().onlineController.getRoom();
		if(onlineGameState.propConfigs.containsKey(propId)) {
			switch(propId) {
			case 30001:
			case 10101:
				render = true;
				break;
			default:
				break;
			}
		}
		
		return render ? 1 : 2;
	}
	
	/**
	 * 根据道具ID确定StoreId并显示对应商品
	 * @param propId
	 */
	public void showForProp(int propId) {
		OnlineGameState onlineGameState = GameScreenManager.getInstance().onlineController.getRoom();
		int storeIdGet = resolveStoreId(propId);
		
		// An id missing from roundHistory leaves item and the screen unchanged and only logs when
		// debugging is enabled.
		if(onlineGameState.roundHistory.containsKey(storeIdGet)) {
			item = (RespStoreList)onlineGameState.roundHistory.get(storeIdGet);
			ActivityHolder.getInstance().post(this);
		} else {
			if(DebugConfig.enabled) {
				Log.d("QuickBuyDialog", String.format("show(%d) invalid storeid", storeIdGet));
			}
		}
		
	}
	
	/**
	 * 直接提供予storeId调用该函数
	 * @param storeIdGet
	 */
	public void showForStoreId(int storeIdGet) {
		OnlineGameState onlineGameState = GameScreenManager.getInstance().onlineController.getRoom();
		int storeId = storeIdGet;
		
		if(onlineGameState.roundHistory.containsKey(storeId)) {
			item = (RespStoreList)onlineGameState.roundHistory.get(storeId);
			ActivityHolder.getInstance().post(this);
		} else {
			if(DebugConfig.enabled) {
				Log.d("QuickBuyDialog", String.format("show(%d) invalid storeid", storeId));
			}
		}
	}
	
	public void run() {
		if(item != null) {
			Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenMetrics.getInstance().getScreenWidth(), ScreenMetrics.getInstance().getScreenHeight());
			View quickbuyView = View.inflate(context, R.layout.online_dialog_quick_buy, null);
			dialog.setContentView(quickbuyView, params);

			// 单击退出
			quickbuyView.setOnClickListener(new QuickBuyDismissListener(this, dialog));
			
			// 对话框内容区域的点击不做处理
			View view = dialog.findViewById(R.id.online_dialog_quick_buy);
			// Giving the content panel its own do-nothing listener makes it consume taps inside
			// it, so only taps outside the panel reach the full-screen root and dismiss.
			view.setOnClickListener(new QuickBuyNoopListener(this));
			
			ImageView propBackground = (ImageView)dialog.findViewById(R.id.online_shop_prop_back);
			ImageView imageIcon = (ImageView)dialog.findViewById(R.id.online_shop_prop_icon);
			TextView propName = (TextView)dialog.findViewById(R.id.online_shop_prop_name);
			TextView propDesc = (TextView)dialog.findViewById(R.id.online_shop_prop_desc);
			Button buyButton = (Button)dialog.findViewById(R.id.online_shop_buy_click);
			
			// 设置道具信息
			RespStoreList itemCopy = item;
			propBackground.setImageResource(OnlineUtils.getPropBackground(itemCopy.name));
			imageIcon.setImageResource(OnlineUtils.getPropIconByCode(itemCopy.name, itemCopy.description));
			propName.setText(itemCopy.name);
			propDesc.setText(itemCopy.priceText);
			
			// 按钮标签: ￥6.00
			buyButton.setText(String.format("￥%d.%02d", itemCopy.storeType / 100, itemCopy.storeType % 100));
			buyButton.setOnClickListener(new QuickBuyPurchaseListener(this, buyButton, dialog));
			
			// 关闭按钮
			View closeBtnImage = dialog.findViewById(R.id.online_dialog_btn_close);
			closeBtnImage.setOnClickListener(new QuickBuyCloseListener(this, dialog));
			
			dialog.show();
			
		}
	}
	
}
