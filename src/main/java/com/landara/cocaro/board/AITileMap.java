/*
 * Extends the tile map with a computer opponent. makeAiMove is polled; if it is the AI side's turn
 * and no one has won, it chooses a move once and plays it only after 1.2 s without board changes,
 * which leaves time for tile animations. Moves are scored by getTargetsInLine, which counts the
 * 5-cell windows through a cell that contain no opposing piece, grouped by how many target pieces
 * each holds. generateMove compares the best attacking cell with the best blocking cell. The map
 * also remembers the last placed tile so the view can pan to it.
 */
package com.landara.cocaro.board;

import com.landara.cocaro.BobnActivity;
import com.landara.cocaro.BobnOptions;

import java.util.ArrayList;

public class AITileMap extends BobnTileMap {

	/**
	 * Reset by every updateTile and undo; makeAiMove measures its 1200 ms delay from this point.
	 */
	private long lastUpdate = System.nanoTime();
	/**
	 * aiMove caches the chosen move between polls, so it is computed once and a random early move
	 * stays the same while the delay runs.
	 */
	private TileLocation lastMove, aiMove = null;

	@Override
	public synchronized boolean updateTile(TileLocation location, int itValue) {
		// Must override for time reasons
		lastUpdate = System.nanoTime();
		boolean success = super.updateTile(location, itValue);

		// Only a successful placement becomes the pan target.
		if (success)
			lastMove = location;

		return success;
	}

	@Override
	public synchronized boolean undo() {
		// Also must override for time reasons
		lastUpdate = System.nanoTime();
		// Drops a cached move so that a move chosen for the undone position is not played.
		aiMove = null;
		return super.undo();
	}

	// to allow AI to delay move slightly for tile animations
	public synchronized void makeAiMove() {
		// Nanoseconds to milliseconds, e.g. 1,500,000,000 ns gives 1500, which passes the 1200
		// check.
		int elapsedTime = (int) ((System.nanoTime() - lastUpdate) / 1000000);
		int itValue;
		// Returns unless the side to move is the side the AI plays.
		if (BobnBoard.get().getGameStats().getPlayerTurn() == BobnGameStats.TURN_RED) {
			if (BobnBoard.get().getGameStats().getAi() == BobnGameStats.AI_RED)
				itValue = BobnTile.VALUE_RED;
			else
				return;
		} else {
			if (BobnBoard.get().getGameStats().getAi() == BobnGameStats.AI_BLUE)
				itValue = BobnTile.VALUE_BLUE;
			else
				return;
		}

		if (BobnBoard.get().getGameStats().getVictory() == BobnGameStats.VICTORY_NONE) {
			if (aiMove == null) {
				aiMove = generateMove();
			}
			// only move once 1.2 seconds have passed since the last move
			if (elapsedTime > 1200) {
				// updateTile also resets lastUpdate, so the next AI move again waits at least 1.2
				// s.
				updateTile(aiMove, itValue);
				if (BobnBoard.get().getGameStats().getVictory() == BobnGameStats.VICTORY_NONE
						&& BobnOptions.aiLogicMessage) {
					BobnBoard.get().getGameStats().setGameMessage(message);
				}
				aiMove = null;
			}
		}
	}

