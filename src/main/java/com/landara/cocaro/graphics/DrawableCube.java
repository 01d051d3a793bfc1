package com.landara.cocaro.graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The 3D player token: a cube turned about the y axis, showing its grey face at 0 degrees, its
 * red face at -90 and its blue face at +90.
 *
 */
public class DrawableCube implements IDrawableCube {

	/**
	 * Four corners a face, one face a row: front (grey), right (red), left (blue), back, top,
	 * bottom.
	 */
	private static final float vertecies[] = {
			-0.4f, -0.4f,  0.4f,   0.4f, -0.4f,  0.4f,   0.4f,  0.4f,  0.4f,  -0.4f,  0.4f,  0.4f,
			 0.4f, -0.4f,  0.4f,   0.4f, -0.4f, -0.4f,   0.4f,  0.4f, -0.4f,   0.4f,  0.4f,  0.4f,
			-0.4f, -0.4f, -0.4f,  -0.4f, -0.4f,  0.4f,  -0.4f,  0.4f,  0.4f,  -0.4f,  0.4f, -0.4f,
			 0.4f, -0.4f, -0.4f,  -0.4f, -0.4f, -0.4f,  -0.4f,  0.4f, -0.4f,   0.4f,  0.4f, -0.4f,
			-0.4f,  0.4f,  0.4f,   0.4f,  0.4f,  0.4f,   0.4f,  0.4f, -0.4f,  -0.4f,  0.4f, -0.4f,
			-0.4f, -0.4f, -0.4f,   0.4f, -0.4f, -0.4f,   0.4f, -0.4f,  0.4f,  -0.4f, -0.4f,  0.4f
	};

	/**
	 * One normal a face, in the order of the faces above.
	 */
	private static final float faceNormals[] = {
			 0f,  0f,  1f,
			 1f,  0f,  0f,
			-1f,  0f,  0f,
			 0f,  0f, -1f,
			 0f,  1f,  0f,
			 0f, -1f,  0f
	};

	private FloatBuffer vfb;
	private FloatBuffer nfb;
	private FloatBuffer cfb;
	private ShortBuffer isb;

	/**
	 * Defaults: grey front, red right, blue left, dark grey back, top and bottom.
	 */
	public DrawableCube(){
		this(new float[] {0.6f, 0.6f, 0.6f}, new float[] {0.9f, 0.15f, 0.15f},
				new float[] {0.2f, 0.3f, 0.95f}, new float[] {0.3f, 0.3f, 0.3f});
	}

	/**
	 * The same cube in other colours, each given as RGB.
	 * @param grey colour of the front face, shown by an open tile
	 * @param red colour of the right face, shown at -90 degrees
	 * @param blue colour of the left face, shown at +90 degrees
	 * @param sides colour of the back, top and bottom faces
	 */
	protected DrawableCube(float[] grey, float[] red, float[] blue, float[] sides){
		// Order must match the rows of vertecies. Only the first three entries of each colour are
		// read, and alpha is always 1.
		float[][] faceColors = {grey, red, blue, sides, sides, sides};
		// 72 floats make 24 vertices, four to each of six faces.
		int vertexCount = vertecies.length / 3;
		float[] normals = new float[vertexCount * 3];
		float[] colors = new float[vertexCount * 4];
		for(int v = 0; v < vertexCount; v++){
			// Corners come four to a face, so vertex 9 belongs to face 2, the blue left face.
			int face = v / 4;
			for(int k = 0; k < 3; k++){
				normals[v * 3 + k] = faceNormals[face * 3 + k];
				colors[v * 4 + k] = faceColors[face][k];
			}
			colors[v * 4 + 3] = 1f;
		}

		// Two triangles a face: corners 0,1,2 and 0,2,3.
		short[] indecies = new short[vertexCount / 4 * 6];
		// Six faces give 36 indices, the count GameTest takes to mean a cube.
		for(int face = 0; face < vertexCount / 4; face++){
			// Indices reach at most 23, well inside a short.
			short first = (short) (face * 4);
			short[] triangles = {first, (short) (first + 1), (short) (first + 2),
					first, (short) (first + 2), (short) (first + 3)};
			System.arraycopy(triangles, 0, indecies, face * 6, 6);
		}

		vfb = floatBuffer(vertecies);
		nfb = floatBuffer(normals);
		cfb = floatBuffer(colors);

		// Two bytes to a short, in native order as for the float buffers.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indecies.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		isb = ibb.asShortBuffer();
		isb.put(indecies);
		// Rewound so GL reads the indices from the first.
		isb.position(0);
	}

	/**
	 * A direct buffer in native byte order, as GL needs, rewound after filling.
	 */
	private static FloatBuffer floatBuffer(float[] values){
		ByteBuffer bb = ByteBuffer.allocateDirect(values.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(values);
		fb.position(0);
		return fb;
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
		// GL keeps only the last pointers given, so they are set again on every draw.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vfb);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, nfb);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, cfb);
		// Starting from identity keeps one tile's transforms from adding to the last one's.
		gl.glLoadIdentity();
		float ratio = (BobnGraphics.G_TILESIZE / 100) * scale;

		gl.glTranslatef(dx, dy, 0.0f);
		gl.glScalef(ratio, ratio, ratio);
		// Given last, the turn acts on the cube first. It spins about its own centre before the
		// scale and the move to dx, dy.
		gl.glRotatef(rot, 0.0f, 1.0f, 0.0f);

		gl.glDrawElements(GL10.GL_TRIANGLES, isb.capacity(),
				GL10.GL_UNSIGNED_SHORT, isb);
	}
}
