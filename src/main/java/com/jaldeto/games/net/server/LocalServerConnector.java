/*
 * In-process ServerConnector: clients bind MessageListeners, and connect requests and client
 * messages are posted to a ServerHandler and processed on that handler's thread. Connected
 * listeners are held in two maps, id to listener and listener to id, which are always updated
 * together. Server-to-client sends call the listener's onReceive directly on the caller's thread.
 */
package com.jaldeto.games.net.server;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.socket.ListenerBinder;
import com.jaldeto.games.socket.MessageListener;

import java.util.HashMap;

public class LocalServerConnector implements ServerConnector, ListenerBinder {
	/**
	 * Static, so ids keep increasing across every connector instance and server restart.
	 */
	private static int idCounter = 0;
	private ServerHandler handler;
	private ServerInfo gameInfo = new ServerInfo();
	/**
	 * Connection id to listener; filled by ServerHandler on connect and emptied on drop, break or
	 * destroy.
	 */
	SparseArray listenersById = new SparseArray();
	/**
	 * Reverse map from listener to id, so a queued client message or break can be traced to its
	 * sender.
	 */
	HashMap idsByListener = new HashMap();
	ServerListener listener;

	/**
	 * Read by ServerHandler to discard queued work once destroyServer has run.
	 */
	boolean serverActive;

	@Override
	public void setListener(ServerListener listener) {
		this.listener = listener;
	}

	@Override
	public ServerInfo getGameInfo() {
		return gameInfo;
	}

	@Override
	public boolean createServer(Context context) {
		// local server is always create success
		handler = new ServerHandler(this);
		if(serverActive) {
			if(DebugConfig.enabled) Log.d("CardTable", "LocalServerConnector.create server, but server is created" + DebugConfig.threadSuffix());
		} else {
			if(DebugConfig.enabled) Log.d("CardTable", "LocalServerConnector.create server." + DebugConfig.threadSuffix());
		}

		serverActive = true;
		return true;
	}

	@Override
	public void destroyServer() {
		if(!serverActive) {
			if(DebugConfig.enabled) Log.d("CardTable", "LocalServerConnector.destroy server, but server is destroyed." + DebugConfig.threadSuffix());
			return;
		}
		if(DebugConfig.enabled) Log.d("CardTable", "LocalServerConnector.destroy server. " + DebugConfig.threadSuffix());
		serverActive = false;
		
		synchronized (this) {
			if(handler != null) {
				for(int i = 0, size = listenersById.size(); i < size; ++i) {
					((MessageListener)listenersById.valueAt(i)).onClosed();
				}
				listenersById.clear();
				idsByListener.clear();
				handler = null;
			}
		}
	}

	@Override
	public void sendMessage(int userId, GameMessage message) {
		if(!serverActive) {
			if(DebugConfig.enabled) Log.d("CardTable", "LocalServerConnector. dispatch message, but serve is not active." + DebugConfig.threadSuffix());
			return;
		}
		
		MessageListener listener = (MessageListener)listenersById.get(userId);
		if(listener == null) {
			if(DebugConfig.enabled) Log.d("CardTable", "LocalServerConnector. dispatch message, but listener is not valid." + DebugConfig.threadSuffix());
			return;
		}
		listener.onReceive(message);
	}
	
	@Override
	public void dropUser(int userId, boolean offline) {
		if(!serverActive) {
			if(DebugConfig.enabled) Log.d("CardTable", "LocalServerConnector. dropUser, but serve is not active." + DebugConfig.threadSuffix());
			return;
		}
		
		MessageListener listener = (MessageListener)listenersById.get(userId);
		if(listener == null) {
			if(DebugConfig.enabled) Log.d("CardTable", "LocalServerConnector. dropUser, but listener is not valid." + DebugConfig.threadSuffix());
			return;
		}
		listener.onClosed();
		listenersById.remove(userId);
		idsByListener.remove(listener);
		this.listener.onUserDisconnected(userId, offline);
	}
	
	@Override
	public void bind(MessageListener listener, Object payload) {
		ListenerMessage message = new ListenerMessage();
		message.listener = listener;
		message.payload = payload;
		
		synchronized (this) {
			if(handler != null) {
				// connect request or client message
				handler.sendMessage(handler.obtainMessage(1, message));
			}
		}
	}

	@Override
	public void unbind(MessageListener listener) {
		synchronized (this) {
			if(handler != null) {
				// listener is broken
				handler.sendMessage(handler.obtainMessage(2, listener));
			}
		}
	}

	/**
	 * Returns the counter value and then increments it, so the first id is 0.
	 */
	final int nextId() {
		synchronized(this) {
			return idCounter++;
		}
	}

}
