/*
 * Runs on WifiPeerMonitor's HandlerThread and owns its BroadcastSocket, so the socket is opened,
 * stopped and sent on from that one thread. Socket callbacks come from the socket's worker and are
 * reposted through owner.handler as messages 4 and 5, which brings data delivery and error
 * handling back onto this thread. Message 1 opens the socket on port 5023, 3 sends, and 4 forwards
 * received bytes to owner.listener. Message 5 reopens the socket on the next port up to two times,
 * then reports one network error, and message 2 stops the socket and quits this looper.
 */
package com.jaldeto.games.wifi2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

class PeerMonitorHandler extends Handler implements MessageListener {
    BroadcastSocket socket;

    /**
     * Set by startSocket and cleared on exit; send, data and error messages are ignored while it
     * is false.
     */
    boolean connected = false;
    final WifiPeerMonitor owner;
    /**
     * Counts socket failures since the last successful send; once it reaches 3, no further restart
     * is made.
     */
    int retryCount = 0;
    /**
     * Keeps onNetworkError to at most one call for this handler.
     */
    boolean networkErrorReported;

    public PeerMonitorHandler(WifiPeerMonitor owner, Looper looper) {
        super(looper);

        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // start

                if (DebugConfig.enabled) {
                    Log.d("JaldeTo", "WifiPeerMonitor. Start!");
                }

                startSocket(0);
                break;
            case 2: // exit
                if (DebugConfig.enabled) {
                    Log.d("JaldeTo", "WifiPeerMonitor. Receive MSG_EXIT");
                }
                this.connected = false;
                this.socket.stop();
                this.socket = null;

                // Quits this handler's own thread: after a quick stop and start, owner.thread is
                // already the new monitor's thread and is left running.
                if (DebugConfig.enabled) {
                    Log.d("JaldeTo", "WifiPeerMonitor. Ask peer monitor thread to quit");
                }
                getLooper().quit();
                // Locks the owner because WifiPeerMonitor's synchronized start writes the same
                // thread field.
                synchronized (this.owner) {
                    if (this.owner.thread == Thread.currentThread()) {
                        this.owner.thread = null;
                    }
                }
                break;
            case 3: // send
                // Sends are dropped before start and after exit; a failing send calls
                // onSocketError, which posts message 5.
                if (this.socket != null && this.connected) {
                    if (this.socket.send((byte[])msg.obj)) {
                        this.retryCount = 0;
                    }
                }
                break;
            case 4: // data received
                // Data is dropped once stop has cleared owner.listener, even if it was already
                // queued.
                if (this.owner.listener != null && this.connected) {
                    this.owner.listener.onMessage((byte[])msg.obj);
                }
                break;
            case 5: // socket error
                if (this.connected) {
                    BroadcastSocket tobeClosed = (BroadcastSocket) msg.obj;
                    // Only errors from the current socket count; a late error from a socket
                    // already replaced by a retry is ignored.
                    if (tobeClosed == this.socket) {
                        this.retryCount++;

                        tobeClosed.stop();

                        // Example: the first failure makes retryCount 1 and reopens on port 5024,
                        // the second makes it 2 and uses 5025, and the third reaches 3 and reports
                        // instead. With no listener at that point, nothing more happens.
                        if (this.retryCount < 3) {
                            if (DebugConfig.enabled) {
                                Log.d("JaldeTo", "WifiPeerMonitor, newwork error, restart messager");
                            }
                            startSocket(this.retryCount);
                        } else if (this.owner.listener != null) {
                            if (!this.networkErrorReported) {
                                if (DebugConfig.enabled) {
                                    Log.d("JaldeTo", "WifiPeerMonitor, network error, notify listener.");
                                }
                                this.networkErrorReported = true;
                                this.owner.listener.onNetworkError();
                            }
                        }
                    }
                }
                break;
        }

    }

    // each retry moves to the next port above 5023
    private void startSocket(int i) {
        socket = new BroadcastSocket(this.owner.context, 5023 + i);
        socket.setListener(this);
        socket.start();
        connected = true;
    }

    @Override
    public void onMessageReceived(String ip, byte[] data) {
        // Called on the socket's worker thread; reposting moves delivery onto the monitor thread,
        // and nothing is posted once stop has cleared owner.handler.
        if (this.owner.handler != null) {
            this.owner.handler.sendMessage(this.owner.handler.obtainMessage(4, data));
        }
    }

    /**
     * Can run on the socket's worker or, through send, on this handler's own thread; either way
     * the error is handled later as message 5, not inline.
     */
    @Override
    public void onSocketError(BroadcastSocket socket) {
        if (this.owner.handler != null) {
            this.owner.handler.sendMessage(this.owner.handler.obtainMessage(5, socket));
        }
    }
}
