/*
 * Caches a chat row's child views and its layout side, stored as the row's tag to avoid repeated
 * lookups.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {
	public TextView userName;
	public ImageView userImage;
	public TextView messageText;
	public ImageView messageImage;
	public boolean isLeft = true;
}
