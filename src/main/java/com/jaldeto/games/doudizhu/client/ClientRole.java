/*
 * Player role; the constructor and reset start every ClientInfo at UNKNOWN.
 */
package com.jaldeto.games.doudizhu.client;

public enum ClientRole{
	UNKNOWN,
	DIZHU,
	NONGMIN
};
