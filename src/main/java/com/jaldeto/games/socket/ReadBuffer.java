/*
 * Byte store for one ReaderTask: length used bytes out of capacity.
 */
package com.jaldeto.games.socket;

class ReadBuffer {
	public byte[] data;
	public int capacity;
	public int length;
	final ReaderTask reader;

	ReadBuffer(ReaderTask reader){ this.reader = reader; };
}
