/*
 * Hosts a game server that puts TCP peers and in-process listeners under one id space and passes
 * their traffic to a ServerListener. createServer starts AcceptThread and blocks until the socket
 * is bound or binding fails. After that, connections, incoming messages, binds and disconnects are
 * posted to a ServerHandler2, which updates the maps shared with this class. sendMessage and
 * dropUser route by id, either to a socket reader or to a local listener. setListener must be
 * called before createServer because the handler calls listener. destroyServer stops the sweep,
 * closes the socket and disconnects every peer.
 */
package com.jaldeto.games.net.server;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.proto.GameMessage;
import com.jaldeto.games.net.client.ServerInfo;
import com.jaldeto.games.net.util.AddressProvider;
import com.jaldeto.games.socket.IdListener;
import com.jaldeto.games.socket.IdSocketMessager;
import com.jaldeto.games.socket.ListenerBinder;
import com.jaldeto.games.socket.MessageListener;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Iterator;

public class SocketServerConnector implements ServerConnector, ListenerBinder, IdListener {
    /**
     * Returned by getGameInfo; AcceptThread fills in ip and the bound port.
     */
    ServerInfo config;
    /**
     * Socket peers by id, each value an IdSocketMessager.
     */
    SparseArray readers;
    /**
     * Last activity time in ms (a Long) per socket peer id; used by the handler's sweep.
     */
    SparseArray lastActiveTimes;
    /**
     * Maps each bound local listener to its id; kept in step with listenerById.
     */
    HashMap idByListener;
    SparseArray listenerById;
    ServerSocket serverSocket;
    /**
     * Monitor on which AcceptThread notifies createServer.
     */
    Object lock;
    ServerListener listener;
    String localIp;
    /**
     * Requested port; 0 asks for an ephemeral port.
     */
    int port;
    /**
     * Set to null by destroyServer; the posting callbacks check it under synchronized(this).
     */
    ServerHandler2 handler;
    boolean running;

    public SocketServerConnector() {
        this.config = new ServerInfo();
        this.readers = new SparseArray();
        this.lastActiveTimes = new SparseArray();
        this.idByListener = new HashMap();
        this.listenerById = new SparseArray();
        this.lock = new Object();
        this.port = 0;
    }

    public SocketServerConnector(int port) {
        this.config = new ServerInfo();
        this.readers = new SparseArray();
        this.lastActiveTimes = new SparseArray();
        this.idByListener = new HashMap();
        this.listenerById = new SparseArray();
        this.lock = new Object();
        this.port = port;
    }

