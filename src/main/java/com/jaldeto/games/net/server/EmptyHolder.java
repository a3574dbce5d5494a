/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jaldeto.games.net.server;

class EmptyHolder {

}
