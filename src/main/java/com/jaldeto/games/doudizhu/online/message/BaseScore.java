/*
 * Decodes a message whose body is one int, kept in the package-private field score.
 */
package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

public class BaseScore extends BaseMessage {
	int score;
	@Override
	public String getMessageName() {
		return "BaseScore";
	}

	@Override
	public int getMessageId() {
		return 11282;
	}

	public BaseScore(PacketReader reader) {
		
		// An empty reader or a failed read leaves score at 0, since read catches the IOException.
		read(reader);
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		score = reader.readInt();
		
	}


	
}
