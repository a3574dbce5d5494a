/*
 * Chat input panel with a text box, a send button, ten preset emoji buttons and a list of past
 * messages. onFinishInflate attaches one listener per button, each given this view. bindHost then
 * connects the panel to a popup and a message listener, and it must run before any send, because
 * messageHost, talkCallback and the adapter stay null until then.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhv.R;

import java.util.List;

public class UserSendMessageView extends LinearLayout {
	EditText messageEdit;
	private ImageButton sendButton;
	private ListView messageList;
	/**
	 * Taken from the message listener, and the adapter shows this same list.
	 */
	private List messages;
	private ChatMessageAdapter messageAdapter;
	UserMessageListener talkCallback;
	UserMessagePopup messageHost;
	/**
	 * Controller singleton, fetched when the view is constructed.
	 */
	GameController gameHelper = GameController.getInstance();

	public UserSendMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		messageEdit = (EditText) findViewById(R.id.user_send_et_sendmessage);
		sendButton=(ImageButton) findViewById(R.id.user_send_btn_send);
		messageList=(ListView) findViewById(R.id.user_send_listview);
		sendButton.setOnClickListener(new SendTextClickListener(this));
		findViewById(R.id.image_emoji_1).setOnClickListener(new SendPreset1Listener(this));
		findViewById(R.id.image_emoji_2).setOnClickListener(new SendPreset2Listener(this));
		findViewById(R.id.image_emoji_3).setOnClickListener(new SendPreset3Listener(this));
		findViewById(R.id.image_emoji_4).setOnClickListener(new SendPreset4Listener(this));
		findViewById(R.id.image_emoji_5).setOnClickListener(new SendPreset5Listener(this));
		findViewById(R.id.image_emoji_6).setOnClickListener(new SendPreset6Listener(this));
		findViewById(R.id.image_emoji_7).setOnClickListener(new SendPreset7Listener(this));
		findViewById(R.id.image_emoji_8).setOnClickListener(new SendPreset8Listener(this));
		findViewById(R.id.image_emoji_9).setOnClickListener(new SendPreset9Listener(this));
		findViewById(R.id.image_emoji_10).setOnClickListener(new SendPreset10Listener(this));
	}

	/**
	 * Each binding clears the text, focuses the box and builds a new adapter over the listener's
	 * current message list, so the panel can be bound again to another host.
	 */
	public void bindHost(UserMessagePopup host, UserMessageListener messageListener) {
		this.messageEdit.setText("");  
		this.messageEdit.requestFocus();
		this.messages=messageListener.getMessages();
		this.messageAdapter=new ChatMessageAdapter(this.getContext(),messages);
		this.messageList.setAdapter(messageAdapter);  
		this.messageHost = host;
		this.talkCallback=messageListener;
	}

}
