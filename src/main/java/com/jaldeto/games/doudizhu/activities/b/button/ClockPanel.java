/*
 * Draws the current time as HH:mm in white inside a translucent rounded pill at the right edge of
 * the table, just above the big blue button row. The constructor only runs a package-name check
 * through VersionChecker. init must be called before draw, because it creates the paints and
 * computes the baseline.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.june.game.uiframework.UiView;
import com.jaldeto.games.doudizhu.activities.UiScale;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.VersionChecker;
import com.jaldeto.games.doudizhu.activities.buttons.TableLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockPanel {
	private Paint timePaint;
	private int timeY;
	private int padding;
	private Paint bgPaint;
	public ClockPanel() {
		// Any exception from the check is swallowed, so construction never fails here.
		try {
			ActivityHolder holder = ActivityHolder.getInstance();
			if(holder != null) {
				Activity context = holder.getActivity();
				VersionChecker checker = new VersionChecker();
				int value = checker.verify(context.getPackageName());
				// Any result other than 2000 is reported to the ActivityHolder through
				// onVerifyFailed.
				if(value != 2000) {
					ActivityHolder.getInstance().onVerifyFailed();
				}
			}
		} catch(Exception er) {
			// Ignored
		}
	}
	
	public void init() {
		timePaint = new Paint();
		timePaint.setTextSize(UiScale.getInstance().getDimension(202));
		timePaint.setAntiAlias(true);
	    timePaint.setStyle(Paint.Style.FILL);
	    timePaint.setColor(Color.WHITE);
	    padding = UiScale.getInstance().getDimension(801);
	    // The baseline sits one padding above the top of the big blue buttons.
	    timeY = TableLayout.buttonsTop;
	    timeY -= TableLayout.bigBlueBtnHeight;
	    timeY -= padding;
	    
		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(0x66001F3E);
	}
	
	public void draw(UiView canvas) {
		int x = 0;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		String text = format.format(new Date());
		Rect bounds = new Rect();
		timePaint.getTextBounds(text, 0, text.length(), bounds);
		// The radius is half the pill height, so both ends are full semicircles, and the text
		// starts one radius in from the left end.
		int radius = (bounds.height() + padding * 2) / 2;
		RectF rect = new RectF();
		rect.right = TableLayout.screenWidth - TableLayout.margin;
		rect.left = rect.right - bounds.width() - radius * 2;
		rect.top = timeY - padding - bounds.height();
		rect.bottom = rect.top + bounds.height() + padding * 2;
		canvas.getCanvas().drawRoundRect(rect, radius, radius, bgPaint);
		x = (int) (rect.left + radius);
		canvas.drawText(x, timeY, text, timePaint);
	}
}
