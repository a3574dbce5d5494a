package com.jaldeto.games.doudizhu.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * A hand split into groups that share no card.
 */
public class CardPartition {
	public List<CardGroup> groups = new ArrayList<CardGroup>();
}
