/*
 * Runnable that resends the ready message through the owner's sendReady.
 */
package com.jaldeto.games.doudizhu.client;

class ReadyRetryTask implements Runnable {

	final AndroidClient client;

	ReadyRetryTask(AndroidClient c) {
		client = c;
	}

	@Override
	public void run() {
		client.sendReady();
	}

}
