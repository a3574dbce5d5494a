/*
 * Fills the pack window's grid with one cell per PackItemHolder, showing the prop's icon, its
 * count and, when the holder has a detail, a clock. Each cell is drawn unselected, keeps its
 * holder as the view tag and gets a click listener that calls OnlinePackWindow.selectProp with the
 * cell itself. The window therefore learns the chosen item from the tapped view rather than from a
 * list position.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.online.OnlineUtils;
import com.jaldeto.games.doudizhv.R;

import java.util.List;

public class PackGridAdapter extends ArrayAdapter {
    final OnlinePackWindow packWindow;

    /**
     * The cell layout inflated in getView; the same id is also handed to ArrayAdapter as its
     * resource.
     */
    private int layoutResId;

    /**
     * textViewResourceId is used here as the cell layout to inflate, as in MailListAdapter.
     */
    public PackGridAdapter(OnlinePackWindow packWindow, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.packWindow = packWindow;
        layoutResId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // A recycled cell is reused as it is, so every view below must be set again on each call,
        // or it would keep the look of the item it showed before.
        if (convertView == null) {
            itemView = LayoutInflater.from(getContext())
                    .inflate(layoutResId, null);
        } else {
            itemView = convertView;
        }
        // Every list element must be a PackItemHolder; any other element fails this cast.
        PackItemHolder itemHolder = (PackItemHolder) getItem(position);
        // selectProp reads the holder back from the cell's tag.
        itemView.setTag(itemHolder);

        ImageView propBox = (ImageView) itemView.findViewById(R.id.online_pack_prop_box);
        TextView countView = (TextView) itemView.findViewById(R.id.online_pack_prop_count);
        ImageView clockIcon = (ImageView) itemView.findViewById(R.id.online_pack_prop_clock);

        propBox.setImageResource(OnlineUtils.getPropIconByName(itemHolder.packModel.name, itemHolder.packModel.desc));
        // For a stack of 3 the label reads x3.
        countView.setText("x" + itemHolder.packItem.count);

        // Every cell starts unselected; selectProp restyles the tapped one.
        propBox.setBackgroundResource(R.drawable.online_prop_box_normal_rect);
        itemView.findViewById(R.id.online_pack_prop_mark).setVisibility(View.INVISIBLE);
        clockIcon.setImageResource(R.drawable.online_prop_clock_normal);
        clockIcon.setVisibility(itemHolder.packDetail != null ? View.VISIBLE : View.INVISIBLE);
        itemView.findViewById(R.id.online_pack_prop_flush).setAlpha(0);

        // The grid has no item listener, so each cell selects itself.
        itemView.setOnClickListener(new PackCellClickListener(packWindow));

        return itemView;
    }
}
