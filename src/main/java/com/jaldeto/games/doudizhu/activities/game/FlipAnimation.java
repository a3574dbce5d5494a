/*
 * Tracks the time-based progress of a Y-axis flip and builds a transform matrix from it. Callers
 * set a duration, call start, then call update each frame before reading progress or asking for a
 * matrix. Progress runs from 0 up to a cap of 2, and finished turns true once the cap is reached.
 */
package com.jaldeto.games.doudizhu.activities.game;

import android.graphics.Camera;
import android.graphics.Matrix;

public class FlipAnimation {

    private long startTime;

    private long duration;

    private float progress = 0;

    private boolean finished;

    private Camera camera = new Camera();

    public FlipAnimation() {
        super();
    }

    public boolean isFinished() {
        return finished;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        progress = 0;
        finished = false;
    }

    public void update() {
        // Progress is elapsed time over duration, so 2 means twice the duration has passed; for
        // example, a 500 ms duration with 750 ms elapsed gives 1.5.
        progress = (System.currentTimeMillis() - startTime) / (float) duration;
        if (progress > 2) {
            progress = 2;
            finished = true;
        }
    }

    public float getProgress() {
        return progress;
    }

    public Matrix getFlipMatrix(int startDegree, int endDegree, int cx, int cy, int w, int h) {
        Matrix matrix;
        // The angle interpolates linearly by progress, so start 0, end 90 and progress 1.5 give
        // 135 degrees, past the end angle.
        float degree = startDegree + ((float) (endDegree - startDegree) * progress);
        int HALF_OF_WIDTH = w / 2;
        int HALF_OF_HEIGHT = h / 2;
        matrix = new Matrix();
        camera.save();
        camera.rotateY(degree);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the centre before the camera rotation and back afterwards turns the
        // image about its middle rather than its top-left corner; the last translate then places
        // it at cx, cy.
        matrix.preTranslate(-HALF_OF_WIDTH, -HALF_OF_HEIGHT);
        matrix.postTranslate(HALF_OF_WIDTH, HALF_OF_HEIGHT);
        matrix.postTranslate(cx, cy);
        return matrix;
    }

}
