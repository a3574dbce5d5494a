/*
 * Immutable pair of a boolean flag and an integer count, set once in the constructor.
 */
package com.jaldeto.games.doudizhu.model;

public class FlagCount {
	public final boolean enabled;
	public final int count;

	public FlagCount(boolean enabled, int count) {
		super();
		this.enabled = enabled;
		this.count = count;
	}
}
