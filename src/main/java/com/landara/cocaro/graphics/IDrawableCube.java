package com.landara.cocaro.graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * Interface that defines a draw method for cube like shapes
 *
 */
public interface IDrawableCube {
	/**
	 * x and y are view offsets from the centre, rot chooses the look, scale is the animation
	 * scale.
	 */
	public void draw(GL10 gl, float x, float y, float rot, float scale);
}
