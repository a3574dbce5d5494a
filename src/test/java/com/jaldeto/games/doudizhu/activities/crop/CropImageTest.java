/*
 * Drives the crop activity under Robolectric. start() launches it with a square 1:1 request and an
 * output size, then pumps the main looper until the activity's finished flag shows the crop window
 * is built. One test presses save and reads the result intent. The other drags the window far past
 * the picture and checks that it is clamped. touch() hands motion events straight to the view,
 * bypassing touch dispatch.
 */
package com.jaldeto.games.doudizhu.activities.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jaldeto.games.doudizhv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The crop screen: a window over the picture that can be dragged, saved at the asked size. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    private CropImage start(Bitmap picture, int size) throws InterruptedException {
        Intent intent = new Intent()
                .putExtra("data", picture)
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", size).putExtra("outputY", size)
                .putExtra("scale", true);
        // setup() takes the activity through create, start and resume before the window is
        // awaited.
        ActivityController<CropImage> controller = Robolectric.buildActivity(CropImage.class, intent).setup();
        CropImage crop = controller.get();
        // The window is built on the UI thread while a worker waits for it.
        for (int i = 0; i < 50 && !crop.finished; i++) {
            // Up to 50 passes, each advancing 20 ms of simulated looper time and sleeping 10 ms of
            // real time so the worker can run; if finished never turns true, the method still
            // returns after the last pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Runs whatever the final pass left queued.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    private static void touch(CropImageView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and meta state is 0, so only action and
        // position vary between calls.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void savesTheWindowAtTheAskedSize() throws Exception {
        CropImage crop = start(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 64);
        // Expected window for a 400×200 picture: side 0.8 × 200 = 160, left (400−160)/2 = 120, top
        // (200−160)/2 = 20, giving 120,20,280,180.
        assertNotNull(crop.cropWindow);
        // Four fifths of the shorter side, square, centred.
        assertEquals(new Rect(120, 20, 280, 180), crop.cropWindow.getBounds());

        crop.findViewById(R.id.save).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // The bitmap comes back inline: action "inline-data", bitmap under "data", scaled to
        // outputX × outputY (64).
        assertEquals("inline-data", result.getAction());
        Bitmap cropped = result.getParcelableExtra("data");
        assertEquals(64, cropped.getWidth());
        assertEquals(64, cropped.getHeight());
    }

    @Test
    public void draggedWindowStaysInsideThePicture() throws Exception {
        CropImage crop = start(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 64);
        CropImageView view = crop.cropImageView;
        Rect onScreen = crop.cropWindow.bounds;
        float x = onScreen.exactCenterX();
        float y = onScreen.exactCenterY();
        // Starting at the window's centre puts the down event inside it, so the move carries the
        // whole window.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 5000, y + 5000);
        touch(view, MotionEvent.ACTION_UP, x + 5000, y + 5000);
        // A 5000-pixel push stops at the picture's right edge 400 and bottom 200, so left is
        // 400−160 = 240 and top is 200−160 = 40, with the 160 side kept.
        assertEquals(new Rect(240, 40, 400, 200), crop.cropWindow.getBounds());
    }
}