	private TileLocation generateMove() {
		TileLocation location;
		int playerTurn = BobnBoard.get().getGameStats().getPlayerTurn();
		int friendlyTarget, enemyTarget;
		if (playerTurn == BobnGameStats.TURN_RED) {
			friendlyTarget = BobnTile.VALUE_RED;
			enemyTarget = BobnTile.VALUE_BLUE;
		} else {
			friendlyTarget = BobnTile.VALUE_BLUE;
			enemyTarget = BobnTile.VALUE_RED;
		}
		PriorityResults friend, enemy;
		ArrayList<TileLocation> emptyTiles = new ArrayList<TileLocation>();

		// first find all empty tiles
		for (TileLocation t : tileList.keySet()) {
			// Candidates are only cells already present in tileList whose value is empty.
			if (getValueAt(t) == BobnTile.VALUE_EMPTY)
				emptyTiles.add(t);
		}

		// select a move
		if (BobnBoard.get().getGameStats().getTurn() < 3) {
			// keep it random for the first three turns for variety
			message = "Random early game move";
			// Turns 0, 1 and 2 pick a uniformly random empty cell.
			int random = (int) (Math.random() * emptyTiles.size());
			location = emptyTiles.get(random);
		} else {
			// compare the best offensive and the best defensive placement
			friend = prioritizeLocations(emptyTiles, friendlyTarget);
			enemy = prioritizeLocations(emptyTiles, enemyTarget);
			// A tie favours attack: a best own line of 3 against a best enemy line of 3 attacks,
			// while 3 against 4 blocks.
			if (friend.targetsInLine >= enemy.targetsInLine) {
				// connect pieces
				message = "Taking " + friend.location.x + ","
						+ friend.location.y + " offensively (connects "
						+ friend.targetsInLine + ") (Press here to view)";
				getTargetsInLine(friend.location, friendlyTarget);
				location = friend.location;
			} else {
				// prevent pieces
				message = "Taking " + enemy.location.x + "," + enemy.location.y
						+ " defensively (blocks " + enemy.targetsInLine
						+ ") (Press here to view)";
				getTargetsInLine(enemy.location, enemyTarget);
				location = enemy.location;
			}
		}

		return location;
	}

	/**
	 * Scores each candidate by pretending the target colour sits there, then picks the best; tiles
	 * must be non-empty, because the first result is the starting best.
	 */
	private PriorityResults prioritizeLocations(
			ArrayList<TileLocation> tiles, int targetValue) {
		ArrayList<PriorityResultsInterm> tileResults = new ArrayList<PriorityResultsInterm>();

		for (TileLocation t : tiles) {
			int oldValue = tileList.get(t).getValue();
			// setValueTemp changes only the value, with no animation, so the probe can be undone
			// by restoring oldValue.
			tileList.get(t).setValueTemp(targetValue);

			tileResults.add(getTargetsInLine(t, targetValue));

			tileList.get(t).setValueTemp(oldValue);
		}

		// find the tile with the highest priority
		PriorityResultsInterm optimalResult = tileResults.get(0);
		// Candidates are compared from numLines[5] down; the first index that differs decides, and
		// on a full tie the earlier candidate stays.
		int optimalIndex = 0;
		int llen = tileResults.size();
		for (int i = 1; i < llen; i++) {
			PriorityResultsInterm workingResult = tileResults.get(i);
			for (int j = 5; j >= 0; j--) {
				if (workingResult.numLines[j] > optimalResult.numLines[j]) {
					workingResult.print();
					optimalIndex = i;
					optimalResult = workingResult;
					break;
				} else if (workingResult.numLines[j] < optimalResult.numLines[j]) {
					break;
				}
			}
		}

		// out of all remaining highest lines, pick one with most targets
		int numLines = 0;
		int targetsInLine = 0;

		// targetsInLine becomes the highest index with a non-zero count, e.g. numLines
		// {0,2,1,0,0,0} gives targetsInLine 2 and numLines 1.
		for (int j = 5; j >= 0; j--) {
			if (optimalResult.numLines[j] != 0) {
				targetsInLine = j;
				numLines = optimalResult.numLines[j];
				break;
			}
		}
		return new PriorityResults(
				tiles.get(optimalIndex), targetsInLine, numLines);
	}

