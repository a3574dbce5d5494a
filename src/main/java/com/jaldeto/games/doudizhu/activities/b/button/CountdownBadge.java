/*
 * Draws a per-seat turn countdown: a filled circle with a ring and a number, placed next to a
 * player's seat. Each frame, tick first consumes two one-shot flags on GameLogic. gameStarted
 * resets the badge and pendingShow starts it for lastActionChair with lastActionValue. It then
 * lowers the count once per accumulated second, starts the ring blink at 8 and hides the badge
 * once the count drops below 0. Tick returns true when anything visible changed. Draw renders only
 * while the badge is visible and its seat holds a player.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;
import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.bubble.ScoreSource;
import com.jaldeto.games.doudizhu.client.ClientInfo;

public class CountdownBadge {
    private BlinkTimer blink;
    private Context context;
    private GameLogic game;
    private Point center;
    private int count;
    private float lastTick;
    private float elapsed;
    private boolean running;
    private boolean visible;
    private int startCount;
    private int seat;
    private float radius;
    private Paint circlePaint;
    private Paint textPaint;

    public CountdownBadge() {
        this.center = new Point();
        this.blink = new BlinkTimer(this);
    }

    public void setup(final GameLogic game, final Context context) {
        this.game = game;
        this.context = context;
        // Radius is a quarter of the logo width; the number's text size is 1.4 times the radius.
        this.radius = TableLayout.dizhuLogoWidth / 4;
        this.textPaint = new Paint();
        this.textPaint.setTextSize(radius * 1.4f);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.textPaint.setStyle(Paint.Style.FILL);
        // A colour of -1 is opaque white.
        this.textPaint.setColor(-1);
        (this.circlePaint = new Paint()).setAntiAlias(true);
        this.circlePaint.setColor(0xCC001F3E);
        this.circlePaint.setStyle(Paint.Style.FILL);
        // Reset leaves the badge hidden with seat -1, so draw shows nothing until start is called.
        reset();
    }

    public boolean isSeatOccupied() {
        final ScoreSource table = game.getHostInfo();
        return table != null && table.getPlayerInfo(seat) != null;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public boolean tick(final float t) {
        boolean dirty = false;
        // Both flags are cleared once handled, so each request acts only once. The reset runs
        // before the start, so when both flags are set in the same frame, the new countdown
        // survives.
        if (game.gameStarted) {
            reset();
            game.gameStarted = false;
        }
        if (game.pendingShow) {
            start(game.lastActionChair, game.lastActionValue);
            game.pendingShow = false;
        }
        if (this.running) {
            this.elapsed += t;
            // Seconds come from summed frame times. lastTick takes the current total, so any
            // surplus beyond a second is dropped. With 0.3 s frames, the steps fall at 1.2 s, 2.4
            // s and so on.
            if (this.elapsed - this.lastTick >= 1.0f) {
                this.lastTick = this.elapsed;
                --this.count;
                // Reset sets count to 0, so the check for 8 below cannot fire on the same step.
                if (this.count < 0) {
                    reset();
                }
                // Starting at 15, the blink begins after seven steps and runs until the badge
                // hides.
                if (this.count == 8) {
                    this.blink.start();
                }
                dirty = true;
            }
            // The blink only advances while the countdown runs.
            if (this.blink.tick(t)) {
                dirty = true;
            }
        }
        return dirty;
    }

    public void draw(final UiView canvas) {
        if (!this.visible || !this.isSeatOccupied()) {
            return;
        }
        final Canvas graphics = canvas.getCanvas();
        final String text = "" + this.count;
        final Paint.FontMetricsInt fontMetrics = this.textPaint.getFontMetricsInt();
        final Rect bounds = new Rect();
        this.textPaint.getTextBounds(text, 0, text.length(), bounds);
        // The number is centred in a box of center.y plus or minus half the radius.
        final int textHeight = (int)(this.radius * 0.5f);
        this.circlePaint.setColor(0xCC001F3E);
        this.circlePaint.setStyle(Paint.Style.FILL);
        graphics.drawCircle((float)this.center.x, (float)this.center.y, this.radius, this.circlePaint);
        // -65536 is opaque red, used while the blink is lit; otherwise the ring keeps a fixed
        // colour.
        final int ringColor = this.blink.isLit() ? -65536 : -4345787;
        this.circlePaint.setColor(ringColor);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStrokeWidth(2.0f);
        // The ring's stroke is 2 dp converted to pixels.
        this.circlePaint.setStrokeWidth(StartActivity.convertDpToPixel(2.0f, this.context));
        graphics.drawCircle((float)this.center.x, (float)this.center.y, this.radius, this.circlePaint);
        final int top = this.center.y - textHeight;
        // This places the font's line box in the middle of the box. Example: radius 40 gives a box
        // 40 px high. With font top -30 and bottom 8, the gap is (40 - 38) / 2 = 1, so the
        // baseline is top + 1 + 30 = center.y + 11.
        final int toton = top + (this.center.y + textHeight - top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(this.center.x, toton, text, this.textPaint);
    }

    /**
     * Stopping the blink makes a restarted countdown begin with a steady ring; the centre is
     * recomputed for the new seat.
     */
    public void start(final int seat, final int count) {
        this.setSeat(seat);
        this.setStartCount(count);
        this.updateCenter();
        this.blink.stop();
        this.setVisible(true);
        this.setRunning(true);
    }

    /**
     * The seat is matched against the chairId of three ClientInfo entries. scoreBoard puts the
     * badge on the left at the button row, deck puts it at the top left below the logo, and
     * lastCards mirrors that at the top right. With no match it goes 10 dp off-screen at top left.
     * When host info is null, the old centre is kept.
     */
    public void updateCenter() {
        final ScoreSource table = this.game.getHostInfo();
        if (table != null) {
            final ClientInfo scoreBoard = table.getScoreBoard();
            final ClientInfo deck = table.getDeck();
            final ClientInfo lastCards = table.getLastCards();
            final int margin = (int)StartActivity.convertDpToPixel(10.0f, this.context);
            int centerX = -margin;
            int centerY = -margin;
            if (scoreBoard != null && this.seat == scoreBoard.chairId) {
                centerX = TableLayout.margin + TableLayout.dizhuLogoWidth;
                centerY = TableLayout.buttonsTop;
            }
            else if (deck != null && this.seat == deck.chairId) {
                centerX = TableLayout.margin + TableLayout.dizhuLogoWidth;
                centerY = TableLayout.margin + TableLayout.dizhuLogoHeight;
            }
            else if (lastCards != null && this.seat == lastCards.chairId) {
                centerX = TableLayout.screenWidth - TableLayout.margin - TableLayout.dizhuLogoWidth;
                centerY = TableLayout.margin + TableLayout.dizhuLogoHeight;
            }
            this.center.set(centerX, centerY);
        }
    }

    public void setRunning(final boolean running) {
        this.running = running;
    }

    public void setSeat(final int seat) {
        this.seat = seat;
    }

    public void setStartCount(final int count) {
        // count and startCount always start equal.
        this.count = (this.startCount = count);
    }

    /**
     * Leaves the badge hidden, stopped and tied to seat -1, with a count of 0.
     */
    public void reset() {
        this.elapsed = 0.0f;
        this.lastTick = 0.0f;
        this.blink.stop();
        this.setVisible(false);
        this.setRunning(false);
        this.setStartCount(0);
        this.setSeat(-1);
    }
}
