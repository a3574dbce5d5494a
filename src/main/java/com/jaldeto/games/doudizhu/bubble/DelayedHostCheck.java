/*
 * Runnable posted by scheduleAutoPlay that, once the delay elapses, calls the listener's
 * flushDelayedAction.
 */
package com.jaldeto.games.doudizhu.bubble;

class DelayedHostCheck implements Runnable {
	
	final GameEventListener listener;
	DelayedHostCheck(GameEventListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.flushDelayedAction();
	}
}
