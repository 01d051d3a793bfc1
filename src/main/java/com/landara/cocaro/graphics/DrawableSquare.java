package com.landara.cocaro.graphics;

/**
 * The flat player token of the 2D board, brighter than its victory form.
 *
 */
public class DrawableSquare extends DrawableSquareVictory {

	public DrawableSquare(){
		// A dark base with a brighter face, for red, then blue, then open tiles.
		super(colors(0.45f, 0.05f, 0.05f, 1.0f, 0.3f, 0.3f),
				colors(0.05f, 0.05f, 0.45f, 0.35f, 0.45f, 1.0f),
				colors(0.2f, 0.2f, 0.2f, 0.4f, 0.4f, 0.4f));
	}

	/**
	 * RGBA for the six base vertices in the first colour, then the six face vertices in the
	 * second.
	 */
	private static float[] colors(float br, float bg, float bb, float fr, float fg, float fb){
		float[] colors = new float[12 * 4];
		for(int v = 0; v < 12; v++){
			// Vertices 6 to 11 take the face colour; GameTest reads vertex 6 as what a square
			// shows.
			boolean face = v >= 6;
			colors[v * 4] = face ? fr : br;
			colors[v * 4 + 1] = face ? fg : bg;
			colors[v * 4 + 2] = face ? fb : bb;
			colors[v * 4 + 3] = 1f;
		}
		return colors;
	}
}
