package com.jaldeto.games.doudizhu.activities.crop;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs a job off the UI thread, then closes its progress dialog on the handler's thread.
 */
class ProgressJob implements Runnable {
	final MonitoredActivity activity;
	final Runnable job;
	final ProgressDialog dialog;
	final Handler handler;

	ProgressJob(MonitoredActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
		this.activity = activity;
		this.job = job;
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			job.run();
		} finally {
			handler.post(new Runnable() {
				public void run() {
					// The dialog may be gone with its activity already.
					if (dialog.getWindow() != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