	/**
	 * numLines[k] ends up counting the 5-cell windows through location, along the four directions,
	 * that hold k target pieces and otherwise only cells reading as empty; k runs 0 to 5, hence
	 * six slots.
	 */
	private PriorityResultsInterm getTargetsInLine(
			TileLocation location, int targetValue) {

		PriorityResultsInterm result = new PriorityResultsInterm();

		// iterate in order to find highest level of each line with alternative
		for (int i = 0; i < 5; i++) {
			// Offset i slides the window start 0 to 4 cells before location, so every 5-cell
			// window containing it is tried; a window stops at the first cell that is neither the
			// target nor empty.
			TileLocation workingLocation = new TileLocation(location.x - i,
					location.y);
			int counter = 0;
			int friendlyCounter = 0;
			while (getValueAt(workingLocation) == targetValue
					|| getValueOrEmptyAt(workingLocation) == BobnTile.VALUE_EMPTY) {
				if (getValueAt(workingLocation) == targetValue) {
					friendlyCounter++;
				}
				// The fifth cell has already been counted when counter reaches 4, so a full window
				// of five target pieces lands in numLines[5].
				if (counter == 4) {
					result.numLines[friendlyCounter]++;
					break;
				}
				workingLocation.x++;
				counter++;
			}
		}

		// Same scan along y.
		for (int i = 0; i < 5; i++) {
			TileLocation workingLocation = new TileLocation(location.x,
					location.y - i);
			int counter = 0;
			int friendlyCounter = 0;

			while (getValueAt(workingLocation) == targetValue
					|| getValueOrEmptyAt(workingLocation) == BobnTile.VALUE_EMPTY) {
				if (getValueAt(workingLocation) == targetValue) {
					friendlyCounter++;
				}
				if (counter == 4) {
					result.numLines[friendlyCounter]++;
					break;
				}
				workingLocation.y++;
				counter++;
			}
		}

		// Same scan along the diagonal where x and y both rise.
		for (int i = 0; i < 5; i++) {
			TileLocation workingLocation = new TileLocation(location.x - i,
					location.y - i);
			int counter = 0;
			int friendlyCounter = 0;
			while (getValueAt(workingLocation) == targetValue
					|| getValueOrEmptyAt(workingLocation) == BobnTile.VALUE_EMPTY) {
				if (getValueAt(workingLocation) == targetValue) {
					friendlyCounter++;
				}
				if (counter == 4) {
					result.numLines[friendlyCounter]++;
					break;
				}
				workingLocation.x++;
				workingLocation.y++;
				counter++;
			}
		}

		// Same scan along the diagonal where x rises and y falls.
		for (int i = 0; i < 5; i++) {
			TileLocation workingLocation = new TileLocation(location.x - i,
					location.y + i);
			int counter = 0;
			int friendlyCounter = 0;
			while (getValueAt(workingLocation) == targetValue
					|| getValueOrEmptyAt(workingLocation) == BobnTile.VALUE_EMPTY) {
				if (getValueAt(workingLocation) == targetValue) {
					friendlyCounter++;
				}
				if (counter == 4) {
					result.numLines[friendlyCounter]++;
					break;
				}
				workingLocation.x++;
				workingLocation.y--;
				counter++;
			}
		}

		return result;
	}

	// panning
	public void panToLastMove() {
		// y is negated to match BobnBoard.pressedBoard, which stores a pressed screen row r as
		// TileLocation y = -r.
		if (lastMove != null) {
			BobnActivity.get()
					.setRendererCenter(lastMove.x, -lastMove.y);
		}
	}

	@Override
	public void resetTileMap() {
		// Clearing lastMove makes panToLastMove do nothing until a new tile is placed.
		lastMove = null;
		super.resetTileMap();
	}

	/**
	 * The chosen cell, its best line level, and how many lines reach that level.
	 */
	class PriorityResults {
		public TileLocation location;
		public int targetsInLine;
		public int numLines;

		public PriorityResults(TileLocation location, int targetsInLine,
				int numLines) {
			this.location = location;
			this.targetsInLine = targetsInLine;
			this.numLines = numLines;
		}
	}

	/**
	 * Per-candidate counts indexed by target pieces in a window, 0 to 5.
	 */
	class PriorityResultsInterm {
		public int[] numLines;

		public PriorityResultsInterm() {
			numLines = new int[6];
		}

		public void print() {
		}
	}
}
