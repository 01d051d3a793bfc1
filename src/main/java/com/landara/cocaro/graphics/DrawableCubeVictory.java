package com.landara.cocaro.graphics;

/**
 * The cube of a winning tile, in the darker colours of DrawableSquareVictory.
 *
 */
public class DrawableCubeVictory extends DrawableCube {

	/**
	 * Darker red and blue than the plain cube's mark the winning five.
	 */
	public DrawableCubeVictory(){
		super(new float[] {0.7f, 0.7f, 0.7f}, new float[] {0.4f, 0.0f, 0.0f},
				new float[] {0.0f, 0.0f, 0.4f}, new float[] {0.1f, 0.1f, 0.1f});
	}
}
