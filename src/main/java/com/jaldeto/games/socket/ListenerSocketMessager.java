/*
 * Hands each decoded message and the close event to one replaceable listener; while none is set
 * they are dropped.
 */
package com.jaldeto.games.socket;

import com.jaldeto.games.doudizhu.proto.GameMessage;

import java.net.Socket;

public class ListenerSocketMessager extends SocketMessager {
	private MessageListener listener;

	public ListenerSocketMessager(Socket socket, String name) {
		super(socket, name);
	}

	public void setListener(MessageListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onMessage(GameMessage message) {
		// Read the field once so a concurrent setListener can't change it between check and call.
		MessageListener l = listener;
		if (l != null) {
			l.onReceive(message);
		}
	}

	@Override
	protected void onClosed() {
		super.onClosed();
		MessageListener l = listener;
		if (l != null) {
			l.onClosed();
		}
	}
}
