/*
 * RelativeLayout for the hint popup that, on each layout, moves its hint_box_arrow child sideways
 * so it points at the anchor given to setAnchor. It repeats the edge clamping HintPopup applies to
 * the window.
 */
package com.jaldeto.games.doudizhu.activities.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhv.R;

public class HintView extends RelativeLayout
{
    private View anchorView;
    private int anchorOffset;
    /**
     * Copied from TableLayout.screenWidth when the view is created.
     */
    private int screenWidth = TableLayout.screenWidth;

    public HintView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setAnchor(View anchorView, int anchorOffset)
    {
        this.anchorView = anchorView;
        this.anchorOffset = anchorOffset;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        View arrow = this.findViewById(R.id.hint_box_arrow);

        if (arrow != null)
        {
            final int width = right - left;
            final int[] location = new int[2];

            // anchorView is read here, so setAnchor must be called before layout whenever an arrow
            // exists.
            anchorView.getLocationOnScreen(location);
            final int hintX = location[0] + anchorOffset - width / 2;

            int arrowX = width / 2;

            // Example: screen 720, width 200, anchor x 680 give hintX 580, which overflows; the
            // window sits at 520, so arrowX is 200 - 40 = 160.
            if (hintX < 0)
            {
                arrowX = location[0] + anchorOffset;
            }
            else if ((hintX + width) > screenWidth)
            {
                arrowX = width - (screenWidth - location[0] - anchorOffset);
            }

            LayoutParams children = (LayoutParams) arrow.getLayoutParams();

            // Subtracting half the arrow's measured width centres it on arrowX.
            children.leftMargin = arrowX - arrow.getMeasuredWidth() / 2;
        }

        super.onLayout(changed, left, top, right, bottom);
    }
}
