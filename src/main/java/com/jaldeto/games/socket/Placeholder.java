/*
 * Empty package-private class with no fields or methods.
 */
package com.jaldeto.games.socket;

class Placeholder {

}
