/*
 * Starts and stops Wi-Fi broadcast messaging and queues outgoing bytes. start creates a
 * HandlerThread and PeerMonitorHandler and posts message 1 to open the socket, send posts message
 * 3 with the bytes, and stop posts message 2 and drops the handler. All three are synchronized and
 * checked against started, so a repeated start or stop, or a send outside a started period, does
 * nothing. Because stop clears handler and listener at once while the old thread finishes message
 * 2 by itself, a new start can run alongside the old thread's shutdown.
 */
package com.jaldeto.games.wifi2;

import android.content.Context;
import android.os.HandlerThread;

public class WifiPeerMonitor implements PacketSender {
    PeerMonitorHandler handler;
    HandlerThread thread;
    Context context;
    PeerMonitorListener listener;

    private boolean started;

    public synchronized void start(Context context, PeerMonitorListener listener) {
        if (!this.started) {
            this.context = context;
            this.listener = listener;
            this.thread = new HandlerThread("WifiPeerMonitor");
            this.started = true;
            this.thread.start();
            // getLooper blocks until the just-started thread has prepared its looper, so the
            // handler can be built right after thread.start.
            this.handler = new PeerMonitorHandler(this, this.thread.getLooper());
            // start
            this.handler.sendEmptyMessage(1);
        }
    }

    public synchronized void stop() {
        if (this.started) {
            // The listener is cleared first, so data messages already queued are not delivered
            // after stop.
            this.listener = null;
            if (this.handler != null) {
                // exit
                this.handler.sendEmptyMessage(2);
                this.handler = null;
            }
            this.started = false;
        }
    }

    @Override
    public synchronized void send(byte[] msg) {
        if (this.started) {
            if (this.handler != null) {
                // send
                this.handler.sendMessage(this.handler.obtainMessage(3, msg));
            }
        }
    }
}
