package com.jaldeto.games.doudizhu.online.net;

public interface RequestResultListener {
	public void onData(int result, int requestId, byte[] data);
}
