/*
 * Shows a non-touchable popup next to an anchor view; its content is a HintView holding a text
 * field. show sets the text and the anchor, opens the window, then measures the content. It then
 * moves the window so that it is centred on the anchor's x plus offset, kept within
 * TableLayout.screenWidth, and placed above or below the anchor's y plus yOffset. HintView uses
 * the same anchor and offset to point its arrow.
 */
package com.jaldeto.games.doudizhu.activities.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhv.R;

/**
 * 生成摘要:
 * 显示一些浮动控件。
 *
 */
public class HintPopup
{

    private PopupWindow popupWindow;
    private HintView hintView;
    private TextView hintText;

    public HintPopup(Context ctx, int layoutId)
    {
        popupWindow = new PopupWindow(ctx);
        // Touches pass through the popup, and turning clipping off lets it extend past the window
        // edges.
        popupWindow.setTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.HintAnim);

        // The layout's root must be a HintView containing hint_box_text, or these casts fail.
        hintView = (HintView) View.inflate(ctx, layoutId, null);
        popupWindow.setContentView(hintView);
        hintText = (TextView) hintView.findViewById(R.id.hint_box_text);
    }

    /**
     * 函数摘要:
     * 显示浮动控件。
     *
     * @param v 参照
     * @param msgId 显示内容
     * @param offset x坐标偏移
     * @param yOffset y坐标偏移
     * @param above 是否为上浮
     */
    public void show(final View v, int msgId, int offset, int yOffset, boolean above)
    {
        // An anchor without a window token is not attached, and showAtLocation needs one.
        if (v.getWindowToken() == null)
            return;

        // A popup already on screen keeps its text and position.
        if (popupWindow.isShowing())
            return;

        hintText.setText(msgId);
        hintView.setAnchor(v, offset);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, offset, yOffset);

        // update the size
        // measure the view
        hintView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int width = hintView.getMeasuredWidth();
        final int height = hintView.getMeasuredHeight();

        final int[] location = new int[2];
        v.getLocationInWindow(location);
        // Example: anchor at x 100, offset 20 and width 200 give x 20; an anchor at 10 gives -70,
        // which is clamped to 0.
        int x = location[0] + offset - width / 2;
        if (x < 0)
            x = 0;
        else if (x + width > TableLayout.screenWidth)
        {
            // keep the popup inside the screen
            x = TableLayout.screenWidth - width;
        }

        // Above puts the bottom edge at the anchor's y plus yOffset; below puts the top edge
        // there.
        if (above)
            popupWindow.update(x, location[1] + yOffset - height, width, height);
        else
            popupWindow.update(x, location[1] + yOffset, width, height);
    }

    /**
     * 函数摘要:
     * 不显示浮动控件。
     *
     */
    public void dismiss()
    {
        // The field is nulled, so a second dismiss does nothing.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
