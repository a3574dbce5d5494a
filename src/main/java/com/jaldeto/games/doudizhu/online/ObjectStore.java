/*
 * Keeps values of one type in a HashMap keyed by Integer, with get, put and remove passing
 * straight through; put and remove return the previous or removed value, or null if there was
 * none.
 */
package com.jaldeto.games.doudizhu.online;

import java.util.Collection;
import java.util.HashMap;

public class ObjectStore<T> {

	final OnlineGameState owner;
	
	private HashMap<Integer, T> items;
	
	public ObjectStore( OnlineGameState state ){
		this.owner = state;
		this.items = new HashMap<>();
	}
	
	/**
	 * Returns the map's live values view, so later put and remove calls show up in it.
	 */
	public Collection<T> getValues(){ return this.items.values(); }
	
	public T get( Integer lhs ){
		return this.items.get(lhs);
	}
	
	public T put( Integer lhs, T rhs ){
		return this.items.put(lhs, rhs);
	}
	
	public T remove( Integer lhs ){
		return this.items.remove(lhs);
	}
	
}
