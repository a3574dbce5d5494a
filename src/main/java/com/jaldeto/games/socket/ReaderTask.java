/*
 * Runs on a SocketMessager's reader thread, turning the raw input stream into GameMessage objects.
 * run reads chunks of up to 1024 bytes into appendData, which accumulates them in the ReadBuffer
 * and repeats parseFrames while whole frames remain. A frame is a 4-byte big-endian length
 * followed by that many protobuf bytes, as SocketMessager.send writes it.
 */
package com.jaldeto.games.socket;

import android.util.Log;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.proto.GameMessage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class ReaderTask implements Runnable {
	/** Far above any message, three avatars included; a longer frame is refused, not buffered. */
	private static final int MAX_FRAME_LENGTH = 1 << 20;
	final SocketMessager owner;
	private ReadBuffer buffer;

	ReaderTask(SocketMessager owner) {
		this.owner = owner;
		buffer = new ReadBuffer(this);
		
	}

	@Override
	public void run() {
		if (DebugConfig.enabled) {
			Log.d("JaldeTo", owner.name + " SocketMessager. ReadSock : " + ((SocketMessager) owner).socket.getRemoteSocketAddress() + " is running.");
		}
		
		// Starting at the read chunk size means one doubling in appendData always fits a new
		// chunk.
		buffer.data = new byte[1024];	
		buffer.capacity = 1024;
		buffer.length = 0;
		
		try {
			byte[] tempData = new byte[1024];
			int length = 0;
			// Ends on -1 when the peer closes, or by exception once the socket is closed here;
			// either way the owner's onClosed follows.
			while ((length = ((SocketMessager) owner).input.read(tempData)) != -1) {
				if (length > 0) {
					appendData(tempData, length);
				}				
			}
			
        	Log.d("JaldeTo", owner.name + "SocketMessager. ReadSock : " + ((SocketMessager) owner).socket.getRemoteSocketAddress() + " is closed by remote!");            	
		} catch (IOException e) {
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", owner.name + "SocketMessager. ReadSock : exception!!");
				e.printStackTrace();
			}			
		}
		
		owner.onClosed();
		if (DebugConfig.enabled) {
			Log.d("JaldeTo", owner.name + " SocketMessager. ReadSock thread : " + ((SocketMessager) owner).socket.getRemoteSocketAddress() + " is Exiting!!");
		}		
	}
	
	private void appendData(byte[] data, int length) {
		// Chunks are at most 1024 bytes and capacity never drops below 1024, so one doubling
		// suffices: 900 held plus 200 new is 1100 > 1024, giving 2048.
		if (buffer.length + length > buffer.capacity) {
			byte[] newData = new byte[buffer.length];
			System.arraycopy(buffer.data, 0, newData, 0, buffer.length);
			
			buffer.capacity = buffer.capacity * 2;
			buffer.data = new byte[buffer.capacity];
			System.arraycopy(newData, 0, buffer.data, 0, newData.length);
		}
		System.arraycopy(data, 0, buffer.data, buffer.length, length);
		buffer.length += length;
		// 一次性处理完，已经没数据了。
		while (parseFrames());
	}

	private boolean parseFrames() {
		if (buffer.length < 4) {
			return false;
		}

		boolean result = false;
		byte[] data = new byte[4];
		System.arraycopy(buffer.data, 0, data, 0, 4);
		DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
		int len = 0;
		try {
			len = input.readInt();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// A bad length leaves no way to find the next frame, so the buffered bytes are discarded
		// and the connection dropped.
		if (len < 0 || len > MAX_FRAME_LENGTH) {
			if (DebugConfig.enabled) {
				Log.d("JaldeTo", owner.name + " SocketMessager. ReadSock : invalid frame length " + len);
			}
			buffer.length = 0;
			owner.disconnect();
			return false;
		}
		
		// With 10 bytes held and len 3, bytes 4 to 6 are the payload and bytes 7 to 9 move to the
		// front, leaving length 3.
		if (len <= buffer.length - 4) {
			byte[] prcData = new byte[len];			
			System.arraycopy(buffer.data, 4, prcData, 0, len);
			
			byte[] lastData = new byte[buffer.length - 4 - len];
			System.arraycopy(buffer.data, 4 + len, lastData, 0, lastData.length);
			System.arraycopy(lastData, 0, buffer.data, 0, lastData.length);
			buffer.length = lastData.length;
			
			GameMessage senderInfo = new GameMessage();			
			try {
				// A payload that fails to parse is skipped, but its frame is still consumed and
				// true returned so later frames get parsed.
				MessageNano.mergeFrom(senderInfo, prcData);
				owner.onMessage(senderInfo);
			} catch (InvalidProtocolBufferNanoException ex) {
				ex.printStackTrace();
			}		
			
			result = true;
		}

		return result;
	}
}
