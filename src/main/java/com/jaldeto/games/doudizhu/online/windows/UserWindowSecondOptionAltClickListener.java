/*
 * Radio-style option handler that stores 1 in the user window's sex field and swaps backgrounds so
 * the first view shows checked and the second unchecked; the confirm listener later applies that
 * stored value.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;
import android.widget.ImageView;

import com.jaldeto.games.doudizhv.R;

class UserWindowSecondOptionAltClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    final ImageView oneOptionView;
    final ImageView zeroOptionView;

    UserWindowSecondOptionAltClickListener(OnlineUserWindow userWindow, ImageView radioButton1,
                                           ImageView radioButton2) {
        this.userWindow = userWindow;
        this.oneOptionView = radioButton1;
        this.zeroOptionView = radioButton2;
    }

    @Override
    public void onClick(View v) {
        userWindow.sex = 1;
        oneOptionView.setBackgroundResource(R.drawable.check);
        zeroOptionView.setBackgroundResource(R.drawable.uncheck);
    }
}
