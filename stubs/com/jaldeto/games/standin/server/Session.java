/*
 * Stand-in game server (not the real one): one client connection. Frames, decrypts and answers
 * the lobby requests; room and table requests go to Table. See StandInServer.
 */
package com.jaldeto.games.standin.server;

import com.jaldeto.games.doudizhu.online.message.CheckAct;
import com.jaldeto.games.doudizhu.online.message.CheckActPacket;
import com.jaldeto.games.doudizhu.online.message.EncryptVer;
import com.jaldeto.games.doudizhu.online.net.AesCipher;
import com.jaldeto.games.doudizhu.online.net.MessagePacket;
import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * Serves one client connection on its own thread. run reads an 8-byte header (body length, packet
 * id, an int it ignores), decrypts the body when it is not empty and passes it to handle. handle
 * answers lobby requests from the shared World and forwards ids 11000 to 11299 to Table, but only
 * once a login has set account. Every reply goes through the synchronized send, which encrypts the
 * body with the session cipher and stamps the frame with the current plaza's appId, or 0 in the
 * lobby. A key request rekeys the cipher with fresh random bytes only after the reply carrying
 * them is sent. Prop, coin and nickname changes made here take the World lock. When the connection
 * ends, the table is left, plazaId is reset and the session is dropped from the server's list
 * before the socket closes.
 */
class Session implements Runnable {

	interface Body {
		void write(PacketWriter w) throws IOException;
	}

	final StandInServer server;
	final World world;
	private final Socket socket;
	private final OutputStream out;
	private final AesCipher cipher = new AesCipher();
	World.Account account;
	int plazaId;		// plaza whose room the player is in, 0 in the lobby
	Table table;

	Session(StandInServer server, Socket socket) throws IOException {
		this.server = server;
		this.world = server.world;
		this.socket = socket;
		this.out = socket.getOutputStream();
	}

