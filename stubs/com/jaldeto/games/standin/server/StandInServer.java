/*
 * Stand-in for the online game server (ns1.cardserver.example:2040), which can't be had here.
 * It is NOT the game's real server: a small program on the loopback address that speaks the
 * client's protocol (8-byte little-endian header, AES/CFB body with the key and IV of
 * online.net.AesCipher, then a fresh key per connection) and computes every answer from the
 * request and a small in-memory world (accounts, plazas, shop, props, tasks, mail, tables).
 *
 * Start: mvn -q -o compile && java -cp target/classes com.jaldeto.games.standin.server.StandInServer [port]
 * The client is pointed at it by the "game" settings online_server_host=127.0.0.1 and
 * online_server_port=<port>.
 */
package com.jaldeto.games.standin.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class StandInServer {

	final World world = new World();
	final List<Session> sessions = new ArrayList<>();
	private ServerSocket serverSocket;
	private Thread acceptThread;
	/** When false, lobby heartbeats (CheckAct) are read but not answered, as on a stalled link. */
	public volatile boolean answerHeartbeats = true;
	/** Number of connections accepted so far. */
	public volatile int connectionCount;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 2040;
		StandInServer server = new StandInServer();
		server.start(port);
		System.out.println("Stand-in game server listening on 127.0.0.1:" + server.getPort());
		server.acceptThread.join();
	}

	/** Listens on the loopback address; port 0 picks a free one. */
	public void start(int port) throws IOException {
		serverSocket = new ServerSocket(port, 16, InetAddress.getLoopbackAddress());
		acceptThread = new Thread(this::acceptLoop, "standin-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	/** Sets the pause before a seat the server plays makes its move, in ms (400 by default). */
	public static void setBotDelay(int millis) {
		Table.botDelay = millis;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
		synchronized (sessions) {
			for (Session s : sessions) {
				s.close();
			}
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				connectionCount++;
				Session session = new Session(this, socket);
				synchronized (sessions) {
					sessions.add(session);
				}
				Thread t = new Thread(session, "standin-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	void removed(Session session) {
		synchronized (sessions) {
			sessions.remove(session);
		}
	}

	/** Sessions whose player sits in the given plaza's room. */
	int countInPlaza(int plazaId) {
		int n = 0;
		synchronized (sessions) {
			for (Session s : sessions) {
				if (s.plazaId == plazaId) {
					n++;
				}
			}
		}
		return n;
	}
}
