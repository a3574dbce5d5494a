package com.jaldeto.games.doudizhu.client;

/**
 * Raw byte channel: open, close, write bytes and read bytes back.
 */
public interface NetworkChannel {
	void open();
	void close();
	void write(byte[] data);
	byte[] read();
}
