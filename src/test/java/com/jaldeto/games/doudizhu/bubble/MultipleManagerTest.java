package com.jaldeto.games.doudizhu.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The online table's 倍, as the server's multiplier notices change it. */
public class MultipleManagerTest {

	@Test
	public void baseThenBombsRocketAndSpringMultiplyTheTotal() {
		MultipleManager multiple = new MultipleManager();
		multiple.setGameMode(GameMode.ONLINE_JOIN_GAME);
		multiple.reset();
		// the base alone shows the default and no doubling
		multiple.onMultipleChanged(0, 15);
		assertEquals(15, multiple.getScore());
		assertEquals(0, multiple.getCount());
		// each bomb doubles the bomb part: 2, then 4
		multiple.onMultipleChanged(1, 2);
		assertEquals(30, multiple.getScore());
		assertEquals(2, multiple.getCount());
		assertEquals(0, multiple.getCount());
		multiple.onMultipleChanged(1, 4);
		assertEquals(60, multiple.getScore());
		multiple.onMultipleChanged(2, 2);
		assertEquals(120, multiple.getScore());
		assertFalse(multiple.isFinished());
		multiple.onMultipleChanged(3, 2);
		assertEquals(240, multiple.getScore());
		assertTrue(multiple.isFinished());
		// the computer table's own doubling leaves the online total alone
		multiple.onBombEvent(12);
		assertEquals(240, multiple.getScore());
	}
}
