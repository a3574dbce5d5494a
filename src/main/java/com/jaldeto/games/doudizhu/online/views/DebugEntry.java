/*
 * Holds one debug key/value pair plus its creation and last-update times in milliseconds.
 */
package com.jaldeto.games.doudizhu.online.views;

public class DebugEntry
{
	final DebugPanel owner;

	public String key;
	public String value;
	public long createdTime;
	public long updatedTime;

	public DebugEntry(DebugPanel owner)
	{
		super();
		this.owner = owner;
	}

}
