/*
 * Writes a debug log line listing the first length cards, each formatted and followed by a comma;
 * nothing is logged when debugging is off, cards is null or length exceeds the array.
 */
package com.jaldeto.games.doudizhu.client;

import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.cards.CardUtils;

public class CardLogger {
	public static void logCards(int id, byte[] cards, int length) {
		if ( !DebugConfig.enabled )
			return;
		if (cards == null || length > cards.length)
			return;
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < length; i++) {
			builder.append(CardUtils.format(cards[i]));
			builder.append(',');
		}
		Log.d("AcmeStudio", "AndroidClient. id:" + id + " Cards :" + builder.toString());
	}
}
