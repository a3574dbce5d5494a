package com.jaldeto.games.doudizhu.activities.crop;

/**
 * What a drag on the crop window does: nothing, move it, or grow it by an edge.
 */
enum HandleMode {
	None, Move, Grow
}
