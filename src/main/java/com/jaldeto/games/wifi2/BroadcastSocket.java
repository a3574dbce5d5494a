/*
 * Sends and receives UDP broadcast datagrams on one port of the Wi-Fi network. start computes the
 * subnet broadcast address from DHCP info, binds a DatagramSocket on the port and starts a worker
 * thread that runs run(). run holds a multicast lock and passes each datagram's sender IP and
 * bytes to the listener. send broadcasts to that same port, and failures in receiving, binding or
 * sending call listener.onSocketError with this socket. stop clears running, closes the socket and
 * waits briefly for the worker. Setting the listener before start lets it hear bind errors and the
 * earliest packets.
 */
package com.jaldeto.games.wifi2;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class BroadcastSocket implements Runnable {

    private final int port;
    private MessageListener listener;
    private volatile boolean running;
    private Thread workerThread;
    private DatagramSocket socket;
    private InetAddress broadcastAddress;
    private Context context;

    public BroadcastSocket(Context context, int port) {
        this.port = port;
        this.context = context;
    }

    @Override
    public void run() {

        // The multicast lock lets the Wi-Fi stack pass up packets not addressed to this device
        // alone; it is held for the whole loop and released when the loop ends.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiManager.MulticastLock lock = wifi.createMulticastLock("messagereceiver");
        lock.setReferenceCounted(true);
        lock.acquire();

        byte[] buffer = new byte[20*1024];
        int maxLen = 20*1024;

        DatagramPacket packet = new DatagramPacket(buffer, maxLen);
        // The loop ends when stop clears running or closes the socket; closing makes receive throw
        // IOException, and that path also calls onSocketError, even for a deliberate stop.
        while (running && socket != null) {
            try {
                socket.receive(packet);
                String ip = packet.getAddress().getHostAddress();
                // Only the received length is copied out, because the packet's buffer is reused by
                // the next receive.
                byte[] reply = new byte[packet.getLength()];
                System.arraycopy(packet.getData(),0, reply,0, packet.getLength());
                if (listener != null) {
                    listener.onMessageReceived(ip, reply);
                }
                // receive shrinks the packet length to the last datagram's size, so it is reset to
                // 20 KB; otherwise a later, larger datagram would be truncated.
                packet.setLength(maxLen);
            } catch (IOException e) {
                if (listener != null) {
                    listener.onSocketError(this);
                }
                break;
            }
        }

        lock.release();
    }

    /**
     * Synchronized with start and stop. Returns false when there is no socket yet. On a send
     * failure it closes the socket, which also ends the receive loop, reports onSocketError and
     * returns false; true means the datagram was handed to the socket.
     */
    public synchronized boolean send(byte[] data) {
        boolean ret = false;
        if (socket != null) {
            try {
                DatagramPacket packet = new DatagramPacket(data, data.length, broadcastAddress, port);
                socket.send(packet);
                ret = true;
            }
            catch (Exception e) {
                e.printStackTrace();
                if (socket != null) {
                    try {
                        socket.close();
                    }
                    catch(Exception t) {
                    }
                }
                if (listener != null) {
                    listener.onSocketError(this);
                }
            }
        }
        return ret;
    }

    /**
     * Closing the socket is what unblocks a pending receive. The join then waits at most a little
     * over 2 s, and workerThread is cleared only if the worker was still alive.
     */
    public synchronized void stop() {
        running = false;

        if (socket != null && !socket.isClosed()) {
            socket.close();
        }

        if (workerThread != null) {
            if (workerThread.isAlive()) {
                try {
                    workerThread.join(2000, 2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    workerThread = null;
                }
            }
        }
    }

    /**
     * The address lookup and bind happen only while no socket exists. A failed lookup or bind
     * returns false before the worker starts, and only a bind failure calls the listener.
     * Otherwise it returns true, whether it starts a new worker or one is already alive.
     */
    public synchronized boolean start() {
        boolean ret = false;

        if (socket == null) {
            try {
                broadcastAddress = getBroadcastAddress(context);
            } catch (IOException e) {
                e.printStackTrace();
                return ret;
            }

            try {
                socket = new DatagramSocket(port);
                socket.setBroadcast(true);
            } catch (SocketException e) {
                if (listener != null) {
                    listener.onSocketError(this);
                }
                e.printStackTrace();
                return ret;
            }
        }

        // Set before the worker starts, which leaves its receive loop at once if it reads false.
        running = true;

        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new Thread(this, "MessageReceiverWorker");
            workerThread.start();
        }

        return true;
    }

    public static InetAddress getBroadcastAddress(Context context) throws UnknownHostException {
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k ++) {
            quads[k] = (byte)((broadcast >> k * 8) & 0xFF);
        }
        return InetAddress.getByAddress(quads);
    }


    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
