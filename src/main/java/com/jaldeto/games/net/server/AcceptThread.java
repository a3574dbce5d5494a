/*
 * Opens the listening socket for SocketServerConnector on a background thread, then keeps
 * accepting clients on it. The outcome is reported through the success and finished flags plus a
 * notify on server.lock, which createServer is blocked waiting on. Once bound, each accepted
 * socket is posted to server.handler as message 1, so connection bookkeeping runs on the handler's
 * thread. If all three bind attempts fail, it notifies with success false and returns without
 * accepting anything.
 */
package com.jaldeto.games.net.server;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

class AcceptThread implements Runnable {
    final SocketServerConnector server;
    public ServerSocket serverSocket;
    public boolean success;
    public boolean finished;

    AcceptThread(SocketServerConnector server) {
        this.server = server;
    }

    @Override
    public void run() {
        if (DebugConfig.enabled) {
            Log.d("JaldeTo", "SocketServerConnector. AcceptSock thread is running." + DebugConfig.threadSuffix());
        }
        int index = 0;
        // try up to three consecutive ports unless an ephemeral port was requested
        for (; index < 3; ) {
            try {
                // With port 0 every attempt asks for an ephemeral port; otherwise it tries port,
                // port+1 and port+2, e.g. 5000, 5001, 5002.
                serverSocket = new ServerSocket((this.server.port == 0 ? this.server.port : this.server.port + index));
                success = true;
                // finished must be set before the notify below, because createServer loops on it
                // and would otherwise wait again.
                finished = true;
                this.server.config.ip = this.server.localIp;
                // getLocalPort gives the port actually bound, which differs from the requested one
                // when port is 0.
                this.server.config.port = this.serverSocket.getLocalPort();
                synchronized (this.server.lock) {
                    if (DebugConfig.enabled) {
                        Log.d("JaldeTo", "SocketServerConnector. AcceptSock server create is finished, ip:" + this.server.localIp + ",port:" + this.server.config.port);
                    }
                    this.server.lock.notify();
                }
                break;
            } catch (IOException e) {
            }
            index++;
        }
        // index reaches 3 only when every attempt threw.
        if (index >= 3) {
            success = false;
            finished = true;
            synchronized (this.server.lock) {
                server.lock.notify();
            }
        } else {
            try {
                while (true) {
                    // accept blocks until a client connects; when destroyServer closes
                    // serverSocket, accept throws and the loop ends.
                    Socket socket = serverSocket.accept();
                    server.handler.sendMessage(server.handler.obtainMessage(1, socket));
                }
            } catch (IOException e) {
                if (DebugConfig.enabled) {
                    Log.d("JaldeTo", "SocketServerConnector. AcceptSock : Exception.");
                }
            }
            if (DebugConfig.enabled) {
                Log.d("JaldeTo", "SocketServerConnector. AcceptSock thread is exiting.");
            }
        }
    }
}
