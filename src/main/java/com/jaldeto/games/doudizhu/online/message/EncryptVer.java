/*
 * Carries a single int version and can both decode and encode it: readBody reads the one int and
 * writeBody writes the same int, so a value survives a round trip.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import java.io.IOException;

/**
 * EncryptVer
 */
public class EncryptVer extends BaseMessagePacket {

	public int version;
	
	public EncryptVer() {
		super();
	}
	
	public EncryptVer(PacketReader reader) {
		read(reader);
	}
	
	@Override
	public String getMessageName() {
		return "EncryptVer";
	}

	@Override
	public int getMessageId() {
		return 0X1;
	}
	
	@Override
	public void readBody(PacketReader reader) throws IOException{
		version = reader.readInt();
	}


	@Override
	public void writeBody(PacketWriter writer) throws IOException {
		writer.writeInt(this.version);
	}

}
