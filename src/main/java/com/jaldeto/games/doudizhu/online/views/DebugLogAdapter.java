/*
 * Renders the debug log as "[time]<key> value" rows, where time is the entry's update time in
 * milliseconds formatted as 24-hour HH:mm:ss.SSS in the default time zone. It starts empty, and
 * DebugPanel adds and removes entries through the ArrayAdapter add and remove calls.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaldeto.games.doudizhv.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class DebugLogAdapter extends ArrayAdapter
{
	final DebugPanel owner;
	int layoutRes = 0;

	public DebugLogAdapter(DebugPanel owner, Context context, int resource)
	{
		super(context, resource);
		this.owner = owner;
		layoutRes = resource;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		if (view == null)
		{
			view = View.inflate(getContext(), layoutRes, null);
		}

		DebugEntry entry = (DebugEntry)getItem(position);

		Timestamp ts = new Timestamp(entry.updatedTime);
		// A formatter is built per row; e.g. an entry updated at 14:05:09.007 local time with key
		// "net" shows "[14:05:09.007]<net> ...".
		SimpleDateFormat datef = new SimpleDateFormat("HH:mm:ss.SSS");
		String timestamp = datef.format(ts);

		TextView resultText = (TextView)view.findViewById(R.id.online_action_debug_info_text);
		resultText.setText(String.format("[%s]<%s> %s", timestamp, entry.key, entry.value));

		return view;
	}

}
