package com.jaldeto.games.doudizhu.cards;

/**
 * The kind of kicker wanted from {@link CardParser#pickKicker}.
 */
public enum LeadKind {
	SINGLE,
	DOUBLE,
}
