/*
 * Stand-in for the maker's 2D framework com.june.game.uiframework, which can't be had here:
 * a small working replacement with only the members the game calls.
 */
package com.june.game.uiframework.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.june.game.uiframework.GameScreen;
import com.june.game.uiframework.GameScreenHost;
import com.june.game.uiframework.ScreenMetrics;
import com.june.game.uiframework.TouchEvent;
import com.june.game.uiframework.UiView;

/**
 * The game's render view. While resumed, every frame updates the host's current screen and, when
 * the screen asks for it (or is new), draws it into a frame buffer of screen size, which is then
 * shown scaled to the view; with no screen the logo is shown. Touches go to the screen as
 * TouchEvents in frame-buffer pixels.
 */
public class GameFastRenderView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bufferRect = new Rect();
    private final Rect viewRect = new Rect();
    private GameScreenHost host;
    private Bitmap logo;
    private Bitmap frameBuffer;
    private UiView uiView;
    private GameScreen lastScreen;
    private boolean running;
    private int touchSlop;
    private float downX, downY;
    private boolean moved;

    public GameFastRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the screen size from the activity's display and the logo to show while there is no
     * screen. The activity names the screen to run when it is a GameScreenHost.
     */
    public void init(Activity activity, Bitmap logo) {
        this.logo = logo;
        this.host = activity instanceof GameScreenHost ? (GameScreenHost) activity : null;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenMetrics.getInstance().update(metrics);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void resume() {
        running = true;
        lastScreen = null;
        invalidate();
    }

    public void pause() {
        running = false;
    }

    private GameScreen currentScreen() {
        return host != null ? host.getGameScreen() : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ScreenMetrics metrics = ScreenMetrics.getInstance();
        if (frameBuffer == null || frameBuffer.getWidth() != metrics.getScreenWidth()
                || frameBuffer.getHeight() != metrics.getScreenHeight()) {
            frameBuffer = Bitmap.createBitmap(Math.max(1, metrics.getScreenWidth()),
                    Math.max(1, metrics.getScreenHeight()), Bitmap.Config.ARGB_8888);
            uiView = new UiView(new Canvas(frameBuffer));
            lastScreen = null;
        }
        if (running) {
            GameScreen screen = currentScreen();
            if (screen == null) {
                drawLogo();
            } else if (screen.update() || screen != lastScreen) {
                screen.draw(uiView);
            }
            lastScreen = screen;
            postInvalidateOnAnimation();
        }
        bufferRect.set(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        viewRect.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frameBuffer, bufferRect, viewRect, paint);
    }

    private void drawLogo() {
        Canvas canvas = uiView.getCanvas();
        canvas.drawColor(Color.BLACK);
        if (logo != null) {
            canvas.drawBitmap(logo, (frameBuffer.getWidth() - logo.getWidth()) / 2,
                    (frameBuffer.getHeight() - logo.getHeight()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GameScreen screen = running ? currentScreen() : null;
        if (screen == null || frameBuffer == null) {
            return false;
        }
        TouchEvent touch = new TouchEvent();
        touch.x = (int) (event.getX() * frameBuffer.getWidth() / getWidth());
        touch.y = (int) (event.getY() * frameBuffer.getHeight() / getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                screen.onTouchDown(touch);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                touch.moved = moved;
                screen.onTouchMove(touch);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touch.moved = moved;
                screen.onTouchUp(touch);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
