/*
 * Shows the player's props in a grid with a detail panel for the chosen one, reading everything
 * from the room state of the shared online controller. playShowAnimation pairs each prop stack
 * with its config and timed limit, sorts the pairs and binds a new grid adapter. selectProp moves
 * the highlight from the previous cell to the new one, flashes it and passes the holder in its tag
 * to showPackDetail. showPackDetail fills the panel and decides from the config's price and the
 * stack's count whether an expiry date and a use or get button appear.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.OnlineUtils;
import com.jaldeto.games.doudizhu.online.PropStack;
import com.jaldeto.games.doudizhu.online.TimedLimit;
import com.jaldeto.games.doudizhu.online.message.RespBasicPropList;
import com.jaldeto.games.doudizhu.online.views.OnlineViewWindow;
import com.jaldeto.games.doudizhu.online.views.ScaleTouchListener;
import com.jaldeto.games.doudizhv.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class OnlinePackWindow extends OnlineViewWindow
{
	public OnlinePackWindow(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setOnClickListener(new PackWindowNoOpClickListener(this));
		sendRequest(new PackWindowListener(this));
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		View closeBtn = findViewById(R.id.online_window_btn_close);
		closeBtn.setOnTouchListener(new ScaleTouchListener());
		closeBtn.setOnClickListener(new PackWindowExitClickListener(this));

		playShowAnimation();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	final void playShowAnimation()
	{
		OnlineGameState gameState = GameScreenManager.getInstance().onlineController.getRoom();

		List<PackItemHolder> propList = new ArrayList<PackItemHolder>();

		if (gameState.propStacks.size() > 0)
		{
			Collection<PropStack> propStacks = gameState.propStacks.values();
			for (PropStack prop : propStacks)
			{
				// Stacks whose propId has no config are left out of the grid.
				RespBasicPropList basicProp = (RespBasicPropList)gameState.propConfigs.get(prop.propId);
				if (basicProp == null)
				{
					continue;
				}

				PackItemHolder packItem = new PackItemHolder(this);
				packItem.packModel  = basicProp;
				packItem.packItem = prop;
				// The limit is looked up by the config's price and may be null; showPackDetail
				// checks for that.
				packItem.packDetail = (TimedLimit)gameState.limitByType.get(basicProp.price);

				propList.add(packItem);
			}
		}
		
		Collections.sort(propList, new PackItemComparator(this));
		
		// This is cleared before the new adapter replaces the cells, so selectProp won't restyle a
		// view from the old grid.
		selectedProp = null;

		PackGridAdapter mailAdapter = new PackGridAdapter(this, getContext(), R.layout.online_pack_item, propList);
		GridView mailListView = (GridView)findViewById(R.id.online_pack_grid_view);
		mailListView.setAdapter(mailAdapter);

	}

	public void showPackDetail(PackItemHolder packItem)
	{
		// A null holder, such as one from an untagged cell, leaves the panel unchanged.
		if (packItem == null)
		{
			return;
		}

		ImageView propBack = (ImageView)findViewById(R.id.online_pack_more_back);
		ImageView propIcon = (ImageView)findViewById(R.id.online_pack_more_icon);

		TextView propName = (TextView)findViewById(R.id.online_pack_more_name);
		TextView propDesc = (TextView)findViewById(R.id.online_pack_more_desc);
		TextView propTime = (TextView)findViewById(R.id.online_pack_more_time);

		Button propUsing = (Button)findViewById(R.id.online_pack_more_using);

		RespBasicPropList propModel = packItem.packModel;

		propBack.setImageResource(OnlineUtils.getCardBackground(propModel.name));
		propIcon.setImageResource(OnlineUtils.getPropIconByName(propModel.name, propModel.desc));

		propName.setText(propModel.name);
		propDesc.setText(propModel.icon);

		// The date is hidden by default so that a date from a previously shown prop does not
		// linger.
		propTime.setVisibility(View.INVISIBLE);

		if (packItem.packDetail != null && packItem.packDetail.value == 30001)
		{
			propTime.setVisibility(View.VISIBLE);

			long expireTime = packItem.packDetail.expireTime;
			// expireTime is treated as seconds and scaled to milliseconds; e.g. 86400 becomes
			// 86,400,000 ms, one day after the epoch, and is shown as yyyy-MM-dd in the default
			// time zone.
			Timestamp ts = new Timestamp(expireTime * 1000);
			SimpleDateFormat datef = new SimpleDateFormat("yyyy-MM-dd");
			String dateViewText = datef.format(ts);
			propTime.setText(String.format("有效期至：%s", dateViewText));
		}

		// The button is reset before the checks below, so a prop whose price matches no case
		// leaves it hidden and untagged.
		propUsing.setTag(null);
		propUsing.setVisibility(View.INVISIBLE);
		
		// With a count above 0, prices 20001, 30001, 40001 and 50001 get a green "使用" button with
		// PackUseClickListener. With a count of 0 or below, only 20001 and 30001 get a red "获取"
		// button with PackItemClickListener. In both cases the holder is stored as the button's
		// tag.
		if(packItem.packItem.count > 0) {
			switch(packItem.packModel.price) {
			case 20001:
			case 30001:
			case 40001:
			case 50001:
				propUsing.setVisibility(View.VISIBLE);
				propUsing.setTag(packItem);
				propUsing.setText("使用");
				propUsing.setBackgroundResource(R.drawable.online_button_green_selector);
				propUsing.setOnClickListener(new PackUseClickListener(this));
				break;
			}
		}else {
			switch(packItem.packModel.price) {
			case 20001:
			case 30001:
				propUsing.setVisibility(View.VISIBLE);
				propUsing.setTag(packItem);
				propUsing.setText("获取");
				propUsing.setBackgroundResource(R.drawable.online_button_red_selector);
				propUsing.setOnClickListener(new PackItemClickListener(this));
				break;
			}
		}
	}

	
	/**
	 * Fades the view 0→1→0 linearly over duration ms and restarts it repeatCount more times; e.g.
	 * 1000 ms with 5 repeats plays 6 cycles, about 6 s. Alpha is set to 0 first, so the view stays
	 * hidden before and after.
	 */
	Animator createFlashAnimator(View v, long duration, int repeatCount)
	{
		AnimatorSet flushAnimSet = new AnimatorSet();
		v.setAlpha(0);
		ObjectAnimator flushAnim = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f, 0f);
		flushAnim.setInterpolator(new LinearInterpolator());
		flushAnim.setDuration(duration);
		flushAnim.setRepeatCount(repeatCount);

		flushAnimSet.play(flushAnim);
		return flushAnimSet;
	}
	
	/**
	 * Holds the grid cell that is currently highlighted, or null when nothing is selected.
	 */
	View selectedProp = null;

	public void selectProp(View propItem)
	{
		// Restores the previous cell's normal box, hidden mark and normal clock before switching.
		if (selectedProp != null)
		{
			selectedProp.findViewById(R.id.online_pack_prop_box).setBackgroundResource(R.drawable.online_prop_box_normal_rect);
			selectedProp.findViewById(R.id.online_pack_prop_mark).setVisibility(View.INVISIBLE);
			ImageView clockIcon = (ImageView)selectedProp.findViewById(R.id.online_pack_prop_clock);
			clockIcon.setImageResource(R.drawable.online_prop_clock_normal);
			
		}
		
		selectedProp = propItem;
		
		// Passing null only clears the selection.
		if (propItem != null)
		{
			propItem.findViewById(R.id.online_pack_prop_box).setBackgroundResource(R.drawable.online_prop_box_focus_rect);
			propItem.findViewById(R.id.online_pack_prop_mark).setVisibility(View.VISIBLE);
			ImageView clockIcon = (ImageView)propItem.findViewById(R.id.online_pack_prop_clock);
			clockIcon.setImageResource(R.drawable.online_prop_clock_focus);
			
			Animator animFlush = createFlashAnimator((ImageView)propItem.findViewById(R.id.online_pack_prop_flush), 1000L, 5);
			animFlush.start();
			
			// The cell's tag must be a PackItemHolder, and the panel is filled from it.
			showPackDetail((PackItemHolder)propItem.getTag());
		}
		
	}

}
