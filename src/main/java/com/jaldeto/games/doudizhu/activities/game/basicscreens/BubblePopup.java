/*
 * Wraps a non-touchable, transparent PopupWindow holding a talk bubble layout that shows either a
 * text message or one emoji image. Each show method fills the content, shows the window at the
 * given point, measures the content at its natural size, then moves and resizes the window with
 * update. The methods differ only in how that final position is computed. A show call does nothing
 * unless the anchor view is attached to a window and the popup is not already showing.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhv.R;

public class BubblePopup {
    /**
     * Public so owners such as BubbleManager can attach a dismiss listener; set to null by
     * dismiss.
     */
    public PopupWindow popup;
    private View contentView;
    private int screenWidth;
    private TextView messageText;
    private ImageView emojiImage;

    public BubblePopup(Context context, int layoutId) {
        popup = new PopupWindow(context);
        popup.setTouchable(false);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setClippingEnabled(false);
        popup.setAnimationStyle(R.style.HintAnim);

        contentView = View.inflate(context, layoutId, null);
        popup.setContentView(contentView);

        messageText = (TextView) contentView.findViewById(R.id.user_talk_bubble_text_message);
        emojiImage = (ImageView) contentView.findViewById(R.id.user_talk_bubble_image_message);

        // The width is copied once here and used for clamping in showAdjusted.
        screenWidth = TableLayout.screenWidth;
    }

    /**
     * Anchors the bubble to the view's left edge in its window, clamped to the screen, with the
     * bubble's bottom at the view's top plus y; x only affects the first placement.
     */
    public void showAdjusted(View view, String s, int id, int x, int y) {
        if (view.getWindowToken() != null && !popup.isShowing()) {
            // An id of -1 selects the text; any other value selects an emoji drawable.
            if (id == -1) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(s);
                emojiImage.setVisibility(View.GONE);
            } else {
                messageText.setVisibility(View.GONE);
                emojiImage.setVisibility(View.VISIBLE);
                emojiImage.setImageResource(getEmojiResource(id));
            }

            popup.showAtLocation(view, Gravity.NO_GRAVITY, x, y);

            // A spec value of 0 means UNSPECIFIED, so this yields the content's natural width and
            // height.
            contentView.measure(0, 0);
            int right = contentView.getMeasuredWidth();
            int bottom = contentView.getMeasuredHeight();

            int[] location = new int[2];
            view.getLocationInWindow(location);

            int left = location[0];
            if (left < 0) {
                left = 0;
            }
            // Example: screenWidth 1280, left 1000 and measured width 300 give 1300 > 1280, so the
            // width becomes 1280 - 1000 - 1 = 279. A negative left has already been raised to 0.
            if (left + right > screenWidth) {
                right = screenWidth - left - 1;
            }
            // Here right and bottom hold width and height, as update takes x, y, width, height;
            // the top is location[1] + y - height, e.g. 400 + 0 - 120 = 280.
            popup.update(left, location[1] + y - bottom, right, bottom);
        }
    }

    /**
     * Places the bubble's top-left corner at x, y with its natural size.
     */
    public void showAtPosition(View view, String s, int id, int x, int y) {
        if (view.getWindowToken() != null && !popup.isShowing()) {
            if (id == -1) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(s);
                emojiImage.setVisibility(View.GONE);
            } else {
                messageText.setVisibility(View.GONE);
                emojiImage.setVisibility(View.VISIBLE);
                emojiImage.setImageResource(getEmojiResource(id));
            }
            popup.showAtLocation(view, Gravity.NO_GRAVITY, x, y);

            contentView.measure(0, 0);
            int right = contentView.getMeasuredWidth();
            int bottom = contentView.getMeasuredHeight();
            popup.update(x, y, right, bottom);
        }
    }

    /**
     * Treats x as a distance from the screen's right edge.
     */
    public void showMirrored(View view, String s, int id, int x, int y) {
        if (view.getWindowToken() != null && !popup.isShowing()) {
            if (id == -1) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(s);
                emojiImage.setVisibility(View.GONE);
            } else {
                messageText.setVisibility(View.GONE);
                emojiImage.setVisibility(View.VISIBLE);
                emojiImage.setImageResource(getEmojiResource(id));
            }
            popup.showAtLocation(view, Gravity.NO_GRAVITY, x, y);

            contentView.measure(0, 0);
            int right = contentView.getMeasuredWidth();
            int bottom = contentView.getMeasuredHeight();
            // Example: screen width 1280, x 100 and width 200 give a left edge of 1280 - 100 - 200
            // = 980. This reads the current TableLayout.screenWidth, not the value cached in the
            // constructor.
            popup.update(TableLayout.screenWidth - x - right, y, right, bottom);
        }
    }

    /**
     * Puts the bubble's bottom edge at y, so it sits above that point.
     */
    public void showAbove(View view, String s, int id, int x, int y) {
        if (view.getWindowToken() != null && !popup.isShowing()) {
            if (id == -1) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(s);
                emojiImage.setVisibility(View.GONE);
            } else {
                messageText.setVisibility(View.GONE);
                emojiImage.setVisibility(View.VISIBLE);
                emojiImage.setImageResource(getEmojiResource(id));
            }

            popup.showAtLocation(view, Gravity.NO_GRAVITY, x, y);

            contentView.measure(0, 0);
            int right = contentView.getMeasuredWidth();
            int bottom = contentView.getMeasuredHeight();
            // Example: y 500 and height 120 give a top of 380.
            popup.update(x, y - bottom, right, bottom);
        }
    }

    /**
     * Ids 2 to 10 map to their own drawable; any other id, including 1, falls back to emoji_1.
     */
    private int getEmojiResource(int id) {
        int resId = R.drawable.emoji_1;
        switch (id) {
            case 2:
                resId = R.drawable.emoji_2;
                break;
            case 3:
                resId = R.drawable.emoji_3;
                break;
            case 4:
                resId = R.drawable.emoji_4;
                break;
            case 5:
                resId = R.drawable.emoji_5;
                break;
            case 6:
                resId = R.drawable.emoji_6;
                break;
            case 7:
                resId = R.drawable.emoji_7;
                break;
            case 8:
                resId = R.drawable.emoji_8;
                break;
            case 9:
                resId = R.drawable.emoji_9;
                break;
            case 10:
                resId = R.drawable.emoji_10;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Clearing the field makes a repeated dismiss do nothing.
     */
    public void dismiss() {

        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
