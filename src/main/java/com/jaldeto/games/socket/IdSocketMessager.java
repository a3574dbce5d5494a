package com.jaldeto.games.socket;

import com.jaldeto.games.doudizhu.proto.GameMessage;

import java.net.Socket;

public class IdSocketMessager extends SocketMessager {
	private IdListener listener;
	private int id;

	public IdSocketMessager(Socket socket, String name) {
		super(socket, name);
	}

	public void setListener(IdListener listener) {
		this.listener = listener;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	protected void onMessage(GameMessage message) {
		listener.onMessage(id, message);
	}

	@Override
	protected void onClosed() {
		super.onClosed();
		listener.onClosed(id);
	}
}
