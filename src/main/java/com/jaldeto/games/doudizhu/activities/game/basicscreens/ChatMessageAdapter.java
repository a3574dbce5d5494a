/*
 * Adapter that feeds a list view with chat entries held as UserInfo objects in an untyped list.
 * Each row is inflated from one of two layouts chosen by the entry's online flag, and a recycled
 * row keeps its looked-up children in a ChatViewHolder tag. A level of -1 shows the signature as
 * text; any other level shows an emoji image instead. A default avatar bitmap, read once in the
 * constructor, fills in for entries without an icon.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeto.games.doudizhv.R;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Keeps the caller's list itself rather than a copy, so changes to it show up on the next
	 * getCount or getView.
	 */
	public ChatMessageAdapter(Context context, List coll) {
		messages = coll;

		inflater = LayoutInflater.from(context);

		// The cast assumes the multi_game_user_icon resource is a BitmapDrawable; its bitmap is
		// reused for every row that has no icon.
		BitmapDrawable bd = (BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.multi_game_user_icon);
		defaultAvatar = bd.getBitmap();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns 1 for online entries and 0 for the rest; this must agree with the layout choice in
	 * getView so a recycled view always has the right layout for its side.
	 */
	@Override
	public int getItemViewType(int position) {
		UserInfo user = (UserInfo) messages.get(position);
		return user.online ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Two, matching the only values getItemViewType returns.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo user = (UserInfo) messages.get(position);
		// Offline entries get the left layout, online entries the right one.
		boolean isComMsg = !user.online;

		ChatViewHolder holder = null;

		// Inflate only when no view is offered for reuse; because of the view types, a reused view
		// already has the layout for this entry's side.
		if (convertView == null) {
			int resource;
			if (isComMsg) {
				resource = R.layout.chatting_item_msg_text_left;
			} else {
				resource = R.layout.chatting_item_msg_text_right;
			}

			convertView = inflater.inflate(resource, null);

			holder = new ChatViewHolder();
			holder.userName = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.userImage = (ImageView) convertView
					.findViewById(R.id.user_image);
			holder.messageText = (TextView) convertView
					.findViewById(R.id.user_message);
			holder.messageImage = (ImageView) convertView
					.findViewById(R.id.user_message_image);
			holder.isLeft = isComMsg;
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		holder.userName.setText(user.nickname);
		// Level -1 marks a text entry, and a null signature is shown as empty text; the visibility
		// of both views is set every time because a reused row may have shown the other kind.
		if (user.level == -1) {
			holder.messageText.setVisibility(View.VISIBLE);
			holder.messageText.setText(user.signature == null ? ""
					: user.signature);
			holder.messageImage.setVisibility(View.GONE);
		} else {
			holder.messageText.setVisibility(View.GONE);
			holder.messageImage.setVisibility(View.VISIBLE);
			// For example, level 3 maps to emoji_3; any level outside 1 to 10 (other than -1,
			// handled above) falls back to emoji_1.
			int resource = getEmojiResource(user.level);

			holder.messageImage.setImageResource(resource);
		}

		// The avatar is always set, since a reused row may still show the previous entry's icon.
		if (user.icon != null) {
			holder.userImage.setImageBitmap(user.icon);
		} else {
			holder.userImage.setImageBitmap(defaultAvatar);
		}

		return convertView;
	}

	/**
	 * Maps levels 1 to 10 onto their emoji drawables; every other value returns emoji_1.
	 */
	private int getEmojiResource(int level) {
		int resource;
		switch (level) {
		case 1:
			resource = R.drawable.emoji_1;
			break;
		case 2:
			resource = R.drawable.emoji_2;
			break;
		case 3:
			resource = R.drawable.emoji_3;
			break;
		case 4:
			resource = R.drawable.emoji_4;
			break;
		case 5:
			resource = R.drawable.emoji_5;
			break;
		case 6:
			resource = R.drawable.emoji_6;
			break;
		case 7:
			resource = R.drawable.emoji_7;
			break;
		case 8:
			resource = R.drawable.emoji_8;
			break;
		case 9:
			resource = R.drawable.emoji_9;
			break;
		case 10:
			resource = R.drawable.emoji_10;
			break;
		default:
			resource = R.drawable.emoji_1;
		}
		return resource;
	}

	private List messages;
	private LayoutInflater inflater;
	private Bitmap defaultAvatar;
}
