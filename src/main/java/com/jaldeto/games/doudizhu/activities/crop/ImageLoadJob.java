package com.jaldeto.games.doudizhu.activities.crop;

import java.util.concurrent.CountDownLatch;

/**
 * Worker side of the image load: has the crop window built on the UI thread and waits for it, so
 * the progress dialog stays up until the window exists.
 */
class ImageLoadJob implements Runnable {
	final CropImage owner;

	ImageLoadJob(CropImage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final CountDownLatch built = new CountDownLatch(1);
		owner.handler.post(new Runnable() {
			public void run() {
				try {
					owner.cropAction.run();
				} finally {
					built.countDown();
				}
			}
		});
		try {
			built.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		owner.finished = true;
	}
}
