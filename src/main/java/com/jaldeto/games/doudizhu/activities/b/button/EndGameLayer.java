/*
 * Abstract base for an end-of-game text overlay tied to one seat. Update is called each frame and
 * catches the step into GAME_END: it captures records when this seat played last, takes the seat's
 * cards and starts a 180-frame timer. Draw first calls the subclass reset during either end phase.
 * If a player is set, it then draws the coin label and calls measure, then layout. Subclasses
 * supply reset, setText, measure and layout; fitTextSize is a shared sizing helper.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.GameMode;
import com.jaldeto.games.doudizhu.bubble.GamePhase;
import com.jaldeto.games.doudizhu.client.ClientInfo;

import java.util.List;

public abstract class EndGameLayer {
    protected GameLogic game;
    protected TextPosition position;
    protected UiView canvas;
    protected Paint textPaint;

    /**
     * Stays -1 until a seat is assigned.
     */
    protected int seatIndex = -1;
    protected boolean gameEnded;
    /**
     * Counts down once per update from 180 to 0.
     */
    protected int displayFrames;
    protected List results;
    protected List winners;
    protected ClientInfo player;

    public void initialize(GameLogic game) {
        this.game = game;
        this.position = new TextPosition();
        UiScale sc = UiScale.getInstance();
        textPaint = new Paint();
        // 0xca equals 202, the same dimension used by newTitlePaint.
        textPaint.setTextSize(sc.getDimension(0xca));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFF29AAE7);
        winners = null;
        results = null;
        displayFrames = 0;
        seatIndex = -1;
    }

    public void draw(final UiView canvas) {
        GamePhase phase = game.getGameState().getPhase();
        if (phase == GamePhase.GAME_END || phase == GamePhase.GAME_EXIT_END) {
            reset();
        }
        if (player != null) {
            // Stored so drawLabel and the subclass hooks can draw onto it.
            this.canvas = canvas;
            drawLabel();
            measure();
            layout();
        }
    }

    public void update() {
        boolean ended = gameEnded;
        gameEnded = game.getGameState().getPhase() == GamePhase.GAME_END;
        // Fires only on the update where the phase first becomes GAME_END. winners stays null
        // unless this seat made the last play.
        if (!ended && gameEnded) {
            if (game.getGameState().getLastPlaySeat() == seatIndex) {
                winners = game.getGameState().getRecords();
            } else {
                winners = null;
            }
            results = game.getGameState().getPlayerCards(seatIndex);
            displayFrames = 180;
        }
        if (displayFrames > 0) {
            displayFrames--;
        }
    }

    protected void drawLabel() {
        final String coins = "" + this.player.coins;
        setText(coins);
        // Coins are hidden only in ONLINE_JOIN_GAME for a player other than the host chair;
        // setText still receives them.
        if (game.getGameState().getMode() != GameMode.ONLINE_JOIN_GAME || game.getHostChairId() == player.chairId) {
            canvas.drawText(position.x, position.y, coins, textPaint);
        }
    }

    /** The bold white paint of a side seat's nickname, at its full size. */
    static Paint newTitlePaint() {
        Paint paint = new Paint();
        paint.setTextSize(UiScale.getInstance().getDimension(202));
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        return paint;
    }

    // Binary search for the largest text size at which the text still fits into maxWidth.
    public static float fitTextSize(final Paint paint, final String text, final float maxWidth, final float minSize, final float maxSize) {
        float lower = minSize;
        float fitted = minSize;
        // Each step moves a bound one unit past mid, so the result is within about one unit. An
        // exact width match returns at once, and if nothing fits, minSize comes back. The paint
        // ends at the last size tried, so callers must apply the returned size. Example: min 10,
        // max 30, with text fitting up to size 22. It tries 20 (fits), then 25.5, then 22.75 (too
        // wide), then 21.375 (fits), and returns 21.375.
        for (float upper = maxSize; lower < upper;) {
            final float mid = (upper + lower) / 2.0f;
            paint.setTextSize(mid);
            final float width = paint.measureText(text);
            if (width > maxWidth) {
                upper = mid - 1.0f;
            }
            else {
                if (!(width < maxWidth)) {
                    return mid;
                }
                lower = mid + 1.0f;
                fitted = mid;
            }
        }
        return fitted;
    }

    /**
     * Called on every draw while the phase is GAME_END or GAME_EXIT_END.
     */
    abstract void reset();

    abstract void setText(final String p0);

    abstract void layout();

    abstract void measure();
}
