package com.jaldeto.games.doudizhu.activities;

import android.util.SparseIntArray;

import com.june.game.uiframework.ScreenMetrics;

/**
 * Table sizes by key. Each value is given in pixels of a 1280 x 720 screen (the size the sprite
 * art is drawn for) and shrinks with the screen, never grows.
 */
public class UiScale {
    private static final int BASE_WIDTH = 1280;
    private static final int BASE_HEIGHT = 720;
    private static UiScale instance;

    private final SparseIntArray sizes = new SparseIntArray();

    private UiScale() {
        sizes.put(16, 16);    // 菜单图标边距
        sizes.put(51, 8);     // 头像图片在头像框内的缩进
        sizes.put(52, 12);    // 自己的聊天气泡离头像的距离
        sizes.put(53, 12);    // 分数、标题离头像的距离
        sizes.put(54, 40);    // 左右玩家叫牌标签的纵坐标
        sizes.put(55, 128);   // 左右玩家叫牌标签离屏幕边的距离
        sizes.put(56, 220);   // 飞机的纵坐标
        sizes.put(59, 480);   // 标题最大宽度
        sizes.put(62, 128);   // 准备标志离屏幕边的距离
        sizes.put(101, 40);   // 手牌区左右边距
        sizes.put(102, 48);   // 手牌间距
        sizes.put(103, 24);   // 选中牌上移的距离
        sizes.put(105, 320);  // 自己头像和名字所占的宽度
        sizes.put(106, 112);  // 单机时出牌按钮离右边的距离
        sizes.put(107, 40);   // 两个大按钮的间距
        sizes.put(202, 28);   // 文字大小
        sizes.put(203, 3);    // 按钮文字上移的距离
        sizes.put(702, 16);   // 飞机火焰的纵向偏移
        sizes.put(703, -8);   // 飞机火焰的横向偏移
        sizes.put(705, 60);   // 炸弹落下的终点（相对爆炸图）
        sizes.put(706, 80);   // 炸弹的横坐标（相对爆炸图）
        sizes.put(707, 0);    // 爆炸图的纵向偏移
        sizes.put(708, 0);    // 爆炸图的横向偏移
        sizes.put(709, 40);   // 第8帧的纵向偏移
        sizes.put(710, 40);   // 第8帧的横向偏移
        sizes.put(711, 60);   // 第9帧的纵向偏移
        sizes.put(712, 40);   // 第9帧的横向偏移
        sizes.put(713, 8);    // 导弹和火焰的纵向偏移
        sizes.put(801, 8);    // 时钟内边距
        sizes.put(1001, 48);  // 大厅头像大小（dp）
    }

    public static synchronized UiScale getInstance() {
        if (instance == null) {
            instance = new UiScale();
        }
        return instance;
    }

    /**
     * Screen size over 1280 x 720, at most 1. A 1280 x 720 or larger screen gives exactly 1.0, an
     * 800 x 480 screen 0.625.
     */
    public float getScale() {
        ScreenMetrics metrics = ScreenMetrics.getInstance();
        return Math.min(1.0f, Math.min((float) metrics.getScreenWidth() / BASE_WIDTH,
                (float) metrics.getScreenHeight() / BASE_HEIGHT));
    }

    /** The size for key on this screen; 0 for an unknown key. */
    public int getDimension(int key) {
        return Math.round(sizes.get(key) * getScale());
    }

    /** The size for key read as dp, in pixels at the given dpi (e.g. 48 at 240 dpi is 72). */
    public int scale(int key, int density) {
        return Math.round(sizes.get(key) * density / 160f);
    }
}
