/*
 * Decodes a list of up to LEN_PLAZA plaza records into PlazaEntry objects, each of which points
 * back to this list; one record is five ints.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespPlazaList
 */
public class RespPlazaList extends BaseMessagePacket {

	/**
	* 记录条数
	*/
	public int count;
	/**
	* 记录列表

	*/
	public static final int LEN_PLAZA = 10;

	public PlazaEntry[] plazas;

	public RespPlazaList() {
		super();
		plazas = new PlazaEntry[LEN_PLAZA];
	}

	public RespPlazaList(PacketReader reader) {
		// Every slot is filled before read, because readBody writes into existing entries rather
		// than creating new ones.
		plazas = new PlazaEntry[LEN_PLAZA];
		for (int i = 0; i < plazas.length; ++i) {
			plazas[i] = new PlazaEntry(this);
		}
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespPlazaList";
	}

	@Override
	public int getMessageId() {
		return 0x2EEA;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		count = reader.readInt();
		// A count above 10 or below 0 throws before any record is read; with count 4, only
		// plazas[0] to plazas[3] change, using 80 bytes.
		if (count < 0 || count > plazas.length) {
			throw new IOException("count out of range: " + count);
		}
		for (int i = 0; i < count; i++) {			
			plazas[i].plazaId = reader.readInt();
			plazas[i].onlineCount = reader.readInt();
			plazas[i].maxCount = reader.readInt();
			plazas[i].status = reader.readInt();
			plazas[i].level = reader.readInt();
		}
	}

}
