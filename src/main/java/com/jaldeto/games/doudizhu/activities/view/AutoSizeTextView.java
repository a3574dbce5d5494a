/*
 * Shrinks this TextView's text size until the text fits the width and height it is given,
 * searching between a 10 px floor and the size last set through setTextSize or XML. A text change
 * marks the view dirty and requests layout. onMeasure fits to the width spec, and onLayout fits
 * width, then height, against the final bounds before clearing the dirty flag. Each width fit
 * first returns to the maximum size and measures with the view's own paint; if the text overflows,
 * a binary search in 1 px steps picks a smaller size. The last width and height are cached, so
 * passes with unchanged text and bounds do nothing.
 */
package com.jaldeto.games.doudizhu.activities.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoSizeTextView extends TextView
{

    // Assigned after super(), so text changes made while TextView is constructing are skipped
    private final float minTextSize;

    /**
     * Size in pixels from XML or the last setTextSize call; each width fit starts from it and both
     * searches use it as their upper bound.
     */
    private float maxTextSize;
    /**
     * Size this class last applied; compared with maxTextSize to skip redundant setTextSize calls.
     */
    private float currentTextSize;

    /**
     * Width and height of the last fit; a fit with an unchanged value and no text change returns
     * early.
     */
    private int lastMeasuredWidth;
    private int lastMeasuredHeight;

    /**
     * Set when the text differs from currentText, forcing the next fits to run even if the bounds
     * are unchanged; cleared only at the end of onLayout.
     */
    private boolean textChanged;
    /**
     * Copy of the text used for measuring, kept as an empty string instead of null.
     */
    private String currentText;

    public AutoSizeTextView(Context context)
    {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        minTextSize = 10f;
        // getText() is normalised to an empty string, so measureText and getTextBounds never
        // receive null here.
        currentText = TextUtils.isEmpty(getText()) ? "" : getText().toString();
        // The size from XML attributes, already in pixels, becomes the cap.
        maxTextSize = getTextSize();
        currentTextSize = maxTextSize;
    }

    @Override
    public void setTextSize(float size)
    {
        super.setTextSize(size);
        // getTextSize returns pixels whatever unit was passed, so the cap matches the
        // COMPLEX_UNIT_PX calls made during fitting.
        maxTextSize = getTextSize();
        currentTextSize = maxTextSize;
    }

    @Override
    public void setTextSize(int unit, float size)
    {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        currentTextSize = maxTextSize;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (minTextSize >= 10f)
        {
            final String newText;

            if (TextUtils.isEmpty(text))
            {
                newText = "";
            }
            else
            {
                newText = text.toString();
            }

            // Only a real change marks the view dirty, so setting the same text again triggers no
            // new layout or fit.
            if (!newText.equals(currentText))
            {
                currentText = newText;
                textChanged = true;
                requestLayout();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // With no width limit there is nothing to fit, so the full size is restored.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
        {
            if (currentTextSize != maxTextSize)
            {
                currentTextSize = maxTextSize;
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            }
        }
        else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
        {
            // The spec width minus total padding, which includes compound drawables, is the room
            // left for the text; super then measures with the chosen size.
            final int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getTotalPaddingLeft() - getTotalPaddingRight();
            fitTextToWidth(availableWidth);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        if (minTextSize >= 10f)
        {
            // Fit again against the final bounds; if the text has not changed and the width equals
            // the one onMeasure used, fitTextToWidth returns at once.
            final int availableWidth = right - left - getTotalPaddingLeft() - getTotalPaddingRight();
            fitTextToWidth(availableWidth);

            // The height passed is the whole view height, with no padding removed.
            final int availableHeight = bottom - top;
            fitTextToHeight(availableHeight);

            // Clearing here, after both fits, keeps the flag set through the measure pass, so
            // layout still refits once for new text.
            textChanged = false;
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    private void fitTextToWidth(int availableWidth)
    {
        // Zero or negative widths are recorded but not fitted, so the next positive width never
        // counts as unchanged.
        if (availableWidth <= 0)
        {
            lastMeasuredWidth = availableWidth;
            return;
        }

        if (!textChanged && (availableWidth == lastMeasuredWidth))
            return;

        // Start from the cap so text that has become shorter can grow back.
        if (currentTextSize != maxTextSize)
        {
            currentTextSize = maxTextSize;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        }

        final TextPaint paint = getPaint();

        // Fit our text to our available width
        if (paint.measureText(currentText) > availableWidth)
        {
            // The search uses the view's own paint and leaves its size at the last probe, so the
            // result must be applied through super.setTextSize, which also bypasses the override
            // that would reset the cap.
            currentTextSize = searchWidthTextSize(paint, currentText, availableWidth, minTextSize, maxTextSize);
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        }

        lastMeasuredWidth = availableWidth;
    }

    private void fitTextToHeight(int availableHeight)
    {
        if (availableHeight <= 0)
        {
            lastMeasuredHeight = availableHeight;
            return;
        }

        if (!textChanged && (availableHeight == lastMeasuredHeight))
            return;

        final TextPaint paint = getPaint();
        Rect rect = new Rect();

        // getTextBounds gives the tight bounds of the drawn glyphs at the current size, not the
        // line height.
        paint.getTextBounds(currentText, 0, currentText.length(), rect);

        // Fit our text to our available height
        if (rect.height() > availableHeight)
        {
            currentTextSize = searchHeightTextSize(paint, currentText, availableHeight, minTextSize, maxTextSize);
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        }

        lastMeasuredHeight = availableHeight;
    }

    /**
     * Binary search that steps 1 px past each probe. Example: bounds 10 and 40, probe 25 is too
     * wide, so upper becomes 24; probe 17 fits, so lastGood becomes 17 and lower 18; probe 21 and
     * so on. An exact width match returns at once. If no probe fits, the lower bound is returned.
     */
    private static float searchWidthTextSize(TextPaint textPaint, String text, float availableWidth, float lowerBound, float upperBound)
    {
        float lowerTextSize = lowerBound;
        float lastGoodTextSize = lowerTextSize;
        float upperTextSize = upperBound;

        // Binary search!
        while (lowerTextSize < upperTextSize)
        {
            final float textSize = (lowerTextSize + upperTextSize) / 2f;

            textPaint.setTextSize(textSize);

            final float textWidth = textPaint.measureText(text);

            if (textWidth > availableWidth)
            {
                upperTextSize = textSize - 1f;
            }
            else if (textWidth < availableWidth)
            {
                lastGoodTextSize = textSize;
                lowerTextSize = textSize + 1f;
            }
            else
            {
                return textSize;
            }
        }

        return lastGoodTextSize;
    }


    /**
     * Same search as for width, but each probe measures the glyph-bounds height in a new Rect.
     */
    private static float searchHeightTextSize(TextPaint textPaint, String text, float availableHeight, float lowerBound, float upperBound)
    {
        float lowerTextSize = lowerBound;
        float lastGoodTextSize = lowerTextSize;
        float upperTextSize = upperBound;

        // Binary search!
        while (lowerTextSize < upperTextSize)
        {
            final float textSize = (lowerTextSize + upperTextSize) / 2f;

            textPaint.setTextSize(textSize);

            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            if (rect.height() > availableHeight)
            {
                upperTextSize = textSize - 1f;
            }
            else if (rect.height() < availableHeight)
            {
                lastGoodTextSize = textSize;
                lowerTextSize = textSize + 1f;
            }
            else
            {
                return textSize;
            }
        }

        return lastGoodTextSize;
    }
}
