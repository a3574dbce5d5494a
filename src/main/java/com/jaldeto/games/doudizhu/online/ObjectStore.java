package com.jaldeto.games.doudizhu.online;

import java.util.Collection;
import java.util.HashMap;

/**
 * Thin wrapper over a HashMap keyed by Integer.
 */
public class ObjectStore {

	final OnlineGameState owner;
	
	private HashMap items;
	
	public ObjectStore( OnlineGameState state ){
		this.owner = state;
		this.items = new HashMap();
	}
	
	/**
	 * This is HashMap's live values view, so it reflects later puts and removes.
	 */
	public Collection getValues(){ return this.items.values(); }
	
	public Object put( Integer lhs, Object rhs ){
		return this.items.put(lhs, rhs);
	}
	
	public Object remove( Integer lhs ){
		return this.items.remove(lhs);
	}
	
}
