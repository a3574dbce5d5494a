/*
 * Opens the socket on a worker thread so the blocking connect stays off the handler thread, then
 * reports the outcome to SocketConnectorHandler.
 */
package com.jaldeto.games.doudizhu.online.net;

import android.os.Message;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

import java.net.Socket;

class SocketConnectTask implements Runnable {
	final SocketConnector connector;
	SocketConnectTask(SocketConnector connector) {
		this.connector = connector;
	}
	
	@Override
	public void run() {
		// Read when the thread runs; connect sets them before starting it.
		String host = connector.address.host;
		int port = connector.address.port;
		
        boolean connected = false;
        Socket socket = null;
        try {
        	socket = new Socket(host, port);
            connected = true;
		} catch (Exception e) {
			if (DebugConfig.enabled) {
			    Log.d("SocketConnector", "Conenect server exception. #" + e);
			}
		}

		// Success posts what 2 with the socket; any failure posts what 3.
		if (connected) {
		    Message msg = connector.handler.obtainMessage(2, socket);
            connector.handler.sendMessage(msg);
		} else {
		    connector.handler.sendEmptyMessage(3);
		}
	}
}
