package com.landara.cocaro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landara.cocaro.board.BobnBoard;
import com.landara.cocaro.board.BobnGameStats;
import com.landara.cocaro.board.TileLocation;
import com.landara.cocaro.graphics.BobnGraphics;
import com.landara.cocaro.graphics.BobnRenderer;
import com.landara.cocaro.graphics.BobnSurfaceView;

import device.RecordingGL;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts BobnActivity as Android does and plays the GL thread's part through RecordingGL: the
 * activity's own renderer gets a 900 by 900 surface, draws frames, and taps reach its board
 * surface as MotionEvents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected static final int SIZE = 900;
	protected BobnActivity activity;

	@Before
	public void startGame() {
		// The board and options are process-wide, so each test starts from a fresh process's state.
		ReflectionHelpers.setStaticField(BobnBoard.class, "instance", null);
		BobnOptions.animated = true;
		BobnOptions.aiLogicMessage = false;
		BobnOptions.is3d = true;
		BobnOptions.fullscreen = false;
		BobnGraphics.setZoomLevel(BobnGraphics.ZOOM_LEVELNEAR);
		activity = Robolectric.buildActivity(BobnActivity.class).setup().get();
		// Robolectric runs no GL thread, so the renderer's surface callbacks are called here.
		surfaceReady();
	}

	/** What the GL thread does when the surface is made. */
	protected void surfaceReady() {
		RecordingGL recorder = new RecordingGL();
		renderer().onSurfaceCreated(recorder.gl, null);
		renderer().onSurfaceChanged(recorder.gl, SIZE, SIZE);
	}

	protected BobnRenderer renderer() {
		// Field names must match BobnActivity's own.
		return ReflectionHelpers.getField(activity, "qRenderer");
	}

	protected BobnGameStats stats() {
		return BobnBoard.get().getGameStats();
	}

	protected int value(int x, int y) {
		return BobnBoard.get().getTileMap().getValueAt(new TileLocation(x, y));
	}

	protected int centerX() {
		return ReflectionHelpers.getField(renderer(), "centerX");
	}

	protected int centerY() {
		return ReflectionHelpers.getField(renderer(), "centerY");
	}

	/** One frame; returns the tiles drawn, by board location, in drawing order. */
	protected Map<TileLocation, Draw> frame() {
		RecordingGL recorder = new RecordingGL();
		renderer().onDrawFrame(recorder.gl);
		// Runs the UI work the frame posted, such as the panel text.
		shadowOf(Looper.getMainLooper()).idle();
		float tile = BobnGraphics.G_TILESIZE / 100;
		Map<TileLocation, Draw> draws = new LinkedHashMap<TileLocation, Draw>();
		Draw draw = new Draw();
		// The GL state calls before each glDrawElements belong to the tile that call draws.
		for (RecordingGL.Call call : recorder.calls) {
			Object[] a = call.args;
			if (call.name.equals("glColorPointer"))
				draw.colors = (FloatBuffer) a[3];
			else if (call.name.equals("glTranslatef")) {
				draw.dx = (Float) a[0];
				draw.dy = (Float) a[1];
			} else if (call.name.equals("glScalef"))
				draw.scale = (Float) a[0];
			else if (call.name.equals("glRotatef"))
				draw.rot = (Float) a[0];
			else if (call.name.equals("glDrawElements")) {
				draw.indices = (Integer) a[1];
				// Turns the GL offset back into a board location, with y flipped. Centred on 4,0
				// at near zoom, dx -3.857 with tile 1.2857 gives x 4 - 3 = 1.
				TileLocation at = new TileLocation(centerX() + Math.round(draw.dx / tile),
						Math.round(draw.dy / tile) - centerY());
				if (draws.put(at, draw) != null)
					throw new AssertionError("drawn twice: " + at.x + "," + at.y);
				// A fresh Draw for each tile.
				draw = new Draw();
			}
		}
		return draws;
	}

	/** A tile as one frame drew it. */
	protected static class Draw {
		public float dx, dy, rot, scale;
		public int indices;
		FloatBuffer colors;

		public boolean cube() {
			// A cube draws 12 triangles, 36 indices; a square draws 12 indices.
			return indices == 36;
		}

		/** RGB of the face the viewer sees: a cube's face by its turn, a square's front. */
		public List<Float> shownColor() {
			// Vertex 4 starts the red right face, shown at a negative turn. Vertex 8 starts the
			// blue left face and vertex 0 the front. Vertex 6 starts a square's face.
			int vertex = !cube() ? 6 : rot < 0 ? 4 : rot > 0 ? 8 : 0;
			List<Float> rgb = new ArrayList<Float>();
			for (int k = 0; k < 3; k++)
				rgb.add(colors.get(vertex * 4 + k));
			return rgb;
		}
	}

	/** Screen point at the centre of a board tile, by the renderer's centre and zoom. */
	private float[] point(int x, int y) {
		float tile = BobnGraphics.G_TILESIZE / 100;
		int bound = BobnGraphics.G_BOARDLOOPBOUND;
		// SIZE / 9 gives 100 pixels a unit. Half a tile is added to hit the tile's centre, and
		// screen y falls as board y rises.
		float px = (x - centerX() + bound + 0.5f) * tile * SIZE / 9f;
		float py = ((bound - y - centerY() + 0.5f) * tile + 0.1f) * SIZE / 9f;
		return new float[] { px, py };
	}

	protected void tap(int x, int y) {
		press(x, y, 50);
	}

	protected void longPress(int x, int y) {
		press(x, y, 450);
	}

	private void press(int x, int y, long held) {
		View surface = ReflectionHelpers.<BobnSurfaceView>getField(activity, "qSurfaceView");
		float[] p = point(x, y);
		long down = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		// A hold over 300 ms sends a move at the same spot 50 ms before release.
		if (held > 300)
			surface.dispatchTouchEvent(MotionEvent.obtain(down, down + held - 50, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(down, down + held, MotionEvent.ACTION_UP, p[0], p[1], 0));
	}

	/** Taps each x,y pair in turn. */
	protected void play(int... xy) {
		// Needs an even count; an odd one fails on the last x.
		for (int i = 0; i < xy.length; i += 2)
			tap(xy[i], xy[i + 1]);
	}

	/**
	 * From a new first game (blue's piece at 0,0, red to move): red takes -2..2,1 and also 0,2,
	 * blue makes no line, and red's last move wins.
	 */
	protected void playRedWin() {
		// Pairs alternate red, blue; red's six are 0,1 1,1 0,2 2,1 -1,1 -2,1.
		play(0, 1, 0, -1, 1, 1, 1, -1, 0, 2, -1, -1, 2, 1, 2, -2, -1, 1, -2, -2, -2, 1);
	}

	/** The view whose text is the given one, or starts with it when it ends in "...". */
	protected TextView text(String text) {
		TextView found = find(activity.getWindow().getDecorView(), text);
		if (found == null)
			throw new AssertionError("no view shows " + text);
		return found;
	}

	private TextView find(View view, String text) {
		if (view instanceof TextView) {
			String shown = ((TextView) view).getText().toString();
			if (text.endsWith("...") ? shown.startsWith(text.substring(0, text.length() - 3))
					: shown.equals(text))
				return (TextView) view;
		}
		// Depth first; the first match wins, hidden views included.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	protected void click(String text) {
		text(text).performClick();
		// Lets the work the click posted run before the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
