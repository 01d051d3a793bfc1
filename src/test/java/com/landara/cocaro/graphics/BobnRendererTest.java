/*
 * Reads the tiles a frame drew through GameTest.frame and checks their form and colours: cube or
 * flat square, each tile's shown face, and how a new piece turns and new tiles grow over time.
 */
package com.landara.cocaro.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.landara.cocaro.BobnOptions;
import com.landara.cocaro.GameTest;
import com.landara.cocaro.board.BobnBoard;
import com.landara.cocaro.board.BobnTile;
import com.landara.cocaro.board.TileLocation;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class BobnRendererTest extends GameTest {

	@Test
	public void drawsEachTileInViewWithItsLook() {
		// With animation off, the frame shows every piece already at its final turn.
		BobnOptions.animated = false;
		playRedWin();
		// 36 indices is a cube's six faces of two triangles each; 12 is a flat square.
		assertLooks(frame(), 36);

		click("Help/Options");
		click("Press for Options");
		click("3D Enabled");
		assertLooks(frame(), 12);
	}

	/**
	 * Each tile in view drawn once, in the given form: open grey, red red, blue blue, and the
	 * winning five in a red of their own.
	 */
	private void assertLooks(Map<TileLocation, Draw> draws, int indices) {
		// At Near zoom the view spans -3 to 3 on both axes, and only the tiles that exist there
		// should be drawn.
		Set<TileLocation> inView = new HashSet<TileLocation>();
		for (int x = -3; x <= 3; x++)
			for (int y = -3; y <= 3; y++)
				if (BobnBoard.get().getTileMap().getTile(new TileLocation(x, y)) != null)
					inView.add(new TileLocation(x, y));
		assertEquals(inView, draws.keySet());

		Set<List<Float>> victoryColors = new HashSet<List<Float>>();
		for (Map.Entry<TileLocation, Draw> e : draws.entrySet()) {
			assertEquals(indices, e.getValue().indices);
			List<Float> c = e.getValue().shownColor();
			int value = value(e.getKey().x, e.getKey().y);
			if (value == BobnTile.VALUE_EMPTY)
				assertTrue(c.get(0).equals(c.get(1)) && c.get(1).equals(c.get(2)));
			else if (value == BobnTile.VALUE_RED)
				assertTrue(c.get(0) > c.get(1) && c.get(0) > c.get(2));
			else
				assertTrue(c.get(2) > c.get(0) && c.get(2) > c.get(1));
			if (e.getKey().y == 1 && value == BobnTile.VALUE_RED)
				victoryColors.add(c);
		}
		assertEquals(1, victoryColors.size());
		// Red holds 0,2, but it is not part of the winning five, so it must look unlike the
		// winners.
		assertNotEquals(victoryColors.iterator().next(), draws.get(new TileLocation(0, 2)).shownColor());
	}

	@Test
	public void newPiecesFlipAndNewTilesGrow() throws InterruptedException {
		tap(1, 0);
		Map<TileLocation, Draw> draws = frame();
		// full is the glScalef ratio of a tile at scale 1, and a new tile starts below half of it.
		float full = BobnGraphics.G_TILESIZE / 100;
		assertEquals(0f, draws.get(new TileLocation(1, 0)).rot, 0);
		assertTrue(draws.get(new TileLocation(2, 0)).scale < full / 2);
		Thread.sleep(1300);
		draws = frame();
		assertEquals(-90f, draws.get(new TileLocation(1, 0)).rot, 0);
		assertEquals(full, draws.get(new TileLocation(2, 0)).scale, 0.0001f);
	}
}
