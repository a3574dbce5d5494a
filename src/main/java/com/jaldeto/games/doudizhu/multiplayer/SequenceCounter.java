/*
 * Keeps a sequence number that wraps from 10000 back to 1, and a per-key cache of the last number
 * seen.
 */
package com.jaldeto.games.doudizhu.multiplayer;

import java.util.HashMap;

public class SequenceCounter {
	private int counter;
	private HashMap cache = new HashMap();
	
	public SequenceCounter() {
		
	}
	
	public void increment() {
		counter ++;
		// Starts at 0; after 10000 the next increment gives 1, so 0 is never returned again.
		if (counter > 10000) {
			counter = 1;
		}
	}
	
	public int getCounter() {
		return counter;
	}
	
	public void clearCache() {
		cache.clear();
	}
	
	/**
	 * Returns true only when key already holds this counter; a first or changed value is stored
	 * and gives false, e.g. 5 then 5 gives false, then true.
	 */
	public boolean updateIfChanged(String key, int counter) {
		boolean result = false;
		Integer saved = (Integer)cache.get(key);
		
		if (saved == null) {
			cache.put(key, counter);
		} else if (saved.intValue() != counter) {
			result = false;
			cache.put(key, counter);
		} else {
			result = true;
		}
		
		return result;
	}
}
