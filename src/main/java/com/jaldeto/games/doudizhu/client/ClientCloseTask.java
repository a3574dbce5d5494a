/*
 * Runnable that stops the owner's game client, logs when debugging, then quits the owner's thread,
 * so the client is stopped before its thread is told to quit.
 */
package com.jaldeto.games.doudizhu.client;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

class ClientCloseTask implements Runnable {

	final AndroidClient client;
	
	ClientCloseTask( AndroidClient c ){
		client = c;
	}
	
	@Override
	public void run() {
		client.client.stop();
		if ( DebugConfig.enabled )
		Log.d("AcmeStudio", "AndroidClient "+client.playerName+": GameClient closed, thread quit." + DebugConfig.threadSuffix() );
		client.thread.quit();
	}

}