    @Override
    public void setListener(ServerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean createServer(Context context) {
        AddressProvider provider = new AddressProvider();
        localIp = provider.getLocalAddress(context);
        handler = new ServerHandler2(this);
        // The first liveness sweep runs 10s after creation, then every 5s after that.
        handler.sendEmptyMessageDelayed(7, 10000);
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "SocketServerConnector. Create server request." + DebugConfig.threadSuffix());
        }
        config.local = false;
        AcceptThread thread = new AcceptThread(this);
        thread.success = false;
        thread.finished = false;
        thread.serverSocket = null;
        Thread acceptThread = new Thread(thread);
        acceptThread.setName("ServerAcceptThread");
        acceptThread.start();
        // wait until the accept thread has opened the server socket or given up
        synchronized (lock) {
            // The loop guards against spurious wakeups, and it skips waiting altogether if the
            // accept thread already finished before this block was entered.
            while (!thread.finished) {
                try {
                    if (DebugConfig.enabled) {
                        Log.d("JaldeTo", "SocketServerConnector. Create server request, wait for accept finish" + DebugConfig.threadSuffix());
                    }
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }

        // running gates every public operation and every handler message.
        if (thread.success) {
            serverSocket = thread.serverSocket;
            running = true;
        } else {
            serverSocket = null;
            running = false;
        }
        return running;
    }

    @Override
    public void destroyServer() {
        int size;
        int i;
        if (!running) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "SocketServerConnector. DestroyServer, but server is not active." + DebugConfig.threadSuffix());
            }
            return;
        }
        // Nulling handler under the same monitor used by onMessage, onClosed, bind and unbind
        // stops new posts; messages already queued are ignored by handleMessage once running is
        // false.
        synchronized (this) {
            this.handler.removeMessages(7);
            this.handler = null;
        }
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "SocketServerConnector. Destroy server request." + DebugConfig.threadSuffix());
        }
        try {
            if (serverSocket != null) {
                if (DebugConfig.enabled) {
                    Log.d("JaldeTo", "SocketServerConnector. Close server socket." + DebugConfig.threadSuffix());
                }
                // Closing the socket makes AcceptThread's accept throw, which ends that thread.
                serverSocket.close();
                serverSocket = null;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        running = false;
        size = readers.size();
        for (i = 0; i < size; i++) {
            // Socket peers are disconnected and local listeners get onClosed; onUserDisconnected
            // is not called for either.
            final Object valueAt = readers.valueAt(i);
            ((IdSocketMessager) valueAt).disconnect();
        }
        Iterator i1 = idByListener.keySet().iterator();
        while (i1.hasNext()) {
            ((MessageListener) i1.next()).onClosed();
        }
        readers.clear();
        lastActiveTimes.clear();
        idByListener.clear();
        listenerById.clear();
    }

    @Override
    public ServerInfo getGameInfo() {
        return config;
    }

    @Override
    public void sendMessage(int id, GameMessage message) {
        if (!running) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "SocketServerConnector. Send Message, but server is not active." + DebugConfig.threadSuffix());
            }
            return;
        }
        // Socket peers are checked first; a local listener receives the message synchronously on
        // the caller's thread.
        IdSocketMessager reader = (IdSocketMessager) readers.get(id);
        if (reader == null) {
            MessageListener l = (MessageListener) listenerById.get(id);
            if (l == null) {
                if (DebugConfig.enabled) {
                    Log.d("JaldeTo", "SocketServerConnector. Send : " + id + " is not connected!!!" + DebugConfig.threadSuffix());
                }
                return;
            }
            l.onReceive(message);
            return;
        }
        reader.send(message);
    }

    @Override
    public void dropUser(int id, boolean offline) {
        if (!running) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "SocketServerConnector. Close sock, but server is not active." + DebugConfig.threadSuffix());
            }
            return;
        }
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "SocketServerConnector. Socket is closed : " + id + " Offline : " + (offline ? " true" : " false"));
        }
        IdSocketMessager reader = (IdSocketMessager) readers.get(id);
        if (reader == null) {
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "SocketServerConnector. socket is not valid." + DebugConfig.threadSuffix());
            }
            MessageListener l = (MessageListener) listenerById.get(id);
            if (l == null) {
                if (DebugConfig.enabled) {
                    Log.d("JaldeTo", "SocketServerConnector. Send : " + id + " is not connected!!!" + DebugConfig.threadSuffix());
                }
                return;
            }
            l.onClosed();
        } else {
            reader.disconnect();
        }
        // For a socket peer toRemove is null, so only the reader and timestamp entries actually
        // change.
        MessageListener toRemove = (MessageListener) listenerById.get(id);
        idByListener.remove(toRemove);
        listenerById.remove(id);
        readers.remove(id);
        lastActiveTimes.remove(id);
        // Reports the caller's offline flag, whereas disconnects driven by the handler always pass
        // false.
        listener.onUserDisconnected(id, offline);
    }

    @Override
    public void onMessage(int id, GameMessage message) {
        // Called on the reader's thread; the work moves to the handler thread through message 4.
        PeerMessage peerMessage = new PeerMessage();
        peerMessage.id = id;
        peerMessage.message = message;
        synchronized (this) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(4, peerMessage));
            }
        }
    }

    @Override
    public void onClosed(int id) {
        synchronized (this) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(10, id));
            }
        }
    }

    /**
     * Static, so it is shared by every connector in the process and never reset; ids start at 0.
     */
    private static int idCounter = 0;

    /**
     * Returns the current value and then increments it: 0, 1, 2 and so on.
     */
    final synchronized int nextId() {
        return (idCounter++);
    }

    @Override
    public void bind(MessageListener listener, Object binder) {
        ClientMessage message = new ClientMessage();
        message.listener = listener;
        message.payload = binder;
        synchronized (this) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(5, message));
            }
        }
    }

    @Override
    public void unbind(MessageListener listener) {
        synchronized (this) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(6, listener));
            }
        }
    }
}
