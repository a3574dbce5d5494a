/*
 * Lazily builds a focusable PopupWindow holding the user send message view and shows it centered,
 * sized from a scale shared by all instances. show creates the window on first use, computes size
 * and position from the screen dimensions, shows it and binds the view to this host and the given
 * listener. dismiss only hides the window, so the same window is reused by the next show.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhv.R;

import java.lang.reflect.Method;

public class UserMessagePopup {
    /**
     * Static, so one setPopupScale call affects the next show of every instance.
     */
    private static int popupScale;
    private PopupWindow popup;
    private Context context;
    private UserSendMessageView messageView;

    public UserMessagePopup(Context context) {
        this.context = context;
    }

    public static void setPopupScale(int scale) {
        popupScale = scale;
    }

    private void createPopup() {
        popup = new PopupWindow(context);
        popup.setTouchable(true);
        // Focus and outside touch let the popup take input for its view and close on a touch
        // outside it.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setClippingEnabled(false);
        popup.setOutsideTouchable(true);

        messageView = (UserSendMessageView) View.inflate(context, R.layout.user_send_message, null);
        popup.setContentView(messageView);

        // setWindowLayoutType is looked up by reflection because it is not available on all API levels
        Method[] methods = PopupWindow.class.getMethods();
        for (Method method: methods) {
            if (method.getName().equals("setWindowLayoutType")) {
                try {
                    // Any failure is swallowed, leaving the window's default layout type.
                    method.invoke(popup, 1002);
                } catch (Exception ignore) {
                }
                break;
            }
        }
    }

    public void show(View parent, UserMessageListener listener) {
        if (popup == null) createPopup();

        // When the parent is not attached or the popup is already showing, nothing happens,
        // including no new binding.
        if (parent.getWindowToken() != null && !popup.isShowing()) {
            int[] location = new int[2];
            parent.getLocationInWindow(location);
            int maxWidth = (int) (TableLayout.screenWidth * 0.8);
            int maxHeight = (int) (TableLayout.screenHeight * 0.9);

            // Example: a 1280 by 800 screen with scale 500 gives width 1280 * 500 / 800 * 0.8 =
            // 640 and height 450, placed at x 320, y 175.
            int popupWidth = (int) (TableLayout.screenWidth * popupScale / TableLayout.screenHeight * 0.8);
            int popupHeight = (int) (popupScale * 0.9);
            // A zero scale, as before setPopupScale is called, gives width 0 and falls back to 80%
            // by 90% of the screen, as does a width at or above that cap.
            if (popupWidth <= 0 || popupWidth >= maxWidth) {
                popupWidth = maxWidth;
                popupHeight = maxHeight;
            }

            int x = (TableLayout.screenWidth - popupWidth) / 2;
            int y = (TableLayout.screenHeight - popupHeight) / 2;

            popup.setWidth(popupWidth);
            popup.setHeight(popupHeight);
            popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);

            // Binding runs after each successful show, with the listener passed to that call.
            messageView.bindHost(this, listener);
        }
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
