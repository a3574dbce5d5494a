/*
 * Runs on the looper it is given and handles UI messages by their what code. It shows or dismisses
 * the two hint popups kept in the shared ActivityHolder, hides the current screen or shows the
 * pending one through the screen manager, and shows a dialog whose only button closes the
 * activity. Each show first dismisses any popup already held in the same slot, and each cancel
 * nulls the slot, so a repeated cancel does nothing.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jaldeto.games.doudizhu.activities.view.HintPopup;
import com.jaldeto.games.doudizhv.R;

class MessageHandler extends Handler {
    final ActivityHolder holder;

    public MessageHandler(ActivityHolder holder, Looper mainLooper) {
        super(mainLooper);
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            // 显示底部滑出提示
            View v = holder.gameActivity.getSurfaceView();
            // Dismisses any earlier holder.noArrowHint before replacing it. The anchor is centred
            // horizontally, 5 px above the bottom edge.
            if (holder.noArrowHint != null) {
                holder.noArrowHint.dismiss();
            }
            holder.noArrowHint = new HintPopup(holder.gameActivity, R.layout.hint_box_no_arrow);
            holder.noArrowHint
                    .show(v, R.string.hint_slide_out, v.getWidth() / 2, v.getHeight() - 5, true);
            break;
        case 101:
            // 取消底部滑出提示
            if (holder.noArrowHint != null) {
                holder.noArrowHint.dismiss();
                holder.noArrowHint = null;
            }
            break;
        case 103:
            // 显示设置提示
            View surfaceView = holder.gameActivity.getSurfaceView();
            if (holder.settingHint != null) {
                holder.settingHint.dismiss();
            }
            holder.settingHint = new HintPopup(holder.gameActivity, R.layout.hint_box_arrow_up);
            // arg1 and arg2 carry the anchor point for the arrow popup, unlike code 100, which
            // computes its anchor from the surface size.
            holder.settingHint.show(surfaceView, R.string.hint_setting, msg.arg1, msg.arg2, false);
            break;
        case 104:
            // 取消设置提示
            if (holder.settingHint != null) {
                holder.settingHint.dismiss();
                holder.settingHint = null;
            }
            break;
        // Clears both hints before hiding the current screen, so neither is left above the screen
        // being hidden.
        case 106:
            // 取消底部滑出提示
            if (holder.noArrowHint != null) {
                holder.noArrowHint.dismiss();
                holder.noArrowHint = null;
            }
            // 取消设置提示
            if (holder.settingHint != null) {
                holder.settingHint.dismiss();
                holder.settingHint = null;
            }

            holder.screenManager.hideCurrentScreen();
            break;
        case 107:
            holder.screenManager.showPendingScreen();
            break;
        case 102:
            // The title, message and button label are escaped string literals; the button's
            // ExitDialogListener dismisses the dialog and finishes the activity.
            AlertDialog.Builder dialog = new AlertDialog.Builder(holder.gameActivity);
            dialog.setMessage("\u8be5\u7a0b\u5e8f\u4e3a\u6076\u610f\u76d7\u7248\u7a0b\u5e8f\uff0c\u53ef\u80fd\u542b\u6709\u75c5\u6bd2\uff0c\u8bf7\u8d76\u7d27\u5378\u8f7d\u3002\n\u8bf7\u5b89\u88c5\u201c\u793a\u4f8b\u5de5\u4f5c\u5ba4\u201d\u51fa\u54c1\u7684\u201c\u793a\u4f8b\u7eb8\u724c\u201d\u3002");
            dialog.setTitle("\u8b66\u544a");
            dialog.setPositiveButton("\u786e\u8ba4", new ExitDialogListener(this));
            dialog.create().show();
            break;
        }
    }
}
