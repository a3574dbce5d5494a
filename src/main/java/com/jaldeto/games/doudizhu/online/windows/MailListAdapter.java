/*
 * Builds the mail list's rows from MailItemHolder items, whose message content supplies a tag
 * icon, title, body and day-precision date. New rows are inflated from the constructor's layout
 * id, recycled rows are refilled in place, and each row carries its holder as its tag.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldeto.games.doudizhv.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

public class MailListAdapter extends ArrayAdapter {
    final OnlineMailWindow mailWindow;

    /**
     * Layout inflated for each new row; the same id is also handed to ArrayAdapter as its text
     * view resource.
     */
    private int layoutResId;

    public MailListAdapter(OnlineMailWindow mailWindow, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.mailWindow = mailWindow;
        layoutResId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View actionView;
        // A recycled row already has the four child views, so it is only refilled, not inflated
        // again.
        if (convertView == null) {
            actionView = LayoutInflater.from(getContext())
                    .inflate(layoutResId, null);
        } else {
            actionView = convertView;
        }
        // The backing list must hold MailItemHolder objects with mailModel set, or the cast or the
        // field reads below fail.
        MailItemHolder itemHolder = (MailItemHolder) getItem(position);
        // Storing the holder on the row lets code handling the row read it back with getTag.
        actionView.setTag(itemHolder);

        ImageView leftView = (ImageView) actionView.findViewById(R.id.online_mail_tag);
        TextView titleView = (TextView) actionView.findViewById(R.id.online_mail_title);
        TextView bodyView = (TextView) actionView.findViewById(R.id.online_mail_body);
        TextView timeView = (TextView) actionView.findViewById(R.id.online_mail_time);

        // Message type 1 shows the public tag, 2 the private tag, and any other value the new tag.
        if (itemHolder.mailModel.msgType == 1) {
            leftView.setImageResource(R.drawable.online_mail_tag_public);
        } else if (itemHolder.mailModel.msgType == 2) {
            leftView.setImageResource(R.drawable.online_mail_tag_private);
        } else {
            leftView.setImageResource(R.drawable.online_mail_tag_new);
        }

        titleView.setText(itemHolder.mailModel.title);
        bodyView.setText(itemHolder.mailModel.content);
        // flag is treated as seconds: copied into a long and multiplied by 1000L in 64 bits, so 90
        // becomes 90000 milliseconds for the Timestamp.
        long time = itemHolder.mailModel.flag;
        time *= 1000L;
        Timestamp timeStamp = new Timestamp(time);
        // The pattern keeps only year, month and day, formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String timeReadable = format.format(timeStamp);
        timeView.setText(timeReadable);

        return actionView;
    }
}
