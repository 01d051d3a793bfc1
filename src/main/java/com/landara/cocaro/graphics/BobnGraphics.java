package com.landara.cocaro.graphics;

/**
 * Stores graphical information, which changes based on zoom level
 *
 */
public class BobnGraphics {
	/**
	 * The three values below must change together; setZoomLevel keeps them matched.
	 */
	public static int G_BOARDSIZE = 7;
	/**
	 * Half the visible width in tiles: 7 tiles span -3..3, 9 span -4..4 and 15 span -7..7.
	 */
	public static int G_BOARDLOOPBOUND = 3;
	public static float G_TILESIZE = 128.57f;
	
	public static final int ZOOM_LEVELNEAR = 0;
	public static final int ZOOM_LEVELMID = 1;
	public static final int ZOOM_LEVELFAR = 2;
	private static int zoomLvl = ZOOM_LEVELNEAR;
	
	/**
	 * Change the tile size based on zoom level
	 * 0-2, near (large)- far (small)
	 * @param level
	 */
	public static void setZoomLevel(int level){
		zoomLvl = level;
		// Unknown levels are stored but leave the sizes unchanged.
		if(zoomLvl == ZOOM_LEVELNEAR){
			G_BOARDSIZE = 7;
			G_BOARDLOOPBOUND = 3;
			G_TILESIZE = 128.57f;
		}
		if(zoomLvl == ZOOM_LEVELMID){
			G_BOARDSIZE = 9;
			G_BOARDLOOPBOUND = 4;
			G_TILESIZE = 100.0f;
		}
		if(zoomLvl == ZOOM_LEVELFAR){
			G_BOARDSIZE = 15;
			G_BOARDLOOPBOUND = 7;
			G_TILESIZE = 60f;
		}
	}
	
	/**
	 * Get the current board zoom level
	 */
	public static int getZoomLevel(){
		return zoomLvl;
	}
}
