/*
 * Plain mutable holder for a position, size, spacing and padding.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

public class Bounds {
	public int x;
	public int y;
	public int width;
	public int height;
	public int spacing;
	public int padding;
}
