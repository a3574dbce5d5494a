/*
 * A class with no members; it does not extend BaseMessagePacket.
 */
package com.jaldeto.games.doudizhu.online.message;

public class EmptyPacket {
}
