/*
 * Stand-in for the maker's 2D framework com.june.game.uiframework, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.uiframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The drawing surface of one frame: a Canvas over the render view's frame buffer.
 */
public class UiView {
    private final Canvas canvas;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public UiView(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    /** Draws text with its baseline at y. */
    public void drawText(int x, int y, String text, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    /** Draws the source rectangle of bitmap scaled into the destination rectangle. */
    public void drawBitmap(Bitmap bitmap, int dstX, int dstY, int dstWidth, int dstHeight,
            int srcX, int srcY, int srcWidth, int srcHeight) {
        src.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dst.set(dstX, dstY, dstX + dstWidth, dstY + dstHeight);
        canvas.drawBitmap(bitmap, src, dst, null);
    }
}
