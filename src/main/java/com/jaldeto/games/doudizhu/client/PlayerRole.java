package com.jaldeto.games.doudizhu.client;

/**
 * ClientInfoManager slot: the host, or PLAYER1/PLAYER2 ordered by seat relative to the host.
 */
public enum PlayerRole {
	HOST, PLAYER1, PLAYER2,
}
