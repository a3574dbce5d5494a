/*
 * Reads the socket on its own thread, collects bytes in a ReadBuffer and cuts them into frames.
 * Each frame is an 8-byte header (2-byte payload length, 2-byte packet id, 4-byte context, all
 * little-endian) followed by the payload. Each complete frame is posted to the connector's handler
 * as what 20, and a read that ends or fails posts what 5. The buffer is filled and parsed only on
 * this thread.
 */
package com.jaldeto.games.doudizhu.online.net;

import android.os.Message;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketAddress;

class SocketReadThread implements Runnable {
    final SocketConnector connector;
    
    private ReadBuffer buffer;
    
    SocketReadThread(SocketConnector connector) {
    	this.connector = connector;
    	buffer = new ReadBuffer(this);
    }
    
    @Override
	public void run() {
		SocketAddress remoteAddr = connector.socket.getRemoteSocketAddress();
		if (DebugConfig.enabled) {
		    Log.d("SocketConnector", "::ReadSock <" + remoteAddr + "> is running.");
		}
		connector.handler.sendEmptyMessage(10);
		
		buffer.data = new byte[1024];
		buffer.capacity = 1024;
		buffer.length = 0;
		
		try {
			int n;
			byte[] data = new byte[1024];
			// Each read blocks for up to 1024 bytes; -1 means the peer closed the stream.
			while(( n = connector.reader.read(data)) != -1) {
				if (n > 0) {
					appendData(data, n);
				}
			}
			if (DebugConfig.enabled) {
			    Log.d("SocketConnector", "::ReadSock <" + remoteAddr + "> is closed by remote!");
			}
		} catch (IOException e) {
			if (DebugConfig.enabled) {
			    Log.d("SocketConnector", "::ReadSock <" + remoteAddr + "> exception!!!");
			    e.printStackTrace();
			}
		}
		// A remote close, a reset or a read error loses the connection; the handler skips a local close.
		connector.handler.sendEmptyMessage(5);
		if (DebugConfig.enabled) {
		    Log.d("SocketConnector", "::ReadSock <" + remoteAddr + "> is exiting!!");
		}
	}

    private void appendData(byte[] data, int n) {
		
		// One doubling always suffices: length never exceeds capacity, and n is at most 1024,
		// below which capacity never falls. For example, length 900 plus n 300 is 1200, more than
		// 1024, so capacity becomes 2048.
		if (buffer.length + n > buffer.capacity) {
			byte[] tmp = new byte[buffer.length];
			System.arraycopy(buffer.data, 0, tmp, 0, buffer.length);
			buffer.capacity = buffer.capacity * 2;
			buffer.data = new byte[buffer.capacity];
			System.arraycopy(tmp, 0, buffer.data, 0, tmp.length);
		}
		// After appending, parsing repeats until it fails, so a read holding several frames yields
		// them all, and a partial frame waits for more bytes.
		System.arraycopy(data, 0, buffer.data, buffer.length, n);
		buffer.length += n;
		while(parsePacket());
	}
    
    private boolean parsePacket() {
		boolean packetParsed = false;
		int dataLengthReserved = 8; //2+2+4;
		
		if (buffer.length >= dataLengthReserved) {
			byte[] packetReserved = new byte[dataLengthReserved];
			System.arraycopy(buffer.data, 0, packetReserved, 0, dataLengthReserved);
			
			int dataLength = 0;
			int pid = 0;
			int pcontext = 0;
			
			PacketReader readStream = new PacketReader(new ByteArrayInputStream(packetReserved));
			try {
				dataLength = readStream.readChar();
				pid = readStream.readChar();
				pcontext = readStream.readInt();
			} catch (IOException e) {
				e.printStackTrace();
				return packetParsed;
			} finally {
				try {
					readStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// Only a full payload is taken. With a buffer length of 20 and dataLength 10, bytes 8
			// to 17 form the payload, the 2 bytes left over move to the front, and length becomes
			// 2.
			if (dataLength <= buffer.length - dataLengthReserved) {
				byte[] orginalData = new byte[dataLength];
				System.arraycopy(buffer.data, dataLengthReserved, orginalData, 0, dataLength);
				byte[] tmp = new byte[buffer.length - dataLengthReserved - dataLength];
				System.arraycopy(buffer.data, dataLengthReserved + dataLength, tmp, 0, tmp.length);
				System.arraycopy(tmp, 0, buffer.data, 0, tmp.length);
				buffer.length = tmp.length;
				
				Message msg = connector.handler.obtainMessage(20, pid, pcontext, orginalData);
				connector.handler.sendMessage(msg);

				packetParsed = true;
			}
		}
		
		return packetParsed;
	}
}
