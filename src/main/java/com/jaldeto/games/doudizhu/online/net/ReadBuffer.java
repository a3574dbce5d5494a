/*
 * Growable receive buffer: data holds length valid bytes within capacity.
 */
package com.jaldeto.games.doudizhu.online.net;

class ReadBuffer {
	public int length;
	public int capacity;
	public byte[] data;
	
	final SocketReadThread owner;
	ReadBuffer(SocketReadThread owner) {
		this.owner = owner;
	}
}
