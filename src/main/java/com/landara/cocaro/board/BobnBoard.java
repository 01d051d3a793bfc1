/*
 * Holds the single game state: the AI tile map and the game stats. It turns screen presses into
 * tile placements for the human side and restarts the game with a press after a win. resetBoard
 * needs the activity instance, because it recentres the renderer.
 */
package com.landara.cocaro.board;

import com.landara.cocaro.BobnActivity;
import com.landara.cocaro.graphics.BobnGraphics;

public class BobnBoard {

	private static BobnBoard instance = null;
	private AITileMap tileMap = new AITileMap();
	private BobnGameStats gameStats = new BobnGameStats();

	private boolean resetOnce = false;

	/**
	 * Created lazily on first use and then shared by the activity, tiles and AI.
	 */
	public static BobnBoard get() {
		if (instance == null)
			instance = new BobnBoard();
		return instance;
	}

	private BobnBoard() {
	}

	public BobnGameStats getGameStats() {
		return gameStats;
	}

	public AITileMap getTileMap() {
		return tileMap;
	}

	public void pressedBoard(float x, float y, float cx, float cy) {
		if (gameStats.getVictory() == BobnGameStats.VICTORY_NONE) {
			// Presses are ignored while the side to move is the AI's side.
			if (!(gameStats.getPlayerTurn() == BobnGameStats.TURN_RED && gameStats.getAi() == BobnGameStats.AI_RED)
					&& !(gameStats.getPlayerTurn() == BobnGameStats.TURN_BLUE && gameStats.getAi() == BobnGameStats.AI_BLUE)) {
				// ignore presses while it is the computer's turn

				int itValue;
				if (gameStats.getPlayerTurn() == BobnGameStats.TURN_BLUE)
					itValue = BobnTile.VALUE_BLUE;
				else
					itValue = BobnTile.VALUE_RED;

				// Screen position over G_TILESIZE/100 is truncated to a whole cell offset.
				int cellX = (int) (x / (BobnGraphics.G_TILESIZE / 100f));
				int cellY = (int) (y / (BobnGraphics.G_TILESIZE / 100f));

				// Offsets are shifted by the view centre and by G_BOARDLOOPBOUND, so an offset
				// equal to the bound lands on column or row cx or cy.
				cellX = (int) cx + cellX - BobnGraphics.G_BOARDLOOPBOUND;
				cellY = (int) cy + cellY - BobnGraphics.G_BOARDLOOPBOUND;

				// Rows more than G_BOARDLOOPBOUND past the centre row are ignored; y is negated
				// when the TileLocation is built.
				if (cellY - (int) cy <= BobnGraphics.G_BOARDLOOPBOUND)
					tileMap.updateTile(new TileLocation(cellX, -cellY),
							itValue);
			}
		} else {
			// After a win, any press starts a new game.
			resetBoard();
		}

	}

	/**
	 * Stats are reset first, because resetGameStats scores the finished game while its victory is
	 * still set; the new start tile takes the colour of the player whose turn it is.
	 */
	public synchronized void resetBoard() {
		gameStats.resetGameStats();
		tileMap.resetTileMap();
		BobnTile startTile = new BobnTile();
		if (gameStats.getPlayerTurn() == BobnGameStats.TURN_RED)
			startTile.setValueAndRotation(BobnTile.VALUE_RED);
		else
			startTile.setValueAndRotation(BobnTile.VALUE_BLUE);
		tileMap.addTile(new TileLocation(0, 0), startTile);
		BobnActivity.get().resetRendererCenter();
	}

	public void resetBoardOnce() {
		// Used by onCreate so that recreating the activity keeps the game in progress.
		if (resetOnce == false) {
			resetBoard();
			resetOnce = true;
		}
	}
}
