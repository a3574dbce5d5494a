/*
 * Loads the app's sprites under each test's screen qualifiers and checks rendering by sampling
 * pixels. A card and a button are drawn into a transparent bitmap and tested inside and just
 * outside their bounds. On the smallest screen, the TableLayout rows and the button strip must fit
 * without overlapping.
 */
package com.jaldeto.games.doudizhu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.jaldeto.games.doudizhu.activities.b.button.AssetsLoader;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.activities.game.TouchArea;
import com.jaldeto.games.doudizhu.bubble.Card;
import com.jaldeto.games.doudizhu.bubble.CardState;
import com.june.game.uiframework.UiView;
import com.june.game.uiframework.impl.GameFastRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Sprites from R.xml.images laid out for the screen and drawn where the table places them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableArtTest {

    /** Loads the sprites the way the app does: screen size from the render view, then the caches. */
    private static void load() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new GameFastRenderView(activity, null).init(activity, null);
        // imageMap is static, so it is cleared before init instead of carrying over from an
        // earlier test.
        AssetCache.imageMap = null;
        assertTrue(AssetCache.init(activity));
        AssetsLoader.load(activity);
    }

    /**
     * This matches strongly red pixels only: (200, 30, 30) passes, while (200, 100, 30) fails on
     * green.
     */
    private static boolean isRed(int c) {
        return Color.red(c) > 150 && Color.green(c) < 80 && Color.blue(c) < 80;
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void cardAndButtonAreDrawnWhereTheyArePlaced() {
        load();
        // A new ARGB_8888 bitmap starts fully transparent, so a pixel value of 0 means nothing was
        // drawn there.
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        UiView view = new UiView(new Canvas(bitmap));

        Card card = new Card();
        card.code = 32 | 1;
        card.suitName = "heart";
        card.state = CardState.NORMAL;
        AssetsLoader.drawCard(view, 100, 100, card);
        int w = TableLayout.bigPokeWidth;
        int h = TableLayout.bigPokeHeight;
        // This point, three quarters across and a quarter down, is away from the corner marks, so
        // the face there must be white.
        int face = bitmap.getPixel(100 + w * 3 / 4, 100 + h / 4);
        assertTrue(Color.red(face) > 240 && Color.green(face) > 240 && Color.blue(face) > 240);
        assertTrue(isRed(bitmap.getPixel(100 + w * 3 / 4, 100 + h / 2)));
        // Counts the red pixels in the top-left box, which spans a third of the card in each
        // direction; more than 40 are required.
        int redInCorner = 0;
        for (int x = 100; x < 100 + w / 3; x++) {
            for (int y = 100; y < 100 + h / 3; y++) {
                redInCorner += isRed(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        assertTrue("rank and suit in the corner", redInCorner > 40);
        // The pixels two above and left of the card, and two right of its edge, must stay
        // untouched.
        assertEquals(0, bitmap.getPixel(98, 98));
        assertEquals(0, bitmap.getPixel(100 + w + 2, 100 + h / 2));

        TouchArea button = new TouchArea();
        button.imageName = "blue_btn";
        button.shadowImageName = "text_cue";
        button.setBounds(new Rect(400, 400, 400 + TableLayout.blueBtnWidth, 400 + TableLayout.blueBtnHeight));
        button.setFrame(view);
        button.layout();
        // The pixel ten in from the left at mid height must be button blue, with blue above 200
        // and red below 100.
        int normal = bitmap.getPixel(410, 400 + TableLayout.blueBtnHeight / 2);
        assertTrue(Color.blue(normal) > 200 && Color.red(normal) < 100);
        // Nearly white pixels along the middle row are taken as the caption.
        int caption = 0;
        for (int x = 400; x < 400 + TableLayout.blueBtnWidth; x++) {
            int c = bitmap.getPixel(x, 400 + TableLayout.blueBtnHeight / 2);
            caption += Color.red(c) > 240 && Color.green(c) > 240 ? 1 : 0;
        }
        assertTrue("word on the button", caption > 3);
        // Pressing switches the drawing, so the same sample pixel must change, while the area left
        // of the bounds stays empty.
        button.pressed = true;
        button.layout();
        assertNotEquals(normal, bitmap.getPixel(410, 400 + TableLayout.blueBtnHeight / 2));
        assertEquals(0, bitmap.getPixel(398, 400 + TableLayout.blueBtnHeight / 2));
    }

    @Test
    @Config(qualifiers = "w480dp-h320dp-land-mdpi")
    public void tableFitsTheSmallestScreen() {
        load();
        // At mdpi one dp is one pixel, so the 480dp-wide screen is 480 pixels.
        assertEquals(480, TableLayout.screenWidth);
        assertEquals(TableLayout.screenHeight, TableLayout.bottomY + TableLayout.bigPokeHeight);
        // The rows stack downward without overlap. The small header cards end by handsTop, the
        // hand row ends a blue button's height above buttonsTop, and buttonsTop stays above
        // bottomY less dimension 103.
        assertTrue(TableLayout.buttonsTop < TableLayout.bottomY - UiScale.getInstance().getDimension(103));
        assertTrue(TableLayout.handsTop + TableLayout.bigPokeHeight
                <= TableLayout.buttonsTop - TableLayout.blueBtnHeight);
        assertTrue(TableLayout.headerGapA + TableLayout.smallPokeHeight <= TableLayout.handsTop);
        // Pass, repick, cue and send side by side right of the own name, left of the talk icon.
        int logo = AssetCache.getImage("logo_active").getFrame().getWidth();
        assertTrue(UiScale.getInstance().getDimension(105) + logo + 4 * TableLayout.blueBtnWidth
                <= TableLayout.screenWidth);
        UiScale scale = UiScale.getInstance();
        assertTrue(scale.getDimension(105) + 4 * TableLayout.blueBtnWidth
                <= TableLayout.screenWidth - scale.getDimension(106));
        // The own logo above the buttons stays below the score panel; the clock above the big
        // buttons stays below the settings icon.
        assertTrue(AssetsLoader.scorePanelTop + AssetsLoader.scorePanel.height
                <= TableLayout.buttonsTop - TableLayout.dizhuLogoHeight);
        assertTrue(AssetsLoader.topOffset + AssetsLoader.screen.height <= TableLayout.buttonsTop
                - TableLayout.bigBlueBtnHeight - 2 * scale.getDimension(801) - scale.getDimension(202));
    }
}
