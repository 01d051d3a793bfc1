package com.landara.cocaro.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landara.cocaro.BobnOptions;
import com.landara.cocaro.GameTest;

import org.junit.Test;

public class AITileMapTest extends GameTest {

	private boolean red(int x, int y) {
		return value(x, y) == BobnTile.VALUE_RED;
	}

	@Test
	public void aiCompletesItsFiveElseBlocksTheOpponentsFour() throws InterruptedException {
		BobnOptions.aiLogicMessage = true;
		// Red has four on y 1 and blue four on y -1, both open at each end; red is to move.
		play(0, 1, 0, -1, 1, 1, 1, -1, -1, 1, -1, -1, -2, 1, -2, -1);
		// Handing the AI the side to move starts its move.
		stats().setAi(BobnGameStats.AI_RED);
		Thread.sleep(1300);
		frame();
		assertEquals(BobnGameStats.VICTORY_RED, stats().getVictory());
		// Either open end completes the five.
		assertTrue(red(-3, 1) || red(2, 1));

		stats().setAi(BobnGameStats.AI_NONE);
		// Any tap after the win starts a new game.
		tap(0, 0); // a new game
		// Blue has four on y -1 from 0 to 3; red has no more than three in any line.
		play(1, 1, 0, -1, -1, 1, 1, -1, -1, 2, 2, -1, 2, 2, 3, -1);
		stats().setAi(BobnGameStats.AI_RED);
		Thread.sleep(1300);
		frame();
		assertEquals(BobnGameStats.VICTORY_NONE, stats().getVictory());
		// Blocks at either end of blue's four.
		assertTrue(red(-1, -1) || red(4, -1));
		assertTrue(stats().getGameMessage().contains(" defensively (blocks 5) "));
	}
}
