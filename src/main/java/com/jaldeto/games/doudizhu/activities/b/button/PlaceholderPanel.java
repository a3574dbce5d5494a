/*
 * Empty package-private class with no fields or methods.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

class PlaceholderPanel {
}
