/*
 * Radio-style option handler that stores 0 in the user window's sex field and swaps backgrounds so
 * the second view shows checked and the first unchecked; the confirm listener later applies the
 * stored value.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;
import android.widget.ImageView;

import com.jaldeto.games.doudizhv.R;

class UserWindowFirstOptionAltClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    final ImageView oneOptionView;
    final ImageView zeroOptionView;

    UserWindowFirstOptionAltClickListener(OnlineUserWindow userWindow, ImageView radioButton1, ImageView radioButton2) {
        this.userWindow = userWindow;
        this.oneOptionView = radioButton1;
        this.zeroOptionView = radioButton2;
    }

    @Override
    public void onClick(View v) {
        userWindow.sex = 0;
        oneOptionView.setBackgroundResource(R.drawable.uncheck);
        zeroOptionView.setBackgroundResource(R.drawable.check);
    }
}
