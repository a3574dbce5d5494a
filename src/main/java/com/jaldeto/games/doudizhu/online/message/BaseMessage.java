/*
 * Base type for the game messages, supplying defaults that subclasses override: an empty name, id
 * 0, and body read and write steps that do nothing. getName and getId fulfil MessagePacket by
 * delegating to those overridable methods. read and writeTo wrap the body steps and catch
 * IOException, so parse or write errors never reach the caller.
 */
package com.jaldeto.games.doudizhu.online.message;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.online.net.MessagePacket;
import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

public class BaseMessage implements MessagePacket {

	public String getMessageName() {
		return "";
	}
	
	public int getMessageId() {
		return 0;
	}

	public void readBody(PacketReader reader) throws IOException {
		
	}

	public void writeBody(PacketWriter writer) throws IOException {
		
	}

	@Override
	public String getName() {
		return getMessageName();
	}

	@Override
	public int getId() {
		return getMessageId();
	}

	/**
	 * readBody runs only when reader.available() is above 0, so an empty body leaves every field
	 * at its default; on IOException the fields read so far keep their values.
	 */
	public void read(PacketReader reader) {
		try {
			// could we use the size to check the correctness of the data
			// received?
			if (reader.available() > 0) {
				readBody(reader);
			}
		} catch (IOException e) {
			if (DebugConfig.enabled) {
				Log.d(getMessageName(), "Read Eexception!!! ");
			}
			e.printStackTrace();
		}

	}

	@Override
	public void writeTo(PacketWriter writer) {
		try {
			writeBody(writer);
			// Flushing after writeBody pushes the body out as one step; an IOException here is
			// logged and not rethrown.
			writer.flush();
		} catch (IOException e) {
			if (DebugConfig.enabled) {
				Log.d(getMessageName(), "Write Eexception!!! ");
			}
			e.printStackTrace();
		}
		
	}

}
