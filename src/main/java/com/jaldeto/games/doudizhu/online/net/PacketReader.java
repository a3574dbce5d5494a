/*
 * Reads little-endian values from a stream: DataInputStream reads big-endian, and each multi-byte
 * result is byte-reversed, so bytes 01 00 00 00 give readInt 1.
 */
package com.jaldeto.games.doudizhu.online.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PacketReader {

    private DataInputStream input = null;

    public PacketReader(InputStream inputStream) {
	input = new DataInputStream(inputStream);
    }
    
    public int available() throws IOException {
		return input.available();
    }
    
    public void close() throws IOException {
		input.close();
    }

    public final int read(byte b[]) throws IOException {
		return input.read(b);
    }

    public final int readRange(byte b[], int off, int len) throws IOException {
		return input.read(b, off, len);
    }

    public final byte readByte() throws IOException {
    	return input.readByte();
    }

    public final short readShort() throws IOException {
    	int value;
        value = input.readShort();
        return Short.reverseBytes((short)value);
    }

    public final int readInt() throws IOException {
    	return Integer.reverseBytes(input.readInt());
    }

    public final long readLong() throws IOException {
    	return Long.reverseBytes(input.readLong());
    }

    public final int readUnsignedByte() throws IOException {
		return input.readUnsignedByte();
    }

    /**
     * Returns the unsigned 16-bit value, 0 to 65535, as an int.
     */
    public final int readChar() throws IOException {
    	return Character.reverseBytes(input.readChar());
    }

    /**
     * Reads a length-prefixed GBK string. A first byte of 0xFF means a 16-bit little-endian length
     * follows, so FF 2C 01 announces 300 bytes; otherwise that byte is the length, as in 03
     * followed by three bytes. A length beyond available() is cut down to it, and with nothing
     * available the result is empty.
     */
    public final String readString() throws IOException {
		int strLen = 0;
		String resultStr = "";
		
		if(input.available() > 0) {
			strLen = this.readUnsignedByte();
			if(strLen == 0xFF) {
				strLen = this.readChar();
			}
			if (strLen > this.available()) {
				/// Length Error.
				strLen = this.available();
			}
			if (strLen > 0) {
				byte[] textBytes = new byte[strLen];
				this.read(textBytes);
				resultStr = new String(textBytes, "GBK");
			}
		}
		
		return resultStr;
    }
}
