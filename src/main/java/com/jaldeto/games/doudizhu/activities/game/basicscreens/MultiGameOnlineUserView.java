/*
 * A lobby row that shows one player's picture and nickname, both set together through setUser.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeto.games.doudizhv.R;

/**
 * One player icon with its name in the lobby's online user list.
 */
public class MultiGameOnlineUserView extends LinearLayout {
	public MultiGameOnlineUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Finds both children on each call, so it needs the inflated layout; without those ids the
	 * looked-up view is null and this throws.
	 */
	public void setUser(Bitmap image, String nickname) {
		((ImageView) findViewById(R.id.online_user_image)).setImageBitmap(image);
		((TextView) findViewById(R.id.online_user_name)).setText(nickname);
	}
}
