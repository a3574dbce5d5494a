/*
 * Runs connection events on the thread its Handler is bound to, so listeners are called there.
 * Message codes: 1 connect pending, 2 connected with the Socket as obj, 3 connect failed, 5
 * connection lost, 10 read thread started, and 20 a received frame with the packet id in arg1, the
 * context in arg2 and the ciphertext in obj. SocketConnector posts 1, SocketConnectTask posts 2
 * and 3, and SocketReadThread posts 5, 10 and 20.
 */
package com.jaldeto.games.doudizhu.online.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

import java.io.IOException;
import java.net.Socket;

class SocketConnectorHandler extends Handler {
    final SocketConnector connector;
    SocketConnectorHandler(SocketConnector connector) {
    	this.connector = connector;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 1:
            // Post connect network pending to all listeners of connector
            if (DebugConfig.enabled) {
                Log.d("SocketConnector", "Conenect pending.");
            }
            for(ConnectionListener c : this.connector.connectionListeners) {
                c.onConnectPending();
            }
            break;
        case 2:
            // Post connect network success to all listeners of connector
            if (DebugConfig.enabled) {
                Log.d("SocketConnector", "Conenect success.");
            }
            
            connector.socket = (Socket) msg.obj;
            if (connector.socket == null) {
                Log.d("SocketConnector", "Conenect success.(Socket == null)");
            }
            
            if (!connector.socket.isConnected()) {
                Log.d("SocketConnector", "Conenect success.(Socket.isConnected() == false)");
            }
            
            try {
            	connector.reader = new PacketReader(connector.socket.getInputStream());
            	connector.writer = new PacketWriter(connector.socket.getOutputStream());
            } catch (IOException e) {
            	e.printStackTrace();
            }
            if (connector.reader == null) {
                Log.d("SocketConnector", "Conenect success.(mInputStream == null)");
            }
            if (connector.writer == null) {
                Log.d("SocketConnector", "Conenect success.(mOutputStream == null)");
            }
            
            /// New a read thread to read data from server
            connector.closed = false;
            // closed was cleared just above, so send works again and a later loss reaches
            // listeners. The thread is named with connector.threadName.
            Runnable r = new SocketReadThread(connector);
            Thread readSockThread = new Thread(r);
            readSockThread.setName(connector.threadName);
            readSockThread.start();
            
            // Post connect network success to all listeners of connector
            for(ConnectionListener c : connector.connectionListeners) {
                // Any frame the read thread posts meanwhile waits in the queue, so listeners
                // always see onConnected before the first onMessage.
                c.onConnected();
            }
            break;
        case 3:
            // Post connect network failed to all listeners of connector
            if (DebugConfig.enabled) {
                Log.d("SocketConnector", "Conenect failed.");
            }
            for(ConnectionListener c : connector.connectionListeners) {
                c.onConnectFailed();
            }
            break;
        case 5:
            // Post disconnection to all listeners of connector unless closed locally
            if (DebugConfig.enabled) {
                Log.d("SocketConnector", "Diconnected.");
            }
            
            // disconnect and a failed send both set closed through cleanup.
            if (!connector.closed) {
                for(ConnectionListener c : connector.connectionListeners) {
                    c.onDisconnected();
                }
            }
            break;
        case 10:
        	// Only logs; posted once when a read thread begins.
        	if (DebugConfig.enabled) {
        	    Log.d("SocketConnector", "WriteData.");
        	}
		break;
        case 20:{
            /// Read data from server	
            int contextId = msg.arg1;
            int svrResult = msg.arg2;
            byte[] readData = (byte[])msg.obj;
            byte[] decryptData = null;

            if (readData != null && readData.length > 0) {
                int originalDataLength = readData.length;
                // Frames are decrypted here in arrival order with the shared decryptor. doFinal
                // resets it to the IV, which matches send, where each packet is also encrypted
                // from the IV.
                decryptData = connector.cipher.decrypt(readData, 0, originalDataLength);
            }
            // An empty payload or a failed decrypt reaches listeners as null data; arg1 is the
            // packet id and arg2 the header context.
            for (RequestResultListener rl : connector.dataListeners) {
                rl.onMessage(contextId, svrResult, decryptData);
            }
            break;
        }
        default:
            break;
        }
    }
}
