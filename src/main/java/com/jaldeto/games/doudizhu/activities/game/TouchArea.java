/*
 * A button area on the game screen that draws its image, swapping in a pressed variant, plus an
 * optional shadow centred on it, and answers hit tests. Bounds and frame must be set before
 * layout, which draws at the bounds' top-left. Hit tests prefer the separate touch rectangle over
 * the drawn bounds whenever it is set.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.graphics.Rect;

import com.jaldeto.games.doudizhu.activities.AssetCache;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.bubble.ButtonType;
import com.june.game.graphics.Sprite;
import com.june.game.uiframework.UiView;

public class TouchArea {
    public ButtonType item;

    // 是否按下
    public boolean pressed;

    // 图案区
    private Rect bounds;

    // 用户点击区
    private Rect touchBounds;

    // 绘制偏移
    private int offsetX;
    /**
     * Only the shadow uses this vertical offset; offsetX is never assigned in this class and stays
     * 0.
     */
    private int offsetY = UiScale.getInstance().getDimension(203);
    public String imageName;
    public String shadowImageName;
    private UiView frame;


    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setTouchBounds(Rect touchBounds) {
        this.touchBounds = touchBounds;
    }

    public void setFrame(UiView frame) {
        this.frame = frame;
    }

    public void layout() {
        // The pressed variant is looked up by adding the suffix _down to imageName.
        Sprite sprite = pressed
                ? AssetCache.getImage(imageName + "_down") // 按下素材
                : AssetCache.getImage(imageName); // 正常素材
        // When no pressed image exists, this falls back to the normal image.
        if (sprite == null) {
            sprite = AssetCache.getImage(imageName); // 正常素材
        }
        // 设置所在屏幕
        sprite.setView(frame);
        // 设置素材坐标
        sprite.draw(bounds.left - offsetX, bounds.top);

        Sprite shadow = AssetCache.getImage(shadowImageName);
        if (shadow != null) {
            int sizeX = sprite.getFrame().getWidth();
            int sizeY = sprite.getFrame().getHeight();
            int sdsizeX = shadow.getFrame().getWidth();
            int sdsizeY = shadow.getFrame().getHeight();

            // 设置所在屏幕
            shadow.setView(frame);
            // 阴影居中于按钮
            shadow.draw(bounds.left + (sizeX - sdsizeX) / 2 - offsetX,
                    bounds.top + (sizeY - sdsizeY) / 2 - offsetY);
        }

    }

    public boolean containsPoint(int x, int y) {
        if (bounds == null && touchBounds == null) {
            // 都没有，返回false
            return false;
        } else if (touchBounds != null) {
            // 有点击区，用点击区判断
            return touchBounds.contains(x, y);
        } else {
            // 有图案区，无点击区，用图案区判断
            return bounds.contains(x, y);
        }
    }

    /**
     * Grows the hit rectangle by 30% of its size, split evenly over both sides, with int
     * truncation at each step. Example: for a 25 by 15 rectangle, addX is 7 and addY is 4, so it
     * widens by 3 px on each side and grows by 2 px at the top and bottom.
     */
    public boolean isInExpandedBounds(int x, int y) {
        boolean result = false;
        if (bounds != null || touchBounds != null) {
            Rect rect = touchBounds != null ? touchBounds : bounds;
            int addX = (int) (rect.width() * 0.3);
            int addY = (int) (rect.height() * 0.3);
            int left = rect.left - addX / 2;
            int right = rect.right + addX / 2;
            int top = rect.top - addY / 2;
            int bottom = rect.bottom + addY / 2;
            // left < right and top < bottom reject empty or inverted rectangles, and right and
            // bottom stay exclusive, as in Rect.contains.
            result = (left < right && top < bottom && x >= left && x < right && y >= top && y < bottom);
        }
        return result;
    }
}