	@Override
	public void run() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] header = new byte[8];
			while (true) {
				in.readFully(header);
				PacketReader h = new PacketReader(new ByteArrayInputStream(header));
				int length = h.readChar();
				int id = h.readChar();
				h.readInt();
				byte[] body = new byte[length];
				in.readFully(body);
				byte[] plain = length > 0 ? cipher.decrypt(body, 0, length) : body;
				handle(id, new PacketReader(new ByteArrayInputStream(plain)));
			}
		} catch (IOException e) {
			// connection closed
		} finally {
			if (table != null) {
				table.leave(this);
			}
			plazaId = 0;
			server.removed(this);
			close();
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** Sends one packet; the body is encrypted with the session's current key. */
	synchronized void send(int id, Body body) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			PacketWriter w = new PacketWriter(bytes);
			body.write(w);
			w.flush();
			byte[] data = bytes.toByteArray();
			PacketWriter frame = new PacketWriter(out);
			frame.writeChar(data.length);
			frame.writeChar(id);
			frame.writeInt(plazaId == 0 ? 0 : world.plaza(plazaId).appId());
			if (data.length > 0) {
				frame.write(cipher.encrypt(data, 0, data.length));
			}
			frame.flush();
		} catch (IOException e) {
			close();
		}
	}

	void send(MessagePacket packet) {
		send(packet.getId(), packet::writeTo);
	}

	void handle(int id, PacketReader r) throws IOException {
		switch (id) {
		case 1: {	// EncryptVer
			EncryptVer ver = new EncryptVer();
			ver.version = 1;
			send(ver);
			break;
		}
		case 11: {	// ReqKey: the answer goes under the old key, everything after it under the new one
			byte[] key = new byte[16];
			new SecureRandom().nextBytes(key);
			synchronized (this) {
				send(12, w -> { w.writeByte(key.length); w.write(key); });
				cipher.initWithKey(key, 0, key.length);
			}
			break;
		}
		case 2:		// CheckAct
			if (server.answerHeartbeats) {
				send(new CheckAct());
			}
			break;
		case 11079:	// CheckActPacket (room heartbeat)
			send(new CheckActPacket());
			break;
		case 12001: login(r); break;
		case 12062: levels(r); break;
		case 12008: lists(); break;
		case 12004: count(r); break;
		case 12032: store(r); break;
		case 12035: propList(r); break;
		case 12040: useProp(r); break;
		case 12051: taskCount(r); break;
		case 12042: taskList(r); break;
		case 12053: { int ask = r.readInt(); send(12055, w -> finish(w, ask, World.version("step"))); break; }
		case 12065: { int ask = r.readInt(); send(12067, w -> finish(w, ask, World.version("personal"))); break; }
		case 12056: taskRate(r); break;
		case 12059: taskFlag(r); break;
		case 12047: taskAward(r); break;
		case 12019: mailCount(r); break;
		case 12021: mailContent(r); break;
		case 12015: nickname(r); break;
		case 12006: dispatch(r); break;
		default:
			if (account != null && id >= 11000 && id < 11300) {
				Table.handle(this, id, r);
			}
			break;
		}
	}

	private static void finish(PacketWriter w, int ask, byte[] version) throws IOException {
		w.writeInt(ask);
		w.writeByte(0);
		w.write(version);
	}

	private void login(PacketReader r) throws IOException {
		int ask = r.readInt();
		r.readString();		// token
		r.readInt();
		r.readByte();
		r.readInt();
		r.readInt();
		r.readString();
		String device = r.readString();
		String name = r.readString();
		account = world.login(device, name);
		World.Account a = account;
		byte[] sessionId = World.version(device + System.nanoTime());
		send(12002, w -> {
			w.writeInt(ask);
			w.writeByte(0);
			w.writeInt(a.numId);
			w.writeString("u" + a.numId);
			w.writeString(a.nickname);
			w.writeByte(a.sex);
			w.writeInt(0);				// head
			w.writeInt(0);				// tag
			w.writeLong(a.coins);
			w.writeLong(a.coinsWon);
			w.writeInt(0);				// gift
			w.writeInt(a.won);
			w.writeInt(a.lost);
			w.writeInt(0);				// draw
			w.writeInt(0);				// escape
			w.writeInt(0);				// right
			w.writeInt(a.played);		// game time
			w.writeInt(a.won * 10 + a.played);	// exp
			w.writeByte(sessionId.length);
			w.write(sessionId);
			w.writeByte(a.played == 0 ? 1 : 0);	// new player
			w.writeInt(0);
			w.writeInt(0);
			w.writeInt(0);
		});
	}

	private void levels(PacketReader r) throws IOException {
		int ask = r.readInt();
		r.readInt();
		byte[] have = new byte[16];
		r.read(have);
		byte[] version = World.version(String.join(",", world.levelNames));
		if (!java.util.Arrays.equals(have, version)) {
			send(12063, w -> {
				w.writeInt(ask);
				w.writeInt(world.levelNames.length);
				for (int i = 0; i < world.levelNames.length; i++) {
					w.writeInt(world.levelScores[i]);
					w.writeString(world.levelNames[i]);
				}
			});
		}
		send(12064, w -> { w.writeInt(ask); w.write(version); });
	}

	private void lists() {
		send(12009, w -> { w.writeInt(1); w.writeInt(1); w.writeString("127.0.0.1"); w.writeInt(server.getPort()); });
		send(12010, w -> {
			w.writeInt(world.plazas.length);
			for (World.Plaza p : world.plazas) {
				w.writeInt(p.id); w.writeInt(p.base); w.writeInt(p.minCoins); w.writeInt(p.maxCoins); w.writeInt(p.level);
			}
		});
		send(12011, w -> {
			w.writeInt(world.plazas.length);
			for (World.Plaza p : world.plazas) {
				w.writeInt(p.appId()); w.writeInt(p.id); w.writeInt(1); w.writeInt(50); w.writeInt(3); w.writeInt(1);
			}
		});
		send(12050, w -> { w.writeByte(0); w.writeString("1.0"); });
		send(12073, w -> w.writeByte(0));
		send(12012, w -> {
			w.write(World.version("srs" + server.getPort()));
			w.write(World.version("plaza" + world.plazas.length));
			w.write(World.version("app" + world.plazas.length));
			w.write(World.version("appinfo"));
		});
	}

	private void count(PacketReader r) throws IOException {
		byte type = r.readByte();
		int plaza = r.readInt();
		int n = server.countInPlaza(plaza);
		send(12005, w -> { w.writeByte(type); w.writeInt(plaza); w.writeInt(n); });
	}

	private void store(PacketReader r) throws IOException {
		int ask = r.readInt();
		for (World.Item item : world.shop) {
			send(12033, w -> {
				w.writeInt(ask); w.writeInt(item.id); w.writeByte(1); w.writeInt(item.price);
				w.writeString(item.name); w.writeString(item.productId); w.writeString(item.pic); w.writeString(item.desc);
			});
		}
		send(12034, w -> finish(w, ask, World.version("shop" + world.shop.length)));
	}

	private void propList(PacketReader r) throws IOException {
		int ask = r.readInt();
		World.Account a = account;
		for (World.Prop p : world.props) {
			send(12036, w -> {
				w.writeInt(ask); w.writeInt(p.id); w.writeInt(p.type); w.writeInt(p.price);
				w.writeString(p.name); w.writeString(p.pic); w.writeString(p.desc);
			});
		}
		synchronized (world) {
			send(12037, w -> {
				w.writeInt(ask);
				w.writeInt(a.props.size());
				for (java.util.Map.Entry<Integer, Integer> e : a.props.entrySet()) {
					w.writeInt(e.getKey()); w.writeInt(e.getValue()); w.writeInt(0);
				}
			});
			int now = (int) (System.currentTimeMillis() / 1000);
			a.timed.values().removeIf(end -> end <= now);
			send(12038, w -> {
				w.writeInt(ask);
				w.writeInt(a.timed.size());
				for (java.util.Map.Entry<Integer, Integer> e : a.timed.entrySet()) {
					w.writeInt(e.getKey()); w.writeInt(e.getValue());
				}
			});
		}
		send(12039, w -> {
			w.writeInt(ask); w.writeByte(0);
			w.write(World.version("props")); w.write(World.version("pack" + ask)); w.write(World.version("using" + ask));
		});
	}

	private void useProp(PacketReader r) throws IOException {
		int ask = r.readInt();
		int propId = r.readInt();
		boolean ok;
		synchronized (world) {
			Integer have = account.props.get(propId);
			ok = have != null && have > 0;
			if (ok) {
				if (have == 1) account.props.remove(propId); else account.props.put(propId, have - 1);
				if (propId == 30001) {
					account.timed.put(30001, (int) (System.currentTimeMillis() / 1000) + 24 * 3600);
				}
			}
		}
		if (ok) {
			send(12041, w -> { w.writeInt(ask); w.writeByte(0); w.writeInt(0); w.writeInt(0); });
		} else {
			send(12041, w -> { w.writeInt(ask); w.writeByte(1); w.writeString("您没有这个道具"); });
		}
	}

	private int claimable() {
		int n = 0;
		for (World.Task t : world.tasks) {
			if (t.state(account) == 1) n++;
		}
		return n;
	}

	private void taskCount(PacketReader r) throws IOException {
		int ask = r.readInt();
		int done = claimable();
		send(12052, w -> { w.writeInt(ask); w.writeInt(world.tasks.length); w.writeInt(done); });
	}

	private void taskList(PacketReader r) throws IOException {
		int ask = r.readInt();
		for (World.Task t : world.tasks) {
			send(12043, w -> {
				w.writeInt(ask); w.writeInt(t.id); w.writeInt(1); w.writeInt(t.target);
				w.writeString(t.name); w.writeString("task"); w.writeString(t.desc);
			});
			int progress = Math.min(t.progress(account), t.target);
			int state = t.state(account);
			send(12044, w -> { w.writeInt(ask); w.writeInt(t.id); w.writeByte(progress); w.writeInt(state); });
		}
		send(12045, w -> finish(w, ask, World.version("tasks" + world.tasks.length)));
	}

	private void taskRate(PacketReader r) throws IOException {
		int ask = r.readInt();
		r.readInt();
		int only = r.readInt();
		for (World.Task t : world.tasks) {
			if (only != 0 && only != t.id) continue;
			int progress = Math.min(t.progress(account), t.target);
			int state = t.state(account);
			send(12057, w -> {
				w.writeInt(ask); w.writeInt(t.id); w.writeInt(progress); w.writeInt(state);
				w.writeInt((int) (System.currentTimeMillis() / 1000));
			});
		}
		send(12058, w -> { w.writeInt(ask); w.writeByte(0); });
	}

	private void taskFlag(PacketReader r) throws IOException {
		int ask = r.readInt();
		r.readInt();
		int only = r.readInt();
		send(12060, w -> {
			int n = 0;
			for (World.Task t : world.tasks) if (only == 0 || only == t.id) n++;
			w.writeInt(ask);
			w.writeInt(n);
			for (World.Task t : world.tasks) {
				if (only == 0 || only == t.id) { w.writeInt(t.id); w.writeByte(1); }
			}
		});
		send(12061, w -> { w.writeInt(ask); w.writeByte(0); });
	}

	private void taskAward(PacketReader r) throws IOException {
		int taskId = r.readInt();
		r.readInt();
		int index = r.readInt();
		World.Task task = null;
		for (World.Task t : world.tasks) if (t.id == taskId) task = t;
		World.Task t = task;
		boolean ok;
		synchronized (world) {
			ok = t != null && t.state(account) == 1;
			if (ok) {
				account.claimed.put(t.id, true);
				account.coins += t.reward;
				if (t.prop != 0) account.props.merge(t.prop, 1, Integer::sum);
			}
		}
		if (ok) {
			send(12048, w -> {
				w.writeByte(0); w.writeLong(t.reward);
				w.writeInt(t.prop == 0 ? 0 : 1);
				if (t.prop != 0) { w.writeInt(t.prop); w.writeInt(1); }
				w.writeString("恭喜获得" + t.reward + "金币"); w.writeInt(index); w.writeInt(taskId);
			});
		} else {
			send(12048, w -> { w.writeByte(1); w.writeString("任务还没有完成"); w.writeInt(index); w.writeInt(taskId); });
		}
	}

	/** Box 1 holds the public notice, box 2 a letter to this player. */
	private String[][] mail(int box) {
		if (box == 1) {
			return new String[][] { { "公告", "欢迎来到网络斗地主！每日登录可领取金币。", "系统" } };
		}
		return new String[][] { { "欢迎", account.nickname + "，祝您游戏愉快！", "客服" } };
	}

	private void mailCount(PacketReader r) throws IOException {
		byte box = r.readByte();
		int n = mail(box).length;
		send(12020, w -> { w.writeByte(0); w.writeByte(box); w.writeInt(n); });
	}

	private void mailContent(PacketReader r) throws IOException {
		int ask = r.readInt();
		byte box = r.readByte();
		int upTo = r.readInt();
		String[][] letters = mail(box);
		int now = (int) (System.currentTimeMillis() / 1000);
		for (int i = 0; i < letters.length && i < upTo; i++) {
			String[] m = letters[i];
			int msgId = box * 1000 + i + 1;
			send(12022, w -> {
				w.writeInt(ask); w.writeByte(box); w.writeInt(msgId); w.writeInt(0);
				w.writeString(m[0]); w.writeString(m[1]); w.writeString(m[2]); w.writeInt(now); w.writeInt(now + 7 * 86400);
			});
		}
		send(12023, w -> { w.writeInt(ask); w.writeInt(0); w.writeInt(box); w.write(World.version("mail" + box + letters.length)); });
	}

	private void nickname(PacketReader r) throws IOException {
		String name = r.readString().trim();
		byte sex = r.readByte();
		int flag;
		synchronized (world) {
			if (name.isEmpty() || name.length() > 12) {
				flag = 3;
			} else if (world.nicknameTaken(name, account)) {
				flag = 4;
			} else {
				flag = 0;
				account.nickname = name;
				account.sex = sex;
			}
		}
		send(12016, w -> {
			w.writeByte(flag);
			if (flag != 0) w.writeString(flag == 3 ? "昵称须为1到12个字" : "昵称已被占用");
		});
	}

	private void dispatch(PacketReader r) throws IOException {
		r.readInt();
		int plaza = r.readInt();
		World.Plaza p = world.plaza(plaza);
		if (plaza == 0) {
			// quick start: the highest plaza the player's coins fit
			for (World.Plaza q : world.plazas) {
				if (account.coins >= q.minCoins && account.coins <= q.maxCoins) p = q;
			}
		}
		int status;
		if (p == null) {
			status = 1;
		} else if (account.coins > p.maxCoins) {
			status = 2;
		} else if (account.coins < p.minCoins) {
			status = 3;
		} else {
			status = 0;
		}
		int appId = status == 0 ? p.appId() : 0;
		send(12007, w -> {
			w.writeByte(status);
			w.writeInt(appId);
			w.writeString(status == 0 ? "127.0.0.1:" + server.getPort() : "");
		});
	}
}
