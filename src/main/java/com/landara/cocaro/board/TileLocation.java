/*
 * Mutable integer board coordinate used as a map key, with equality on x and y and clone giving an
 * independent copy.
 */
package com.landara.cocaro.board;

/**
 * Class that represents coordinates of tiles. Used as hash key.
 *
 */
public class TileLocation {
	public int x;
	public int y;
	
	public TileLocation(int x, int y){
		this.x = x;
		this.y = y;
	}
	
	
	@Override
	public int hashCode() {
		// Every instance hashes alike, so map lookups rest on equals.
		return 464761346;
	}

	@Override
	public boolean equals(Object o){
		boolean same = false;
		if(o instanceof TileLocation){
			TileLocation other = (TileLocation)o;
			if(x==other.x && y ==other.y){
				same = true;
			}
		}
		return same;
		
	}
	
	public TileLocation clone(){
		return new TileLocation(x, y);
	}
}
