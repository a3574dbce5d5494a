package com.jaldeto.games.socket;

import com.jaldeto.games.doudizhu.proto.GameMessage;

import java.net.Socket;

public class IdSocketMessager extends SocketMessager {
	private IdListener listener;
	private int id;

	public IdSocketMessager(Socket socket, String name) {
		super(socket, name);
	}

	public synchronized void setListener(IdListener listener) {
		this.listener = listener;
		notifyAll();
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The reader thread starts in the constructor, so a message can arrive before the owner has
	 * set the listener: wait for it.
	 */
	private synchronized IdListener awaitListener() {
		while (listener == null) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		return listener;
	}
	
	@Override
	protected void onMessage(GameMessage message) {
		awaitListener().onMessage(id, message);
	}

	@Override
	protected void onClosed() {
		super.onClosed();
		awaitListener().onClosed(id);
	}
}
