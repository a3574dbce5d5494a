/*
 * Fills the mail window's list from the current room state held by the shared online controller.
 * playShowAnimation, called once inflation is done, turns each tableData entry and then each
 * matchResults entry into a MailItemHolder. Each group is sorted by its own comparator before it
 * is appended, so all tableData mails come first. The result is bound through a new
 * MailListAdapter on every call.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.message.RespMsgContent;
import com.jaldeto.games.doudizhu.online.views.OnlineViewWindow;
import com.jaldeto.games.doudizhu.online.views.ScaleTouchListener;
import com.jaldeto.games.doudizhv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OnlineMailWindow extends OnlineViewWindow
{
	public OnlineMailWindow(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setOnClickListener(new MailWindowNoOpClickListener(this));
		sendRequest(new MailWindowListener(this));
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		View closeBtn = findViewById(R.id.online_window_btn_close);
		// ScaleTouchListener does not consume touches, so the click listener set next still fires.
		closeBtn.setOnTouchListener(new ScaleTouchListener());
		closeBtn.setOnClickListener(new MailWindowExitClickListener(this));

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

		List<MailItemHolder> msgList = new ArrayList<MailItemHolder>();

		// Empty maps are skipped; when both are empty, the list gets an adapter with no items.
		if (gameState.tableData.size() > 0)
		{
			// The entries are copied into a list because a map's entry set cannot be sorted in
			// place.
			List<Map.Entry<String, RespMsgContent>> tmpMailList = new ArrayList<Map.Entry<String, RespMsgContent>>(gameState.tableData.entrySet());
			Collections.sort(tmpMailList, new MailEntryKeyComparator(this));

			for (int i = 0; i < tmpMailList.size(); ++i)
			{
				MailItemHolder mailItem = new MailItemHolder(this);
				mailItem.mailModel = tmpMailList.get(i).getValue();

				msgList.add(mailItem);
			}
		}

		if (gameState.matchResults.size() > 0)
		{
			List<Map.Entry<String, RespMsgContent>> tmpMailList = new ArrayList<Map.Entry<String, RespMsgContent>>(gameState.matchResults.entrySet());
			Collections.sort(tmpMailList, new MailEntryKeyOrderComparator(this));

			for (int i = 0; i < tmpMailList.size(); ++i)
			{
				MailItemHolder mailItem = new MailItemHolder(this);
				mailItem.mailModel = tmpMailList.get(i).getValue();

				msgList.add(mailItem);
			}
		}

		MailListAdapter mailAdapter = new MailListAdapter(this, getContext(), R.layout.online_mail_item, msgList);
		ListView mailListView = (ListView)findViewById(R.id.online_mail_list_view);
		mailListView.setAdapter(mailAdapter);
	}
}
