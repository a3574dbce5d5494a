/*
 * Renders each DebugEntry of the list it is given as a "key: value" row, inflating the given
 * layout only when no recycled row is offered. DebugPanel builds a fresh one over its entries list
 * whenever a value changes.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaldeto.games.doudizhv.R;

import java.util.List;

public class DebugInfoAdapter extends ArrayAdapter
{
	final DebugPanel owner;
	int layoutRes = 0;

	public DebugInfoAdapter(DebugPanel owner, Context context, int resource, List objects)
	{
		super(context, resource, objects);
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

		// Items must be DebugEntry objects; e.g. key "ping" with value "42" shows "ping: 42".
		DebugEntry entry = (DebugEntry)getItem(position);

		TextView resultText = (TextView)view.findViewById(R.id.online_action_debug_info_text);
		resultText.setText(String.format("%s: %s", entry.key, entry.value));

		return view;
	}

}
