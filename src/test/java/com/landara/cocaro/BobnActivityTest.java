/*
 * Plays the game through its activity as a user would: taps and long presses on the board surface
 * and clicks on panel and options views, with frames drawn by hand between them. It then reads the
 * result from the shared board, its stats and the renderer's centre. Each test starts as GameTest
 * sets it up: a new first game with red to move, Near zoom, and 3D and animation on.
 */
package com.landara.cocaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.landara.cocaro.board.BobnBoard;
import com.landara.cocaro.board.BobnGameStats;
import com.landara.cocaro.board.BobnTile;
import com.landara.cocaro.board.TileLocation;
import com.landara.cocaro.graphics.BobnSurfaceView;
import com.landara.cocaro.ui.ControlsView;
import com.landara.cocaro.ui.OptionsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class BobnActivityTest extends GameTest {

	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	@Test
	public void startsTheGame() {
		assertEquals("com.landara.cocaro", activity.getPackageName());
		LinearLayout main = (LinearLayout) content().getChildAt(0);
		assertTrue(main.getChildAt(0) instanceof BobnSurfaceView);
		assertEquals(0.615f, ((LinearLayout.LayoutParams) main.getChildAt(0).getLayoutParams()).weight, 0);
		assertTrue(main.getChildAt(1) instanceof ControlsView);
		assertEquals(0.385f, ((LinearLayout.LayoutParams) main.getChildAt(1).getLayoutParams()).weight, 0);
		assertTrue(((RelativeLayout) content().getChildAt(1)).getChildAt(0) instanceof AdView);
		// InterstitialAd.show() logs under this tag, so a non-empty log means an interstitial was
		// shown by the time setup returned.
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

		assertEquals(BobnTile.VALUE_BLUE, value(0, 0));
		for (int x = -1; x <= 1; x++)
			for (int y = -1; y <= 1; y++)
				if (x != 0 || y != 0)
					assertEquals(BobnTile.VALUE_EMPTY, value(x, y));
		// Beyond the 3 by 3 start block there is no tile at all, and getValueAt gives 0 there
		// rather than VALUE_EMPTY.
		assertEquals(0, value(2, 0));
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// A second activity, built with the option on, drops its title and sets FLAG_FULLSCREEN.
		BobnOptions.fullscreen = true;
		BobnActivity full = Robolectric.buildActivity(BobnActivity.class).setup().get();
		assertTrue(full.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((full.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void tapTakesAnOpenTileForThePlayerToMove() {
		assertEquals(BobnGameStats.TURN_RED, stats().getPlayerTurn());
		tap(1, 0);
		assertEquals(BobnTile.VALUE_RED, value(1, 0));
		assertEquals("Taking 1,0 (Press here to view)", stats().getGameMessage());
		tap(0, -1);
		assertEquals(BobnTile.VALUE_BLUE, value(0, -1));
		assertEquals(3, stats().getTurn());

		// Neither tap is a move: the turn, both tiles and the last message stay as they were.
		tap(1, 0); // taken
		tap(3, 0); // no tile there
		assertEquals(BobnTile.VALUE_RED, value(1, 0));
		assertEquals(0, value(3, 0));
		assertEquals(3, stats().getTurn());
		assertEquals("Taking 0,-1 (Press here to view)", stats().getGameMessage());

		// With the AI set to the side that is to move, a player's tap is ignored and the tile
		// stays open.
		stats().setAi(BobnGameStats.AI_RED); // red is to move: the AI's turn
		tap(1, 1);
		assertEquals(BobnTile.VALUE_EMPTY, value(1, 1));
	}

	@Test
	public void fiveInARowWinsAndTheNextTapStartsANewGame() {
		playRedWin();
		assertEquals(BobnGameStats.VICTORY_RED, stats().getVictory());
		assertEquals("Red has won! Press the board to continue...", stats().getGameMessage());
		assertEquals(Arrays.asList(-2, -1, 0, 1, 2), victoryXs());

		// The tap after a win starts the next game rather than taking a tile: the turn is 1, the
		// board is the 3 by 3 start again, and the win is kept as a score of 1.
		tap(3, 3);
		assertEquals(BobnGameStats.VICTORY_NONE, stats().getVictory());
		assertEquals(1, stats().getScore());
		assertEquals(1, stats().getTurn());
		assertEquals(BobnTile.VALUE_EMPTY, value(0, 1));
		assertEquals(0, value(2, 1));
	}

	/**
	 * The x values are sorted so the check does not rest on the order getVictoryTiles returns;
	 * each winning tile must also lie on row 1.
	 */
	private List<Integer> victoryXs() {
		List<Integer> xs = new ArrayList<Integer>();
		for (TileLocation t : BobnBoard.get().getTileMap().getVictoryTiles()) {
			assertEquals(1, t.y);
			xs.add(t.x);
		}
		Collections.sort(xs);
		return xs;
	}

	@Test
	public void pressesCentreTheView() {
		// A long press centres the view without taking the tile: red is still to move, so the tap
		// after it takes 1,-1.
		longPress(1, -1);
		assertEquals(1, centerX());
		assertEquals(1, centerY()); // the renderer's y runs down the screen
		tap(1, -1);
		assertEquals(BobnTile.VALUE_RED, value(1, -1));

		tap(0, 0); // taken: not a move
		frame();
		// Clicking the message centres the view on the last tile taken, 1,-1; the tap on a taken
		// tile did not move the centre.
		click("Taking 1,-1 (Press here to view)");
		assertEquals(1, centerX());
		assertEquals(1, centerY());
		// A long press on 0,0 moves the centre there, and the message click brings it back to 1,1.
		longPress(0, 0);
		click("Taking 1,-1 (Press here to view)");
		assertEquals(1, centerX());
		assertEquals(1, centerY());
	}

	@Test
	public void undoRemovesTheLastPieceBackToTheStart() {
		play(1, 0, 0, 1);
		click("Undo");
		assertEquals(BobnTile.VALUE_EMPTY, value(0, 1));
		assertEquals(BobnTile.VALUE_RED, value(1, 0));
		assertEquals(BobnGameStats.TURN_BLUE, stats().getPlayerTurn());
		click("Undo");
		assertEquals(BobnTile.VALUE_EMPTY, value(1, 0));
		// Undoing red's first piece also removes the tiles it opened, so 2,0 reads 0 again.
		assertEquals(0, value(2, 0));
		click("Undo"); // at the game's start: refused
		assertEquals(1, stats().getTurn());
		assertEquals(BobnGameStats.TURN_RED, stats().getPlayerTurn());
		assertEquals(BobnTile.VALUE_BLUE, value(0, 0));
		assertEquals(BobnTile.VALUE_EMPTY, value(1, 1));
	}

	@Test
	public void resetStartsANewGame() {
		play(1, 0, 2, 0);
		click("Reset");
		assertEquals(1, stats().getTurn());
		assertEquals(BobnTile.VALUE_EMPTY, value(1, 0));
		assertEquals(0, value(2, 0));
		assertNotEquals(BobnTile.VALUE_EMPTY, value(0, 0));
	}

	@Test
	public void zoomCyclesNearMidFar() {
		// At Near zoom, 7 tiles across, a view centred on 0,0 reaches x 3 at most, so the centre
		// moves to 3,0 before 4,0 can be pressed.
		longPress(3, 0);
		longPress(4, 0);
		String[] labels = { "Zoom (Near)", "Zoom (Mid)", "Zoom (Far)" };
		// These tile spacings match 9 divided by the tiles across: 9/7 is 1.2857, 9/9 is 1.0 and
		// 9/15 is 0.6.
		float[] spacing = { 1.2857f, 1.0f, 0.6f };
		// 7, 9 and 15 tiles across: centred on 4,0 the view holds 1, 2 and all 3 columns of the
		// start's 3 by 3 tiles.
		int[] drawn = { 3, 6, 9 };
		frame();
		for (int level = 0; level < 4; level++) {
			Map<TileLocation, Draw> draws = frame();
			assertEquals(drawn[level % 3], draws.size());
			// Tile 1,0 lies three columns left of the centre 4,0, so its dx is -3 spacings: -3.857
			// at Near, -3 at Mid and -1.8 at Far.
			assertEquals(-3 * spacing[level % 3], draws.get(new TileLocation(1, 0)).dx, 0.001f);
			click(labels[level % 3]);
		}
	}

	@Test
	public void aiPlaysItsSideAfterTheLastMove() throws InterruptedException {
		frame();
		// The AI button steps through None, Red, Blue and back to None, and its label names the
		// current setting.
		click("AI: None");
		frame();
		click("AI: Red");
		frame();
		click("AI: Blue");
		frame();
		assertEquals(Color.rgb(0, 0, 0), text("AI: None").getCurrentTextColor());

		BobnOptions.aiLogicMessage = true;
		click("AI: None"); // red, which is to move
		frame();
		// The AI does not move at once: the turn is still 1 on the next frame, and only a frame
		// drawn after the wait shows its move.
		assertEquals(1, stats().getTurn());
		Thread.sleep(1300);
		frame();
		assertEquals(2, stats().getTurn());
		assertEquals(BobnGameStats.TURN_BLUE, stats().getPlayerTurn());
		text("Random early game move");
		assertEquals(Color.rgb(200, 0, 0), text("AI: Red").getCurrentTextColor());
	}

	@Test
	public void panelShowsTheGameAfterEachFrame() {
		tap(1, 0);
		frame();
		text("Taking 1,0 (Press here to view)");
		assertEquals(Color.rgb(100, 100, 255), text("Turn: 2").getCurrentTextColor());
		assertEquals(Color.rgb(255, 255, 255), text("Score: 0").getCurrentTextColor());
		text("Zoom (Near)");
		text("AI: None");

		tap(1, 1);
		// The score is set directly to check its colour: white at 0, tinted red above 0 and blue
		// below, deeper at -2 (153) than at 1 (204).
		stats().incrementScore();
		frame();
		assertEquals(Color.rgb(255, 100, 100), text("Turn: 3").getCurrentTextColor());
		assertEquals(Color.rgb(255, 204, 204), text("Score: 1").getCurrentTextColor());
		for (int i = 0; i < 3; i++)
			stats().decrementScore();
		frame();
		assertEquals(Color.rgb(153, 153, 255), text("Score: -2").getCurrentTextColor());
	}

	@Test
	public void optionsScreenSetsTheOptions() {
		click("Help/Options");
		assertTrue(content().getChildAt(0) instanceof OptionsView);
		// Each section has the label that opens it, the label it shows once open, and the start of
		// a text in its body.
		String[][] sections = { { "Press for Help", "Press to Hide Help", "Caro chess:..." },
				{ "Press for Options", "Press to Hide Options", "Clear score" },
				{ "About Information", "Hide About Information", "Bobn v0.00..." } };
		for (String[] section : sections) {
			// Walks up from the body text to the first ancestor that is GONE while the section is
			// closed, and takes it as the section's body.
			View body = text(section[2]);
			while (body.getParent() != null && body.getVisibility() != View.GONE)
				body = (View) body.getParent();
			click(section[0]);
			assertEquals(View.VISIBLE, body.getVisibility());
			click(section[1]);
			assertEquals(View.GONE, body.getVisibility());
			click(section[0]);
		}

		View animation = text("Animation Enabled");
		click("3D Enabled");
		assertFalse(BobnOptions.is3d);
		assertFalse(animation.isEnabled());
		assertTrue(BobnOptions.animated);
		click("3D Enabled");
		assertTrue(BobnOptions.is3d);
		assertTrue(animation.isEnabled());
		click("Animation Enabled");
		assertFalse(BobnOptions.animated);
		click("Detailed AI Message");
		assertTrue(BobnOptions.aiLogicMessage);
		click("Fullscreen...");
		assertTrue(BobnOptions.fullscreen);

		stats().incrementScore();
		click("Clear score");
		assertEquals(0, stats().getScore());

		// Returning rebuilds the game layout; surfaceReady gives its renderer the GL setup again,
		// and the first frame draws the 9 tiles of the untouched start.
		click("Return to Game");
		LinearLayout main = (LinearLayout) content().getChildAt(0);
		assertTrue(main.getChildAt(0) instanceof BobnSurfaceView);
		assertTrue(main.getChildAt(1) instanceof ControlsView);
		surfaceReady();
		assertEquals(9, frame().size());
	}
}
