/*
 * Builds the shop window's list of items for sale from the room state of the shared online
 * controller, and starts payment when an item is chosen. playShowAnimation keeps only roundHistory
 * entries whose category is 1, sorts them and, if any remain, replaces the LinearLayout's children
 * with one inflated row per item. Each row stores its ShopWindowRef as its tag, shrinks slightly
 * on touch and has a ShopItemClickListener attached. purchaseProp reads that tag back and passes
 * the store entry and the row to the controller's showPayChannel.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.OnlineUtils;
import com.jaldeto.games.doudizhu.online.message.RespStoreList;
import com.jaldeto.games.doudizhu.online.views.OnlineViewWindow;
import com.jaldeto.games.doudizhu.online.views.ScaleTouchListener;
import com.jaldeto.games.doudizhv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OnlineShopWindow extends OnlineViewWindow
{
	/**
	 * Maps the strings "0" to "6" to prop drawables; it is filled in onFinishInflate.
	 */
	private HashMap propIcons = new HashMap();

	public OnlineShopWindow(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;

		setOnClickListener(new ShopWindowNoOpClickListener(this));
		sendRequest(new ShopWindowListener(this));
	}

	private Context context;

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		View closeButton = findViewById(R.id.online_window_btn_close);
		closeButton.setOnTouchListener(new ScaleTouchListener());
		closeButton.setOnClickListener(new ShopWindowExitClickListener(this));

		propIcons.put("0", R.drawable.online_prop_card_note);
		propIcons.put("1", R.drawable.online_prop_coin_10);
		propIcons.put("2", R.drawable.online_prop_coin_20);
		propIcons.put("3", R.drawable.online_prop_coin_30);
		propIcons.put("4", R.drawable.online_prop_coin_40);
		propIcons.put("5", R.drawable.online_prop_coin_50);
		propIcons.put("6", R.drawable.online_prop_coin_70);

		playShowAnimation();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Fills an existing row when one is given and otherwise inflates a new one; playShowAnimation
	 * always passes null.
	 */
	private View createShopItemView(ShopWindowRef item, View existView)
	{
		View view = existView;
		if (view == null)
		{
			view = View.inflate(getContext(), R.layout.online_shop_item, null);
		}

		ImageView propBack = (ImageView)view.findViewById(R.id.online_shop_prop_back);
		ImageView propIcon = (ImageView)view.findViewById(R.id.online_shop_prop_icon);
		TextView propName = (TextView)view.findViewById(R.id.online_shop_prop_name);
		TextView propDesc = (TextView)view.findViewById(R.id.online_shop_prop_desc);
		TextView shopCost = (TextView)view.findViewById(R.id.online_shop_prop_cost);

		RespStoreList shopItem = item.shopItem;

		propBack.setImageResource(OnlineUtils.getPropBackground(shopItem.name));
		propIcon.setImageResource(OnlineUtils.getPropIconByCode(shopItem.name, shopItem.description));

		propName.setText(shopItem.name);
		propDesc.setText(shopItem.priceText);

		// storeType holds the price in hundredths: 1250 gives yuan 12 and yi 50, shown as
		// "￥12.50", and %02d pads 605 to "￥6.05".
		int yuan = shopItem.storeType / 100;
		int yi = shopItem.storeType % 100;

		shopCost.setText(String.format("￥%d.%02d", yuan, yi));

		view.setTag(item);

		// 0.95 gives a lighter press shrink than the 0.9 default, and the touch listener leaves
		// clicks to the click listener set next.
		view.setOnTouchListener(new ScaleTouchListener(0.95f, 1f));
		view.setOnClickListener(new ShopItemClickListener(this));

		return view;
	}

	final void playShowAnimation()
	{
		OnlineGameState gameState = GameScreenManager.getInstance().onlineController.getRoom();

		List<ShopWindowRef> shopList = new ArrayList<ShopWindowRef>();

		if (gameState.roundHistory.size() > 0)
		{
			Collection<RespStoreList> storeAll = gameState.roundHistory.values();
			for (RespStoreList shopItem : storeAll)
			{
				if (shopItem.category != 1)
				{
					continue;
				}

				ShopWindowRef windowRef = new ShopWindowRef(this);
				windowRef.shopItem = shopItem;

				shopList.add(windowRef);
			}
		}

		Collections.sort(shopList, new ShopItemComparator(this));
		// The selection is cleared whenever the list is rebuilt.
		selectedView = null;

		// When no items match, the layout is left untouched and keeps any rows it already had.
		if (shopList.size() > 0)
		{
			LinearLayout shopViewItems = (LinearLayout)findViewById(R.id.online_shop_list_view);
			shopViewItems.removeAllViews();

			for (ShopWindowRef item : shopList)
			{
				View newView = createShopItemView(item, null);
				shopViewItems.addView(newView);
			}
		}
	}

	private View selectedView = null;

	public void purchaseProp(View v)
	{
		// v must be a row built by createShopItemView, whose tag is a ShopWindowRef; any other tag
		// type makes the cast fail.
		ShopWindowRef windowRef = (ShopWindowRef)v.getTag();
		RespStoreList shopItem = windowRef.shopItem;
		
		GameScreenManager.getInstance().onlineController.showPayChannel(shopItem, v);
	}
}
