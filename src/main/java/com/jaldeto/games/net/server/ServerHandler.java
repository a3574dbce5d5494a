/*
 * Processes the connector's queued work on the handler's Looper thread: what 1 registers a new
 * client or forwards a client message, and what 2 unregisters a broken listener. It reads and
 * writes the connector's package-private maps and flag directly, so every ServerListener callback
 * from here runs on this thread. Both cases do nothing once the connector is inactive.
 */
package com.jaldeto.games.net.server;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaldeto.games.doudizhu.model.FlagCount;
import com.jaldeto.games.doudizhu.model.ValueLabel;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.socket.MessageListener;

class ServerHandler extends Handler {
	private LocalServerConnector server;

	public ServerHandler(LocalServerConnector server) {

		this.server = server;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// connect request or client message
		case 1: {
			if (!server.serverActive) {
				if (DebugConfig.enabled) {
					Log.d("CardTable", "LocalServerConnector. message arrived, but serve is not active." + DebugConfig.threadSuffix());
				}
				break;
			}
			ListenerMessage listenerMessage = (ListenerMessage) msg.obj;
			// A ValueLabel payload is a connect request: the listener gets a new id, receives a
			// FlagCount built from the active flag, true at this point, and the label's code as
			// its reply, and only then is the ServerListener told of the user, with the label as
			// name.
			if (listenerMessage.payload instanceof ValueLabel) {
				ValueLabel tag = (ValueLabel) listenerMessage.payload;
				// generate the id
				int id = server.nextId();
				server.listenersById.put(id, listenerMessage.listener);
				server.idsByListener.put(listenerMessage.listener, id);

				// return to client the connect result
				if (DebugConfig.enabled) {
					Log.d("CardTable", "LocalServerConnector. Receive CLIENT_LOCAL_CONNECT_SERVER message." + DebugConfig.threadSuffix());
				}
				FlagCount m = new FlagCount(server.serverActive, tag.code);
				listenerMessage.listener.onReceive(m);

				server.listener.onUserConnected(id, tag.label);
			} else {
				// The sender's id comes from the listener-to-id map that was filled at connect.
				// A listener dropped since then has no id, and its message is ignored.
				Integer senderId = (Integer) server.idsByListener.get(listenerMessage.listener);
				if (senderId != null)
					server.listener.onMessageReceived(senderId, (GameMessage) listenerMessage.payload);
			}
		}
		break;

		// listener is broken
		case 2: {
			if (!server.serverActive) {
				if (DebugConfig.enabled) {
					Log.d("CardTable", "LocalServerConnector. messager is broken, but serve is not active." + DebugConfig.threadSuffix());
				}
				break;
			}
			// A listener already removed by dropUser or destroyServer has no id here and is
			// ignored, so the same user is not reported disconnected twice.
			Integer id = (Integer) server.idsByListener.get(msg.obj);
			MessageListener listener = id == null ? null : (MessageListener) server.listenersById.get(id);
			if (listener == null) {
				if (DebugConfig.enabled) {
					Log.d("CardTable", "LocalServerConnector. messager is broken, but listener is not valid." + DebugConfig.threadSuffix());
				}
				break;
			}

			if (DebugConfig.enabled) {
				Log.d("CardTable", "LocalServerConnector. messager is broken : " + id + " " + DebugConfig.threadSuffix());
			}
			server.listenersById.remove(id);
			server.idsByListener.remove(msg.obj);
			// Reported as not offline, so GameService removes the user and notifies the others
			// rather than marking them offline.
			server.listener.onUserDisconnected(id, false);
		}
		break;
		}

	}
}
