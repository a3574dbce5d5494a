/*
 * Writes packet fields in little-endian byte order over a DataOutputStream, whose own multi-byte
 * writes are big-endian, by reversing each value's bytes first. Strings go out as GBK bytes behind
 * a one-byte length, or a marker plus a short length when long.
 */
package com.jaldeto.games.doudizhu.online.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PacketWriter {

	private DataOutputStream out = null;
	
	public PacketWriter(OutputStream os) {
		out = new DataOutputStream(os);
	}
	
	public void close() throws IOException {
		out.close();
	}
	
	public void flush() throws IOException {
		out.flush();
	}
	
	public void write(byte[] buf) throws IOException {
		out.write(buf);
	}
	
	public void write(byte[] buffer, int offset, int count) throws IOException {
		out.write(buffer, offset, count);
	}
	
	public final void writeByte(int v) throws IOException {
		out.writeByte(v);
	}
	
	public final void writeShort(int v) throws IOException {
		short reverseValue = (short)v;
		short reverseBytes = java.lang.Short.reverseBytes(reverseValue);
		out.writeShort(reverseBytes);
	}
	
	public final void writeInt(int v) throws IOException {
		// writeInt(1) sends 01 00 00 00 rather than the stream's usual 00 00 00 01.
		int reverseBytes = java.lang.Integer.reverseBytes(v);
		out.writeInt(reverseBytes);
	}
	
	public final void writeLong(long v) throws IOException {
		long reverseBytes = java.lang.Long.reverseBytes(v);
		out.writeLong(reverseBytes);
	}
	
	public final void writeChar(int v) throws IOException {
		char reverseValue = (char)v;
		char reverseBytes = java.lang.Character.reverseBytes(reverseValue);
		out.writeChar(reverseBytes);
	}
	
	public final void writeString(String str) throws IOException {
		// null is written as a lone zero length byte, the same bytes an empty string produces.
		if(str == null) {
			writeByte(0);
		} else {
			byte[] buffer = str.getBytes("GBK");
			int bufferLength = buffer.length;
			
			// 0-254是本身长度，255表示随后写入short类型的长度
			if(bufferLength < 255) {
				writeByte(bufferLength);
			} else {
				// For 300 bytes this writes FF, then 2C 01 as the little-endian short; lengths
				// above 65535 keep only their low 16 bits.
				writeByte(255);
				writeShort(bufferLength);
			}
			
			if(bufferLength > 0) {
				write(buffer);
			}
		}
	}
}
