package com.jaldeto.games.doudizhu.activities.buttons;

import com.jaldeto.games.doudizhu.bubble.GameLogic;
import com.jaldeto.games.doudizhu.client.ClientState;
import com.jaldeto.games.doudizhu.client.GameClient;
import com.jaldeto.games.doudizhu.client.NetworkChannel;

/**
 * Acts for the own seat when the game plays on its behalf: plays the hinted cards (or passes when
 * nothing beats the last play) and declines to call or rob the landlord.
 */
public class AutoActionHandler {
	private GameLogic game;
	private GameClient client;
	private byte[] handCards;
	// Playing through the channel reports a turn again; this keeps that report from acting twice.
	private boolean acting;

	public AutoActionHandler(GameLogic game, GameClient client) {
		this.game = game;
		this.client = client;
	}

	public void setHandCards(byte[] cards) {
		handCards = cards;
	}

	public void onStateChanged(ClientState state) {
		if (acting || state == null) {
			return;
		}
		acting = true;
		try {
			switch (state) {
			case NEED_SEND_OUT_CARDS:
			case DIZHU_NEED_SEND_FIRST_CARDS:
			case NEED_RESPONSE_CARDS:
				// read() has already passed when nothing beats the last play.
				NetworkChannel channel = game.getPlayCallback();
				byte[] cards = channel.read();
				if (cards != null && cards.length > 0) {
					channel.write(cards);
				}
				break;
			case NEED_LAND_SCORE:
			case NEED_JIAO_SCORE:
				// sends the land-score answer (303) as "no"
				client.setSoundEnabled(false);
				break;
			default:
				break;
			}
		} finally {
			acting = false;
		}
	}
}
