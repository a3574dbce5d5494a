/*
 * Empty package-private class with no fields or methods.
 */
package com.jaldeto.games.net.server;

class LocalSessionPlaceholder {
}
