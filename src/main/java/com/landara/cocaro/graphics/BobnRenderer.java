package com.landara.cocaro.graphics;

import android.opengl.GLSurfaceView;

import com.landara.cocaro.BobnActivity;
import com.landara.cocaro.BobnOptions;
import com.landara.cocaro.board.BobnBoard;
import com.landara.cocaro.board.BobnGameStats;
import com.landara.cocaro.board.BobnTile;
import com.landara.cocaro.board.TileLocation;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Handles the OpenGL 'canvas' the game's graphics are drawn upon.
 * This class is called every frame.
 *
 */
public class BobnRenderer implements GLSurfaceView.Renderer {
	private int centerX = 0;
	private int centerY = 0;

	private int height;
	private int width;

	private IDrawableCube drawCube = null;
    private IDrawableCube victoryCube = null;


	/**
	 * Update board 3D mode
	 */
	public void change3d() {
		drawCube = null;
        victoryCube = null;
	}

	/**
	 * Adjusts the center cube position by moving it dx in the x direction
	 * and dy in the y direction
	 * @param dx
	 * @param dy
	 */
	public void moveCenter(int dx, int dy) {
		centerX += dx;
		centerY += dy;
	}

	public void setCenter(int x, int y){
		centerX = x;
		centerY = y;
	}

	/**
	 * Draws the board
	 */
	public void onDrawFrame(GL10 gl) {
		gl.glClearColor(0f,0.03f,0.1f,1f);		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		drawTiles(gl);
		drawUI(gl);
	}

	/**
	 * Sets up the view depending on screen dimensions
	 * @param gl gl engine
	 * @param width width of screen
	 * @param height height of screen
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The view is 9 units wide and high, which clickAtDepth relies on when scaling touches by
		// 9.
		gl.glOrthof(-4.5f, 4.5f, -4.5f, 4.5f, -1f, 1f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	/**
	 * Converts a screen position to board units and adds the current view center
	 * @param x screen x coordinate
	 * @param y screen y coordinate
	 * @return board x, board y, center x, center y
	 */
	public float[] clickAtDepth(float x, float y) {
		float[] location = new float[4];
		// Maps screen pixels to 0..9 board units; for example x 540 on a 1080 wide screen gives
		// 4.5.
		float pcX = (x / width) *9.0f;
		// The small offset shifts the touch point slightly up in board units.
		float pcY = ((y / height) * 9.0f)-0.1f;
                location[0] = pcX;
                location[1] = pcY;
                location[2] = centerX;
                location[3] = centerY;
		return location;
	}

	/**
	 * Called when creating the view.  Enables vertex, normal and color
	 * arrays, color material, depth testing and lighting.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_LIGHT0);

	}

	/**
	 * Readies the drawing cube and its victory counterpart.  Draws every tile in the
	 * space viewable from the current center of the view location.
	 * @param gl Engine Drawing Engine
	 */
	public void drawTiles(GL10 gl) {
		// The drawables are built lazily on the GL thread and rebuilt after change3d clears them.
		if (drawCube == null || victoryCube == null) {
			if (BobnOptions.is3d)
            {
                drawCube = new DrawableCube();
                victoryCube = new DrawableCubeVictory();
            }

			else
            {
                drawCube = new DrawableSquare();
                victoryCube = new DrawableSquareVictory();
            }
		}


		for (int i = -BobnGraphics.G_BOARDLOOPBOUND; i <= BobnGraphics.G_BOARDLOOPBOUND; i++) {
			for (int j = -BobnGraphics.G_BOARDLOOPBOUND; j <= BobnGraphics.G_BOARDLOOPBOUND; j++) {
                // The y axis is flipped, so a larger centerY moves the view toward smaller tile y.
                TileLocation drawLoc = new TileLocation(centerX + i, j - centerY);
				BobnTile tile = BobnBoard.get().getTileMap().getTile(drawLoc);
				if (tile != null) {
                    // Tile size is in hundredths of a view unit; at near zoom a step of 1 is about
                    // 1.29 units.
                    float dx = i * BobnGraphics.G_TILESIZE / 100;
                    float dy = j * BobnGraphics.G_TILESIZE / 100;
                    if(BobnBoard.get().getGameStats().getVictory() != BobnGameStats.VICTORY_NONE){
                        ArrayList<TileLocation> victoryTiles = BobnBoard.get().getTileMap().getVictoryTiles();
                        // indexOf relies on TileLocation.equals, so any location with the same x
                        // and y matches.
                        if(victoryTiles.indexOf(drawLoc)!=-1)
                            victoryCube.draw(gl, dx, dy, tile.getAngle(), tile.getScale());
                        else
				            drawCube.draw(gl, dx, dy, tile.getAngle(), tile.getScale());
                    }
					else
                        drawCube.draw(gl, dx, dy, tile.getAngle(), tile.getScale());
				}
			}
		}

        BobnBoard.get().getTileMap().makeAiMove();
	}
	
	public void drawUI(GL10 gl){
		BobnActivity.get().updateControls();
	}
	
	/**
	 * Pans the view port to the desired location
	 * @param x
	 * @param y
	 */
	public void panToLocation(float x, float y){
		// Converts the touched board position into whole tiles at the current zoom.
		int cellX = (int)(x /(BobnGraphics.G_TILESIZE/100.0f));
		int cellY = (int)(y /(BobnGraphics.G_TILESIZE/100.0f));
		// Subtracting the loop bound makes the touched tile relative to the view centre.
		cellX = centerX + cellX - BobnGraphics.G_BOARDLOOPBOUND;
		cellY = centerY + cellY - BobnGraphics.G_BOARDLOOPBOUND;
        if(cellY - centerY <=BobnGraphics.G_BOARDLOOPBOUND)
		    setCenter(cellX,cellY);
	}
}
