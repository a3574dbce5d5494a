/*
 * Runnable that sends the ready message through the client's sendReady.
 */
package com.jaldeto.games.doudizhu.client;

class SendReadyTask implements Runnable {

	final AndroidClient client;

	SendReadyTask(AndroidClient c) {
		client = c;
	}

	@Override
	public void run() {
		client.sendReady();
	}
}
