/*
 * Decodes a list of up to ENTRIES_COUNT score records into SrsEntry objects, each holding a user
 * id, name and score. Both constructors create every entry first, because readBody assigns into
 * existing entries.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespSrsList
 */
public class RespSrsList extends BaseMessagePacket {

	/**
	* 记录条数
	*/
	public int count;

	public static final int ENTRIES_COUNT = 10;
	/**
	* 记录列表

	*/
	public SrsEntry[] entries = new SrsEntry[ENTRIES_COUNT];
	
	public RespSrsList() {
		super();
		for (int i = 0; i < entries.length; ++i) {
			entries[i] = new SrsEntry(this);
		}
	}
	
	public RespSrsList(PacketReader reader) {
		for (int i = 0; i < entries.length; ++i) {
			entries[i] = new SrsEntry(this);
		}
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespSrsList";
	}

	@Override
	public int getMessageId() {
		return 0x2EE9;
	}

	@Override
	public void readBody(PacketReader reader) {
		// Failures, including the range check below, are caught here, logged when
		// DebugConfig.enabled is set, and printed, so readBody never throws. Entries read before a
		// failure keep their new values, and count keeps the value that was read.
		try {
			count = reader.readInt();
			if (count < 0 || count > entries.length) {
				throw new IOException("count out of range: " + count);
			}
			for (int i = 0; i < count; i++) {
				entries[i].userId = reader.readInt();
				entries[i].name = reader.readString();
				entries[i].score = reader.readInt();
			}
		} catch (IOException e) {
			if (DebugConfig.enabled) {
				Log.d("RespSrsList","Read Eexception!!! ");
			}
			e.printStackTrace();
		}
	}

}
