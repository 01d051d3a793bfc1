package com.landara.cocaro.board;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Class representing the game board 
 *
 */
public class BobnTileMap {

	/**
	 * Keys are board coordinates; a missing key reads as value 0 through getValueAt and as 1
	 * through getValueOrEmptyAt.
	 */
	protected HashMap<TileLocation, BobnTile> tileList;
	protected volatile String message;
    /**
     * Holds the run of the last checkVictoryFrom pass, so it only names the winning line when a
     * victory was just found.
     */
    private ArrayList<TileLocation> victoryTiles = new ArrayList<TileLocation>();
	
	/**
	 * Constructor
	 */
	public BobnTileMap(){
		tileList = new HashMap<TileLocation, BobnTile>();
		message = "";
	}	
	
	/**
	 * Get the tile at the indicated location
	 * @param location: location of the tile
	 * @return the tile at the desired location
	 */
	public BobnTile getTile(TileLocation location){
		return tileList.get(location);
	}
	
	/**
	 * Adds a tile to the tile map
	 * @param location
	 * @param tile
	 */
	public void addTile(TileLocation location, BobnTile tile){
		tileList.put(location, tile);
		// The turn is stamped before the open neighbours are added so undo can later remove this
		// tile by its turn number.
		tile.updateTurn();
		updateAt(location, true);
	}
	
	/**
	 * Update tile value at the desired location
	 * @param location: location of the tile to update
	 * @param value: new value of the title
	 * @return false if there is no open tile (value 1) at the location, otherwise true
	 */
	public synchronized boolean updateTile(TileLocation location, int value){
		boolean updated = true;
		BobnTile tile = tileList.get(location);
		// Only an open tile (value 1) can be taken; a missing or already taken tile leaves the map
		// unchanged and returns false.
		if(tile != null && tile.getValue() == BobnTile.VALUE_EMPTY){
			tile.setValue(value);
			tile.updateTurn();
			updateAt(location, true);
			BobnBoard.get().getGameStats().setGameMessage("Taking " + location.x + "," +  location.y + " (Press here to view)");
            // Victory is checked from the taken tile, so only lines passing near it are examined.
            BobnBoard.get().getGameStats().setVictory(checkVictory(location));
		}
		else {
			updated = false;
		}
		return updated;
	}
	
	/**
	 * Clear the tile map.
	 */
	public void resetTileMap(){
		tileList.clear();
	}
	
	public String getMessage(){
		return message;
	}
	
	/**
	 * Get the value at the desired location. If there's no tile at that location, return 0
	 * @param location
	 */
	public int getValueAt(TileLocation location){
		return tileList.get(location)==null ? 0: tileList.get(location).getValue();
	}
	
	/**
	 * Get the value at the desired location. If there's no tile at that location, return 1
	 * @param location
	 */
	public int getValueOrEmptyAt(TileLocation location){
		return tileList.get(location)==null ? BobnTile.VALUE_EMPTY: tileList.get(location).getValue();
	}
	
	/**
	 * Check for victory
	 * @param location the last taken space
	 * @return 1 if the player with tile value 2 wins, 2 if the other player wins, 0 if no victory.
	 */
	public int checkVictory(TileLocation location){
		// Scans an 11 by 11 square centred on the move; each taken tile in it is used as the start
		// of a five tile run.
		for(int i = -5; i < 6; i++){
			for(int j = -5; j < 6; j++){
				TileLocation loc = new TileLocation(location.x+i, location.y+j);
				// Missing tiles count as open here, so only tiles holding a player value start a
				// run check.
				if(getValueOrEmptyAt(loc) != BobnTile.VALUE_EMPTY){
					int victory = checkVictoryFrom(loc);
					if(victory != BobnGameStats.VICTORY_NONE)
						return victory;
				}
			}
		}
		return BobnGameStats.VICTORY_NONE;
	}	
	
	private int checkVictoryFrom(TileLocation location){
		for(int i = -1; i < 2; i++){
			for(int j = -1; j < 2; j++){
				if(i ==0 && j ==0 )
					continue;
				// Missing (0) or open (1) start tiles cannot begin a run.
				int targetValue = getValueAt(location);
				if(targetValue ==0 || targetValue ==BobnTile.VALUE_EMPTY) 
					return BobnGameStats.VICTORY_NONE;
				else {
					TileLocation loc2 = new TileLocation(location.x,location.y);
					int counter = 0;
                    // Cleared per direction so that, on a win, the list holds exactly the five
                    // tiles of the run.
                    victoryTiles.clear();
					// Walks from the start tile in direction (i, j); for example a start at (3,3)
					// with (1,0) needs (3..7, 3) all equal.
					while(getValueAt(loc2) == targetValue){
                        victoryTiles.add(loc2.clone());
						counter++;
						// Exactly five in a row wins; the walk stops there, so longer runs also
						// win.
						if(counter == 5){
							if(targetValue == BobnTile.VALUE_RED)
								return BobnGameStats.VICTORY_RED;
							else
								return BobnGameStats.VICTORY_BLUE;
						}
						loc2.x += i;
						loc2.y+= j;
					}
				}
			}
		}
		return BobnGameStats.VICTORY_NONE;
	}

    public ArrayList<TileLocation> getVictoryTiles(){
        return victoryTiles;
    }

	/**
	 * Undo the last move. Check to see if it's possible to undo first.
	 * @return true if the undo is succesful, false otherwise.
	 */
	public synchronized boolean undo(){
		boolean undone = false;
        // Any shown victory and message are cleared even when there is nothing to undo.
        BobnBoard.get().getGameStats().setVictory(BobnGameStats.VICTORY_NONE);
        BobnBoard.get().getGameStats().setGameMessage("");
		int turn = BobnBoard.get().getGameStats().getTurn();
		// Turn 1 means no move has been made yet, so nothing is undone.
		if(turn > 1){
			BobnBoard.get().getGameStats().decrementTurn();
			BobnBoard.get().getGameStats().switchPlayerTurn();
			turn--;
			Set<TileLocation> keys = tileList.keySet();
			// Keys are collected first because removing from the map while iterating its key set
			// would throw.
			ArrayList<TileLocation> toRemove = new ArrayList<TileLocation>();
			for(TileLocation k: keys){
				if(tileList.get(k).getTurnPlaced() == turn){
					toRemove.add(k);
				}
				else if(tileList.get(k).getValue() == BobnTile.VALUE_EMPTY){
					toRemove.add(k);
				}
			}
			for(TileLocation k: toRemove){
				tileList.remove(k);
			}
			
			//re-add open tiles around the remaining tiles
			keys = tileList.keySet();
			// Copied to a list because updateAt adds keys to the map during the loop.
			ArrayList<TileLocation> toUpdate = new ArrayList<TileLocation>();
			for(TileLocation k: keys){
				toUpdate.add(k);
			}
			for(TileLocation k: toUpdate){
				// No birth animation for open tiles restored by undo.
				updateAt(k, false);
			}	

			undone = true;
		}
		return undone;
	}
	
	/**
	 * Check surrounding tiles, add new 1 value (open) tiles
	 */
	private void updateAt(TileLocation loc, boolean birthAnim){
		int x = loc.x;
		int y = loc.y;
		for(int i = -1; i < 2; i++){
			for(int j = -1; j < 2; j++){
				TileLocation loc2 = new TileLocation(i+x, j+y);
				// Existing tiles, taken or open, are never replaced; only empty cells in the 3 by
				// 3 block get an open tile.
				if(tileList.get(loc2) == null)
					tileList.put(loc2, new BobnTile(birthAnim));
			}
		}
	}
}
