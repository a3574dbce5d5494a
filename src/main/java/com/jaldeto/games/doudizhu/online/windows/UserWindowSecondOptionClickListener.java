/*
 * Option handler that stores 1 in the user window's sex field and marks the first image view
 * checked and the second unchecked; that stored value is what the confirm listener passes to
 * changeSex.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.view.View;
import android.widget.ImageView;

import com.jaldeto.games.doudizhv.R;

class UserWindowSecondOptionClickListener implements View.OnClickListener {
    final OnlineUserWindow userWindow;

    final ImageView oneOptionView;
    final ImageView zeroOptionView;

    UserWindowSecondOptionClickListener(OnlineUserWindow userWindow, ImageView radioButton1, ImageView radioButton2) {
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
