/*
 * Contract for a game client: connection lifecycle, pause, resume and exit, settings, sending raw
 * data and access to its ClientInfoManager.
 */
package com.jaldeto.games.doudizhu.client;

public interface GameClient {
	void setLevel(int replay);
	void removeListener(GameListener ctx);
	void setTimeout(long suit);
	void connect();
	void setSeat(int coins);
	void onError(String host, int port);
	void pause();
	void resume();
	void exit();
	void setSoundEnabled(boolean hide);
	long getTime();
	void sendData(byte[] data);
	
	boolean isConnected();
	ClientInfoManager getClientInfoManager();
}
