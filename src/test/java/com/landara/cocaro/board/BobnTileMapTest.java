/*
 * Checks win detection in each of the four line directions by writing pieces straight into the
 * tile map, bypassing taps and turns, on a freshly reset board.
 */
package com.landara.cocaro.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landara.cocaro.GameTest;

import org.junit.Test;

public class BobnTileMapTest extends GameTest {

	@Test
	public void fiveInARowWinsAlongRowsColumnsAndDiagonals() {
		AITileMap map = BobnBoard.get().getTileMap();
		int[][] directions = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int[] d : directions) {
			BobnBoard.get().resetBoard();
			// The piece the reset leaves at 0,0 starts each line, whatever its colour; the fifth
			// piece, four steps out, must win.
			int own = value(0, 0);
			for (int k = 1; k < 4; k++)
				assertTrue(map.updateTile(new TileLocation(k * d[0], k * d[1]), own));
			assertEquals(BobnGameStats.VICTORY_NONE, stats().getVictory());
			map.updateTile(new TileLocation(4 * d[0], 4 * d[1]), own);
			assertEquals(own == BobnTile.VALUE_RED ? BobnGameStats.VICTORY_RED
					: BobnGameStats.VICTORY_BLUE, stats().getVictory());
			assertEquals(5, map.getVictoryTiles().size());
			assertTrue(map.getVictoryTiles().contains(new TileLocation(4 * d[0], 4 * d[1])));
		}
	}
}
