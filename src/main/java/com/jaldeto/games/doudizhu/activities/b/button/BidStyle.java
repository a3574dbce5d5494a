/*
 * Per-state bid label data: image index and width in character slots.
 */
package com.jaldeto.games.doudizhu.activities.b.button;

class BidStyle {
	int imageIndex;
	int slotCount;
}
