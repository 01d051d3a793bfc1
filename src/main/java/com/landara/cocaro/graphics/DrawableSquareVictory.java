/*
 * Draws a flat square token as two stacked squares: a full-size dark backing and a smaller,
 * brighter face slightly in front, each split into two triangles. The constructor copies the
 * vertex, normal, colour and index data once into direct buffers. Draw then points GL at those
 * buffers, picks one of three colour sets from the sign of rot, and places the shape at the given
 * board offset, scaled to the current tile size.
 */
package com.landara.cocaro.graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Class that turns a cube into a 2D square player token.
 * 
 *
 */
public class DrawableSquareVictory implements IDrawableCube {
	
	/**
	 * Twelve vertices of three floats each: triangles 0-1 cover the 1x1 square at z 0.5, and
	 * triangles 2-3 cover the 0.8x0.8 face at z 0.55, which the depth test keeps in front.
	 */
	private float vertecies[] = {
			   -0.5f, -0.5f,  0.5f,
	           -0.5f,  0.5f,  0.5f,
	            0.5f,  0.5f,  0.5f,
	            
	           -0.5f, -0.5f,  0.5f,
	            0.5f,  0.5f,  0.5f,
	            0.5f, -0.5f,  0.5f,


	           -0.4f, -0.4f,  0.55f,
	           -0.4f,  0.4f,  0.55f,
	            0.4f,  0.4f,  0.55f,

	           -0.4f, -0.4f,  0.55f,
	            0.4f,  0.4f,  0.55f,
	            0.4f, -0.4f,  0.55f
	};
	
	private float normals[] = {
		       0.0f, 0.0f, 1.0f,
	           0.0f, 0.0f, 1.0f,
	           0.0f, 0.0f, 1.0f,
	           
		       0.0f, 0.0f, 1.0f,
	           0.0f, 0.0f, 1.0f,
	           0.0f, 0.0f, 1.0f,
	           
		       0.0f, 0.0f, 1.0f,
	           0.0f, 0.0f, 1.0f,
	           0.0f, 0.0f, 1.0f,
	           
		       0.0f, 0.0f, 1.0f,
	           0.0f, 0.0f, 1.0f,
	           0.0f, 0.0f, 1.0f,
	};
	
	/**
	 * Four RGBA floats per vertex; the first six vertices colour the backing and the last six the
	 * face, so each colour array must hold 48 values.
	 */
	private float colorsRed[] = {
			0.10f, 0.00f, 0.00f, 1f,
			0.10f, 0.00f, 0.00f, 1f,
			0.10f, 0.00f, 0.00f, 1f,
			
			0.10f, 0.00f, 0.00f, 1f,
			0.10f, 0.00f, 0.00f, 1f,
			0.10f, 0.00f, 0.00f, 1f,
			
			0.4f, 0.0f, 0.0f, 1f,
			0.4f, 0.0f, 0.0f, 1f,
			0.4f, 0.0f, 0.0f, 1f,
			
			0.4f, 0.0f, 0.0f, 1f,
			0.4f, 0.0f, 0.0f, 1f,
			0.4f, 0.0f, 0.0f, 1f,
	      };

	private float colorsGrey[] = {
			0.50f, 0.50f, 0.50f, 1f,
			0.50f, 0.50f, 0.50f, 1f,
			0.50f, 0.50f, 0.50f, 1f,
			
			0.50f, 0.50f, 0.50f, 1f,
			0.50f, 0.50f, 0.50f, 1f,
			0.50f, 0.50f, 0.50f, 1f,
			
			0.7f, 0.7f, 0.7f, 1f,
			0.7f, 0.7f, 0.7f, 1f,
			0.7f, 0.7f, 0.7f, 1f,
			
			0.7f, 0.7f, 0.7f, 1f,
			0.7f, 0.7f, 0.7f, 1f,
			0.7f, 0.7f, 0.7f, 1f,
	      };
	
	private float colorsBlue[] = {
			0.00f, 0.00f, 0.10f, 1f,
			0.00f, 0.00f, 0.10f, 1f,
			0.00f, 0.00f, 0.10f, 1f,
			
			0.00f, 0.00f, 0.10f, 1f,
			0.00f, 0.00f, 0.10f, 1f,
			0.00f, 0.00f, 0.10f, 1f,
			
			0.0f, 0.0f, 0.4f, 1f,
			0.0f, 0.0f, 0.4f, 1f,
			0.0f, 0.0f, 0.4f, 1f,
			
			0.0f, 0.0f, 0.4f, 1f,
			0.0f, 0.0f, 0.4f, 1f,
			0.0f, 0.0f, 0.4f, 1f,
	      };
	  
