/*
 * Processes the messages posted to SocketServerConnector's handler. These are: accepted sockets
 * (1), messages read from socket peers (4), in-process bind and message traffic (5), unbind (6),
 * the periodic liveness sweep (7) and socket closes (10). Each case updates the connector's maps
 * and reports to server.listener. Every message is dropped once server.running is false.
 */
package com.jaldeto.games.net.server;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.model.FlagCount;
import com.jaldeto.games.doudizhu.model.ValueLabel;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.doudizhu.proto.MessageFactory;
import com.jaldeto.games.socket.IdSocketMessager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

class ServerHandler2 extends Handler {
    final SocketServerConnector server;

    ServerHandler2(SocketServerConnector server) {
        this.server = server;
    }

    @Override
    public void handleMessage(Message msg) {
        int i;
        Long date;
        if (!server.running) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "SocketServerConnector. Server is not active, break");
            }
            return;
        }
        switch (msg.what) {
            case 1: {
                String host = ((InetSocketAddress) ((Socket) msg.obj).getRemoteSocketAddress()).getAddress().getHostAddress();
                // Socket peers and bound local listeners draw from the same nextId sequence, so
                // their ids do not overlap.
                final int id = server.nextId();
                if (DebugConfig.enabled) {
                    Log.d("JaldeTo", "SocketServerConnector. Accept : " + host);
                }
                if (server.serverSocket == null) {
                    Log.d("JaldeTo", "SocketServerConnector. Accept : server socket is not valid.");
                    try {
                        ((Socket) msg.obj).close();
                    } catch (IOException e) {
                    }
                    return;
                }
                // The reader reports back to the server as its IdListener; its messages and its
                // close come back through onMessage and onClosed, which post messages 4 and 10.
                IdSocketMessager reader = new IdSocketMessager((Socket) msg.obj, "ServerReadSock");
                reader.setId(id);
                reader.setListener(server);
                server.readers.put(id, reader);
                long cur = System.currentTimeMillis();
                // The initial timestamp starts the 15s timeout from the moment of acceptance.
                server.lastActiveTimes.put(id, cur);
                server.listener.onUserConnected(id, host);
                break;
            }
            case 4: {
                PeerMessage peerMessage = (PeerMessage) msg.obj;
                // Messages from a peer already removed by the sweep or by dropUser are discarded.
                if (server.readers.get(peerMessage.id) == null) {
                    if (DebugConfig.enabled) {
                        Log.d("JaldeTo", "SocketServerConnector. Read : " + peerMessage.id + " is not connected!!!");
                    }
                    return;
                }
                date = System.currentTimeMillis();
                // Any received message refreshes the timestamp, so replies to heartbeats keep a
                // peer alive.
                server.lastActiveTimes.put(peerMessage.id, date);
                server.listener.onMessageReceived(peerMessage.id, peerMessage.message);
                break;
            }
            case 5: {
                ClientMessage clientMessage = (ClientMessage) msg.obj;
                // A ValueLabel payload is a connect request from bind; any other payload is
                // treated as a GameMessage from a listener that is already bound.
                if (clientMessage.payload instanceof ValueLabel) {
                    ValueLabel connect = (ValueLabel) clientMessage.payload;
                    int id = server.nextId();
                    server.idByListener.put(clientMessage.listener, id);
                    server.listenerById.put(id, clientMessage.listener);
                    if (DebugConfig.enabled) {
                        Log.d("JaldeTo", "SocketServerConnector. Receive CLIENT_LOCAL_CONNECT_SERVER message." + DebugConfig.threadSuffix());
                    }
                    // The local listener gets a FlagCount acknowledgement carrying connect.code
                    // before the game listener hears about the new user.
                    FlagCount message = new FlagCount(true, connect.code);
                    clientMessage.listener.onReceive(message);
                    server.listener.onUserConnected(id, connect.label);
                } else {
                    final int id;
                    // The listener must already be bound; an unknown listener maps to null, and
                    // unboxing null throws.
                    id = (Integer) server.idByListener.get(clientMessage.listener);
                    server.listener.onMessageReceived(id, (GameMessage) clientMessage.payload);
                }
                break;
            }
            case 6: {
                // Local listeners have no entry in lastActiveTimes, so the sweep never times them
                // out; only unbind or dropUser removes them.
                Integer id = (Integer) server.idByListener.get(msg.obj);
                if (id == null) {
                    if (DebugConfig.enabled) {
                        Log.d("JaldeTo", "LocalServerConnector. messager is broken, but listener is not valid." + DebugConfig.threadSuffix());
                    }
                    return;
                }
                if (DebugConfig.enabled) {
                    Log.d("JaldeTo", "LocalServerConnector. messager is broken : " + id + " " + DebugConfig.threadSuffix());
                }
                server.idByListener.remove(msg.obj);
                server.listenerById.remove(id);
                server.listener.onUserDisconnected(id, false);
                break;
            }
            case 7: {
                // drop silent peers after 15s, send a heartbeat after 5s
                long cur = System.currentTimeMillis();
                // Example: for a peer last active at 0, a sweep at 6000 sends a heartbeat (6000 >
                // 5000) and a sweep at 16000 disconnects it (16000 > 15000).
                for (i = 0; i < server.lastActiveTimes.size(); i++) {
                    date = cur;
                    int id = server.lastActiveTimes.keyAt(i);
                    long d = ((Long) server.lastActiveTimes.valueAt(i)).longValue();
                    if (date - d > 15000) {
                        IdSocketMessager reader = (IdSocketMessager) server.readers.get(id);
                        if (reader == null) {
                            if (DebugConfig.enabled) {
                                Log.d("JaldeTo", "SocketServerConnector. MessagerBroken : " + msg.obj + " is not connected!!!");
                            }
                            // This break leaves the for loop, not the switch, so the remaining
                            // entries wait for the next sweep; the reschedule below still runs.
                            break;
                        }
                        reader.disconnect();
                        server.readers.remove(id);
                        server.lastActiveTimes.remove(id);
                        server.listener.onUserDisconnected(id, false);
                    } else if (date - d > 5000) {
                        GameMessage heartBeat = MessageFactory.create(13, 1311);
                        server.sendMessage(id, heartBeat);
                    }
                }
                // The sweep reschedules itself every 5s; destroyServer removes pending message 7
                // to stop the cycle.
                sendEmptyMessageDelayed(7, 5000);
                break;
            }
            case 10: {
                // Message 10 comes from onClosed when a socket peer's reader closes; the id is
                // boxed as an Integer.
                int id = ((Integer) msg.obj).intValue();
                IdSocketMessager reader = (IdSocketMessager) server.readers.get(id);
                if (reader == null) {
                    if (DebugConfig.enabled) {
                        Log.d("JaldeTo", "SocketServerConnector. MessagerBroken : " + msg.obj + " is not connected!!!");
                    }
                    return;
                }
                // This is the same teardown as the timeout path, and it is also reported with
                // offline false.
                reader.disconnect();
                server.readers.remove(id);
                server.lastActiveTimes.remove(id);
                server.listener.onUserDisconnected(id, false);
                break;
            }
            default:
                return;
        }
    }
}
