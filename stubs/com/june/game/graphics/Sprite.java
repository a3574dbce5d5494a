/*
 * Stand-in for the maker's 2D framework com.june.game.graphics, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.graphics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.june.game.uiframework.UiView;

/**
 * A picture drawn on the view last set with setView. Nothing is drawn while no view is set.
 */
public class Sprite {
    private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final SpriteFrame frame;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private UiView view;

    public Sprite(SpriteFrame frame) {
        this.frame = frame;
    }

    public SpriteFrame getFrame() {
        return frame;
    }

    public void setView(UiView view) {
        this.view = view;
    }

    /** Draws the picture at its own size with its top left corner at x, y. */
    public void draw(int x, int y) {
        draw(frame.left, frame.top, x, y, x + frame.width, y + frame.height);
    }

    /** Draws the picture through matrix, which maps its top left corner from 0, 0. */
    public void draw(Matrix matrix) {
        if (view != null) {
            Canvas canvas = view.getCanvas();
            canvas.save();
            canvas.concat(matrix);
            draw(frame.left, frame.top, 0, 0, frame.width, frame.height);
            canvas.restore();
        }
    }

    /**
     * Draws the frame-sized area of the bitmap that starts at srcX, srcY scaled into the
     * rectangle left, top, right, bottom.
     */
    public void draw(int srcX, int srcY, int left, int top, int right, int bottom) {
        if (view != null) {
            src.set(srcX, srcY, srcX + frame.width, srcY + frame.height);
            dst.set(left, top, right, bottom);
            view.getCanvas().drawBitmap(frame.bitmap, src, dst, PAINT);
        }
    }
}
