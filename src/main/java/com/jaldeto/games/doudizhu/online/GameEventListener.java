/*
 * Callback contract notified with a TableInfo once when an event starts and once when it ends.
 */
package com.jaldeto.games.doudizhu.online;

import com.jaldeto.games.doudizhu.online.message.TableInfo;

public abstract interface GameEventListener {

	public abstract void onEventStarted( TableInfo info );

	public abstract void onEventEnded( TableInfo info );
	
}
