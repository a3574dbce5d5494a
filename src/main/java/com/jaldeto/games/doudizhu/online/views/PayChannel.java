/*
 * Popup for choosing a payment channel. showChannels fills its rows from a set of integer channel
 * codes, places the main view near a given point and makes the popup visible. A tap on a row sends
 * a seat request to the online controller with the stored type and that row's code, then hides the
 * popup. showChannels never changes the alipayLayout row's visibility; the mobile row appears for
 * codes 10, 20 or 30, and the astep row for 12.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhv.R;

import java.util.Set;

public class PayChannel extends FrameLayout implements View.OnClickListener {
	private LinearLayout alipayLayout;
	private LinearLayout mobileLayout;
	private LinearLayout astepLayout;
	private RelativeLayout mainView = null;
	private int measuredHeight;
	private int measuredWidth;
	/**
	 * The type passed to showChannels, sent back in every seat request.
	 */
	private int channelType;
	/**
	 * Code chosen for the mobile row by the last showChannels call; it is 0 until then.
	 */
	private int mobileChannel = 0;

	public PayChannel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static PayChannel getInstance() {
		return (PayChannel) ActivityHolder.getInstance().findViewById(
				R.id.choose_pay_channel);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		alipayLayout = (LinearLayout) findViewById(R.id.layout_alipay);
		mobileLayout = (LinearLayout) findViewById(R.id.layout_mobile);
		astepLayout = (LinearLayout) findViewById(R.id.layout_astep);

		alipayLayout.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);
		astepLayout.setOnClickListener(this);

		// Clicks on the popup outside the rows match no row in onClick, so they only dismiss it.
		setOnClickListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * channels must not be null and is checked for boxed Integer codes.
	 */
	public void showChannels(int type, Set channels, Point position) {
		channelType = type;
		if (mainView == null) {
			mainView = (RelativeLayout) findViewById(R.id.main_view);
		}

		boolean showMobile = channels.contains(Integer.valueOf(10))
				|| channels.contains(Integer.valueOf(20))
				|| channels.contains(Integer.valueOf(30));

		mobileLayout.setVisibility(showMobile ? View.VISIBLE : View.GONE);
		if (showMobile) {
			String mobileText = "中国移动";
			int resId = R.drawable.mm_title_btn_keyboard_normal;
			mobileChannel = 10;
			// Priority is 20, then 30, then 10. For {10, 30} the row shows the icon, label and
			// code for 30; for {10, 20, 30} it uses 20.
			if (channels.contains(Integer.valueOf(20))) {
				resId = R.drawable.iconfont_dianxin;
				mobileText = "中国电信";
				mobileChannel = 20;
			} else if (channels.contains(Integer.valueOf(30))) {
				resId = R.drawable.iconfont_liantong;
				mobileText = "中国联通";
				mobileChannel = 30;
			}
			TextView label = (TextView) mobileLayout
					.findViewById(R.id.txtViewMobile);
			if (label != null) {
				label.setTextColor(Color.WHITE);
				label.setText(mobileText);
			}

			ImageView icon = (ImageView) mobileLayout
					.findViewById(R.id.imgViewMobile);
			if (icon != null) {
				icon.setImageResource(resId);
			}
		}

		// The flag is reused for the astep row, which depends on code 12 alone.
		showMobile = channels.contains(Integer.valueOf(12));
		astepLayout.setVisibility(showMobile ? View.VISIBLE : View.GONE);

		Point actualPosition = computePosition(mainView, position);
		applyPosition(mainView, actualPosition);
		setVisibility(View.VISIBLE);
	}

	/**
	 * Copies the main view's current params, sets the left and top margins to the computed point,
	 * and installs them as RelativeLayout params.
	 */
	private void applyPosition(View view, Point position) {
		MarginLayoutParams margins = new MarginLayoutParams(
				view.getLayoutParams());
		margins.setMargins(position.x, position.y, -2, -2);
		view.setLayoutParams(new RelativeLayout.LayoutParams(margins));
	}

	// Centres the panel horizontally on the given point and keeps it on screen.
	private Point computePosition(RelativeLayout anchor, Point position) {
		Activity activity = ActivityHolder.getInstance().getActivity();
		// Unspecified measure specs give the panel's natural size before it is shown, which the
		// clamping below needs.
		anchor.measure(MeasureSpec.makeMeasureSpec(0, 0),
				MeasureSpec.makeMeasureSpec(0, 0));
		measuredWidth = anchor.getMeasuredWidth();
		measuredHeight = anchor.getMeasuredHeight();

		int screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();

		int screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();

		// Centred on x and clamped to the screen. With width 300 on a 1280-wide screen, x = 1200
		// gives 1050, which would overflow, so it becomes 980; x = 100 gives -50, which is clamped
		// to 0.
		int actualX = position.x - measuredWidth / 2;
		if (actualX < 0) {
			actualX = 0;
		} else if (actualX + measuredWidth >= screenWidth) {
			actualX = screenWidth - measuredWidth;
		}

		// Raised by the pixel value returned for 20 dp and clamped only at the bottom, so it can
		// go above the top edge. With height 200 on a 720-high screen and 40 px for 20 dp, y = 700
		// gives 660, which becomes 520.
		int actualY = position.y
				- (int) StartActivity.convertDpToPixel(20F, activity);

		if (actualY + measuredHeight >= screenHeight) {
			actualY = screenHeight - measuredHeight;
		}
		return new Point(actualX, actualY);
	}

	@Override
	public void onClick(View view) {
		// Assumes the manager and controller exist. The mobile row sends the code remembered by
		// showChannels.
		OnlineGameLogic controller = GameScreenManager.getInstance().onlineController;
		if (view == alipayLayout) {
			controller.sendSeatRequest(channelType, 1);
		} else if (view == mobileLayout) {
			controller.sendSeatRequest(channelType, mobileChannel);
		} else if (view == astepLayout) {
			controller.sendSeatRequest(channelType, 12);
		}
		setVisibility(View.INVISIBLE);
	}
}
