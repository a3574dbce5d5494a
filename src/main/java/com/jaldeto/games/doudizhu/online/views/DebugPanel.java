/*
 * Keeps two debug views under one root: a table holding the latest value per key, and a rolling
 * log. updateInfo changes a key's entry in place or appends a new one, and re-binds the info list
 * with a fresh adapter only when something changed. appendLog adds a timestamped entry, capped at
 * 500, and scrolls to it when autoscroll is ticked.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jaldeto.games.doudizhv.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DebugPanel
{
	/**
	 * Maps each key to its position in entries; entries only grow, so stored positions stay valid.
	 */
	HashMap keyIndex = new HashMap();

	ArrayList entries = new ArrayList();

	private View root;

	DebugLogAdapter logAdapter = null;

	public DebugPanel(View rootView)
	{
		super();

		root = rootView;

		logAdapter = new DebugLogAdapter(this, root.getContext(), R.layout.online_action_debug_info);
		ListView logsList = (ListView)root.findViewById(R.id.online_action_debug_logs_list);
		logsList.setAdapter(logAdapter);
	}

	public void updateInfo(String infoKey, String value)
	{
		boolean updatePanel = false;
		long curTime = System.currentTimeMillis();

		if (keyIndex.containsKey(infoKey))
		{
			Integer index = (Integer)keyIndex.get(infoKey);

			DebugEntry entryToUpdate = (DebugEntry)entries.get(index);
			// TextUtils.equals treats two nulls as equal, so repeating the same value, null
			// included, changes nothing and skips the rebind.
			if (!TextUtils.equals(entryToUpdate.value, value))
			{
				entryToUpdate.value = value;
				entryToUpdate.updatedTime = curTime;
				updatePanel = true;
			}
		}
		else
		{
			DebugEntry entryToUpdate = new DebugEntry(this);
			entryToUpdate.key = infoKey;
			entryToUpdate.value = value;
			entryToUpdate.createdTime = curTime;
			entryToUpdate.updatedTime = curTime;
			entries.add(entryToUpdate);

			Integer index = entries.indexOf(entryToUpdate);
			keyIndex.put(infoKey, index);

			updatePanel = true;
		}

		if (updatePanel)
		{
			DebugInfoAdapter debugInfoAdapter = new DebugInfoAdapter(this, root.getContext(), R.layout.online_action_debug_info, entries);
			ListView infoList = (ListView)root.findViewById(R.id.online_action_debug_info_list);
			infoList.setAdapter(debugInfoAdapter);
		}

	}

	private static final int LOG_LIST_LENGTH_MAX = 500;

	public void appendLog(String key, String value)
	{
		// 限制列表长度
		if (logAdapter.getCount() >= LOG_LIST_LENGTH_MAX)
		{
			// At the cap the oldest row is dropped before the new one is added, so 500 held
			// entries become 499 and then 500 again.
			DebugEntry first = (DebugEntry)logAdapter.getItem(0);
			if (first != null)
			{
				logAdapter.remove(first);
			}
		}

		long curTime = System.currentTimeMillis();

		DebugEntry entryToUpdate = new DebugEntry(this);
		entryToUpdate.key = key;
		entryToUpdate.value = value;
		entryToUpdate.createdTime = curTime;
		entryToUpdate.updatedTime = curTime;

		logAdapter.add(entryToUpdate);

		// The checkbox is read on every append, so toggling it takes effect from the next log
		// line.
		CheckBox checkAuto = (CheckBox)root.findViewById(R.id.btn_check_logs_autoscroll);
		if (checkAuto.isChecked())
		{
			ListView logsList = (ListView)root.findViewById(R.id.online_action_debug_logs_list);
			logsList.setSelection(logAdapter.getCount() - 1);
		}
	}

}
