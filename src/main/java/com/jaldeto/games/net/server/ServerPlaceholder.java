/*
 * Empty public class with no fields or methods.
 */
package com.jaldeto.games.net.server;

public class ServerPlaceholder {
}
