/*
 * Immutable pair of an integer code and its text label.
 */
package com.jaldeto.games.doudizhu.model;

public class ValueLabel {
	public final int code;
	public final String label;
	public ValueLabel(int code, String label) {
		super();
		this.code = code;
		this.label = label;
	}
}
