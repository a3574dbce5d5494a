/*
 * Owns one TCP connection to the game server: the cipher, socket, packet reader and writer, and
 * listener lists. connect resets the cipher to its default key, posts a pending event and starts
 * SocketConnectTask; SocketConnectorHandler then installs the socket and streams and starts
 * SocketReadThread. send encrypts and frames outgoing packets, and disconnect and write errors
 * close everything through cleanup. The closed flag blocks sends and silences the disconnect event
 * after a local close.
 */
package com.jaldeto.games.doudizhu.online.net;

import android.os.Handler;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

public class SocketConnector {

    AesCipher cipher = null;
    PacketReader reader;
    PacketWriter writer;
    
    Socket socket = null;
    ServerAddress address = new ServerAddress(this);

    ArrayList<ConnectionListener> connectionListeners = new ArrayList<>();
    ArrayList<RequestResultListener> dataListeners = new ArrayList<>();

    /**
     * Set by cleanup and cleared only when a connection succeeds, so after a disconnect send does
     * nothing until the next connect completes.
     */
    boolean closed = false;
    
    String threadName;
    
    /// handler to handle connect server message
    public Handler handler = new SocketConnectorHandler(this);
    
    /**
     * Writes "{n}", then each byte as two lowercase hex digits: {0x0A, 0xFF} gives "{2} 0a ff".
     * Null or empty input gives "(null)".
     */
    public static String toHexDump(byte[] data) {
	    String means = "";
	    if (data != null && data.length > 0) {
	    	means = "{" + data.length + "}";
	    	for(int i = 0; i < data.length; i++) {
	    		means += " ";
	    		int byt = data[i] & 0xFF; 
	    		if (byt <= 0x0F) means += "0";
	    		means += Integer.toHexString(byt);
	    	}
	    } else {
		means = "(null)";
	    }
	    return means;
    }
    
    public SocketConnector(String sockThreadName){
    	threadName = sockThreadName;
    	cipher = new AesCipher();
        cipher.init();
    }
    
    /**
     * Replaces the default key with the first cipherLength bytes of cipherKey; the next connect
     * restores the default.
     */
    public void setKey(byte[] cipherKey, int cipherLength) {
    	if (cipher != null) {
    		cipher.initWithKey(cipherKey, 0, cipherLength);
    	}
    }
    
    public void addConnectionListener(ConnectionListener listener) {
    	connectionListeners.add(listener);
    }
    
    public void addDataListener(RequestResultListener resultListener) {
    	dataListeners.add(resultListener);
    }
    
    /**
     * what 1 is queued before the connect thread starts, so listeners get onConnectPending before
     * the connect result.
     */
    public void connect(String host, int port) {
    	cipher.init();
    	address.host = host;
    	address.port = port;
        handler.sendEmptyMessage(1);
        
        Runnable r = new SocketConnectTask(this);
        Thread conenectThread = new Thread(r);
        conenectThread.start();
    }
    
    public void send(MessagePacket pk, int messageId) {
    	if(closed) {
    		return;
    	}
    	
    	ByteArrayOutputStream byteData = new ByteArrayOutputStream();
		PacketWriter msgWriter = new PacketWriter(byteData);
		
		pk.writeTo(msgWriter);
		
	    pk.getName();
		int pid = pk.getId();
		int dataLength = 0;
		byte[] data = byteData.toByteArray();
		byte[] encryptedData = null;
		if (data != null && data.length > 0) {
			dataLength = data.length;
			encryptedData = cipher.encrypt(data, 0, data.length);
		}
		
		try {
			// The header is a 2-byte payload length, a 2-byte packet id and a 4-byte messageId,
			// the layout SocketReadThread parses. CFB output is as long as the plaintext, so
			// dataLength matches the bytes written.
			writer.writeChar(dataLength);
			writer.writeChar(pid);
			writer.writeInt(messageId);

			if (encryptedData != null && encryptedData.length > 0) {
				writer.write(encryptedData);
			}
			writer.flush();
		} catch (IOException e) {
			if (DebugConfig.enabled) {
			    Log.d("SocketConnector", "Send: message eexception!!!");
			}
			e.printStackTrace();
			// Closing sets closed first, so the read thread's later loss event is not passed to
			// listeners.
			closeSocket();
		}
    }
    
    public void disconnect() {
    	if (DebugConfig.enabled) {
    	    Log.d("SocketConnector", " Disconnect socket.");
    	}
    	cleanup();
    }
    
    protected void closeSocket() {
    	cleanup();
    }
    
    /**
     * Synchronized and guarded by closed, so a send failure and a disconnect that race close the
     * resources only once.
     */
    private synchronized void cleanup() {
    	if (!closed) {
    		if (DebugConfig.enabled) {
    		    Log.d("SocketConnector", "Clean socket.");
    		}
            closed = true;

            try {
                if (socket != null) {
                    socket.shutdownInput();
                    socket.shutdownOutput();
                    socket.close();
                }
                
                if (reader != null) {
                    reader.close();
                }

                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
    	}
    }
}
