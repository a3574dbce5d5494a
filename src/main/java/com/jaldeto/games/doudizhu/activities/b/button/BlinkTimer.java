/*
 * Drives the blinking of the countdown badge's ring. Each call to tick advances the pattern by the
 * frame time and reports whether the lit state changed, so the owner knows to redraw. Start and
 * stop switch the pattern on and off.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

class BlinkTimer {
    final CountdownBadge owner;
    public float elapsed;
    public boolean lit;
    public boolean active;
    public int frames;

    BlinkTimer(CountdownBadge owner)
    {
        this.owner = owner;
        this.active = false;
    }

    /**
     * While frames is positive, the lit state flips every 0.15 s, and frames drops on each
     * lit-to-dark flip. Once frames reaches 0, it stays dark for 0.4 s and then restarts. Trace
     * from start: dark at 0.15, lit at 0.30, dark at 0.45, dark until 0.85, then lit again.
     */
    public boolean tick(final float dt) {
        if (this.active) {
            this.elapsed += dt;
            if (this.frames <= 0) {
                final boolean changed = this.lit;
                this.lit = false;
                if (this.elapsed >= 0.4f) {
                    this.elapsed = 0.0f;
                    this.frames = 2;
                    this.lit = true;
                    return true;
                }
                return changed;
            }
            else if (this.elapsed >= 0.15f) {
                this.elapsed = 0.0f;
                if (this.lit) {
                    --this.frames;
                }
                this.lit = !this.lit;
                return true;
            }
        }
        return false;
    }

    public void start() {
        this.active = true;
        this.elapsed = 0.0f;
        this.frames = 2;
        this.lit = true;
    }

    public void stop() {
        this.active = false;
    }

    public boolean isLit() {
        return this.active && this.lit;
    }
}
