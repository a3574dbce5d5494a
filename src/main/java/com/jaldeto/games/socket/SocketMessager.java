/*
 * Owns one TCP socket carrying length-prefixed GameMessage frames. The constructor opens both
 * streams and starts a ReaderTask thread that calls onMessage and onClosed, while send writes
 * frames on the caller's thread. closeSocket runs its body at most once, so disconnect, a send
 * failure and the reader's end can all reach it.
 */
package com.jaldeto.games.socket;

import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.proto.GameMessage;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public abstract class SocketMessager {
	InputStream input;
	private DataOutputStream output;
	Socket socket;
	private boolean closed;
	String name;

	public SocketMessager(Socket socket, String name) {
		this.name = name;
		this.socket = socket;
		try {
			input = this.socket.getInputStream();
			output = new DataOutputStream(this.socket.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}

		closed = false;
		// The reader starts before a subclass constructor finishes, so onMessage may run before
		// subclass fields are set.
		Thread t = new Thread(new ReaderTask(this));
		t.setName(name);
		t.start();
	}

	public void send(GameMessage message) {
		if (closed) {
			return;
		}

		byte[] data = MessageNano.toByteArray(message);
		try {
			// Writes the 4-byte big-endian length that ReaderTask.parseFrames reads ahead of the
			// protobuf bytes.
			output.writeInt(data.length);
			output.write(data);
			output.flush();
		} catch (IOException exception) {
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", name + " SocketMessager. Send message Eexception!!! ");
			}
			exception.printStackTrace();
			onClosed();
		}
	}
	
	protected abstract void onMessage(GameMessage message);

	public void disconnect() {
		if (DebugConfig.enabled) {
			Log.d("JaldeTo", name + " SocketMessager. Disconnect socket.");
		}

		closeSocket();
	}

	private synchronized void closeSocket() {
		if (closed) {
			return;
		}

		if (DebugConfig.enabled) {
			Log.d("JaldeTo", name + " SocketMessager. Clean socket.");
		}

		// Set under the lock before closing, so any later caller returns early even if a close
		// throws.
		closed = true;
		try {
			input.close();
			output.close();
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void onClosed() {
		closeSocket();
	}
}
