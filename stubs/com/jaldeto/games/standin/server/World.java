/*
 * Stand-in game server (not the real one): the in-memory world behind it. See StandInServer.
 */
package com.jaldeto.games.standin.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class World {

	/** One player account, found again by the device id the client logs in with. */
	static class Account {
		int numId;
		String nickname;
		byte sex = 1;
		long coins = 5000;
		long coinsWon;
		int played, won, lost;
		final Map<Integer, Integer> props = new LinkedHashMap<>();	// prop id -> count
		final Map<Integer, Integer> timed = new HashMap<>();		// prop type -> end (epoch s)
		final Map<Integer, Boolean> claimed = new HashMap<>();		// task id -> award taken
	}

	static class Plaza {
		final int id, base, minCoins, maxCoins, level;
		Plaza(int id, int base, int minCoins, int maxCoins, int level) {
			this.id = id; this.base = base; this.minCoins = minCoins; this.maxCoins = maxCoins; this.level = level;
		}
		int appId() { return id * 100 + 1; }
	}

	static class Item {
		final int id, price;
		final String name, productId, pic, desc;
		Item(int id, int price, String name, String productId, String pic, String desc) {
			this.id = id; this.price = price; this.name = name; this.productId = productId; this.pic = pic; this.desc = desc;
		}
	}

	static class Prop {
		final int id, type, price;
		final String name, pic, desc;
		Prop(int id, int type, int price, String name, String pic, String desc) {
			this.id = id; this.type = type; this.price = price; this.name = name; this.pic = pic; this.desc = desc;
		}
	}

	static class Task {
		final int id, target, reward, prop;	// prop: one of this prop comes with the coins, 0 none
		final String name, desc;
		Task(int id, int target, int reward, int prop, String name, String desc) {
			this.id = id; this.target = target; this.reward = reward; this.prop = prop; this.name = name; this.desc = desc;
		}
		/** Progress of an account towards this task. */
		int progress(Account a) {
			switch (id) {
			case 1: return 1;				// logged in today
			case 2: return a.played;
			default: return a.won;
			}
		}
		/** 0 running, 1 done and claimable, 2 claimed. */
		int state(Account a) {
			if (Boolean.TRUE.equals(a.claimed.get(id))) return 2;
			return progress(a) >= target ? 1 : 0;
		}
	}

	final Map<String, Account> accounts = new HashMap<>();
	final Plaza[] plazas = {
		new Plaza(1, 10, 100, 20000, 0),
		new Plaza(2, 50, 2000, 200000, 1),
		new Plaza(3, 200, 20000, 2000000, 2),
	};
	// The client finds the row of an order by price and pay channel, so prices differ.
	final Item[] shop = {
		new Item(1, 100, "记牌器(10次)", "p1", "0", "牌局中显示已出的牌"),
		new Item(2, 200, "2万金币", "p2", "1", "立即获得20000金币"),
		new Item(3, 500, "6万金币", "p3", "3", "立即获得60000金币"),
		new Item(4, 1000, "12万金币", "p4", "4", "立即获得120000金币"),
		new Item(5, 2000, "30万金币", "p5", "5", "立即获得300000金币"),
	};
	final Prop[] props = {
		new Prop(10101, 10101, 200, "记牌器(次卡)", "card_note_once", "使用一次，本局显示已出的牌"),
		new Prop(30001, 30001, 500, "记牌器(天卡)", "card_note_day", "一天内每局显示已出的牌"),
	};
	final Task[] tasks = {
		new Task(1, 1, 300, 0, "每日登录", "登录游戏即可领取"),
		new Task(2, 1, 500, 10101, "完成1局", "完成1局网络对战"),
		new Task(3, 3, 2000, 0, "赢得3局", "在网络对战中获胜3局"),
	};
	final String[] levelNames = { "乞丐", "长工", "佃户", "地主", "财主" };
	final int[] levelScores = { 1000, 10000, 100000, 1000000, 100000000 };
	private int nextNumId = 10001;

	/** Finds or opens the account of a device; a new one takes the given name and a starting pack. */
	synchronized Account login(String deviceId, String name) {
		Account a = accounts.get(deviceId);
		if (a == null) {
			a = new Account();
			a.numId = nextNumId++;
			a.nickname = name == null || name.isEmpty() ? "玩家" + a.numId : name;
			a.props.put(10101, 3);
			a.props.put(30001, 1);
			accounts.put(deviceId, a);
		}
		return a;
	}

	synchronized boolean nicknameTaken(String name, Account self) {
		for (Account a : accounts.values()) {
			if (a != self && a.nickname.equals(name)) return true;
		}
		return false;
	}

	Plaza plaza(int id) {
		for (Plaza p : plazas) {
			if (p.id == id) return p;
		}
		return null;
	}

	Plaza plazaOfApp(int appId) {
		for (Plaza p : plazas) {
			if (p.appId() == appId) return p;
		}
		return null;
	}

	/** A 16-byte version: the MD5 of the text of the data it versions. */
	static byte[] version(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			return new byte[16];
		}
	}
}