	/**
	 * Direct native-order copies of the arrays above, filled once by fillBuffers and read by GL on
	 * every draw.
	 */
	private FloatBuffer vfb;
	private FloatBuffer nfb;
	private FloatBuffer crfb;
	private FloatBuffer cbfb;
	private FloatBuffer cgfb;
	private ShortBuffer isb;

    /**
     * Constructor.  Allocates the points of the basic vertex model and its
     * color and load it into the gl rendering device
     */
	public DrawableSquareVictory(){
		fillBuffers();
	}

	/**
	 * The same token in other colours, each array laid out as the ones above.
	 */
	protected DrawableSquareVictory(float[] colorsRed, float[] colorsBlue, float[] colorsGrey){
		// The fields are replaced before fillBuffers runs, so the buffers are built from these
		// arrays rather than the defaults.
		this.colorsRed = colorsRed;
		this.colorsBlue = colorsBlue;
		this.colorsGrey = colorsGrey;
		fillBuffers();
	}

	private void fillBuffers(){
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertecies.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vfb = vbb.asFloatBuffer();
        
        ByteBuffer nbb = ByteBuffer.allocateDirect(normals.length*4);
        nbb.order(ByteOrder.nativeOrder());
        nfb = nbb.asFloatBuffer();
        
        ByteBuffer crbb = ByteBuffer.allocateDirect(colorsRed.length * 4);
        crbb.order(ByteOrder.nativeOrder());
        crfb = crbb.asFloatBuffer();
        
        ByteBuffer cbbb = ByteBuffer.allocateDirect(colorsBlue.length * 4);
        cbbb.order(ByteOrder.nativeOrder());
        cbfb = cbbb.asFloatBuffer();
        
        ByteBuffer cgbb = ByteBuffer.allocateDirect(colorsGrey.length * 4);
        cgbb.order(ByteOrder.nativeOrder());
        cgfb = cgbb.asFloatBuffer();
        
        // One index per vertex, in order, so the twelve vertices are drawn as four separate
        // triangles with no shared corners.
        short[] indecies = new short[vertecies.length/3];
        for(int i = 0; i< indecies.length; i++){
        	indecies[i] = (short)i;
        }
        
        ByteBuffer ibb = ByteBuffer.allocateDirect(indecies.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        isb = ibb.asShortBuffer();
        
        // Rewinding to 0 after each put makes GL read from the first element instead of the end.
        vfb.put(vertecies);
        vfb.position(0);
        
        nfb.put(normals);
        nfb.position(0);
        
        crfb.put(colorsRed);
        crfb.position(0);
        
        cbfb.put(colorsBlue);
        cbfb.position(0);
        
        cgfb.put(colorsGrey);
        cgfb.position(0);
        
        isb.put(indecies);
        isb.position(0);
	}

    /**
     * Draws the object using the desired parameters.
     * @param gl The device which handles drawing
     * @param dx Current X value in the tile map
     * @param dy Current Y value in the tile map
     * @param rot The current cube rotation in degrees
     * @param scale The current scale of the cube
     */
	public void draw(GL10 gl, float dx, float dy, float rot, float scale) {
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vfb);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, nfb);
		// Positive rot selects blue, negative selects red, and zero selects grey.
		if(rot > 0)
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, cbfb);
		else if(rot < 0)
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, crfb);
		else
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, cgfb);
		// Resets the modelview so one tile's translate and scale do not carry into the next tile
		// drawn.
		gl.glLoadIdentity();
		// At near zoom, 128.57/100 gives 1.2857, the same step drawTiles uses for dx, so
		// neighbouring 1-unit squares touch exactly.
		float ratio = (BobnGraphics.G_TILESIZE / 100);
		
		// Translate is issued before scale, so the square is scaled about its own centre and then
		// moved to (dx, dy).
		gl.glTranslatef(dx, dy, 0.0f);
		gl.glScalef(ratio, ratio, ratio);
		
		//Draw the square
		gl.glDrawElements(GL10.GL_TRIANGLES, vertecies.length / 3,
				GL10.GL_UNSIGNED_SHORT, isb);

	}

}
