package com.landara.cocaro.graphics;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.landara.cocaro.BobnActivity;
import com.landara.cocaro.board.BobnBoard;

/**
 * A specific surface view for Bobnom
 *
 */
public class BobnSurfaceView extends GLSurfaceView {
	
	/**
	 * Constructor.	Sets up the game view and the OnTouchListener to handle
	 * screen swipes and presses.
	 * @param renderer The rendering framework for the game
	 * @param context The context in which the view will exist
	 */
	public BobnSurfaceView(final BobnRenderer renderer, Context context){
		super(context);
		setRenderer(renderer);
		BobnActivity.get().registerSurface(this);	
		//Handles touch events for the game board
		this.setOnTouchListener(new OnTouchListener() {
			// Only one pan is made per press; it is reset when the finger lifts.
			private boolean up = true;//keeps track of when finger has been lifted (necessary for panning mechanics)
			
			public boolean onTouch(View v, MotionEvent event) {
				//Touch position converted to board units, plus the current view center
				float[] touchLocationAtDepth = renderer.clickAtDepth(event.getX(), event.getY());
				if (event.getAction() == MotionEvent.ACTION_UP){
					// A tap counts only if the finger was down under 300 ms, so a long press never
					// also takes a tile.
					if(event.getEventTime() - event.getDownTime() < 300l){	
						//ensures only taps < .3 seconds are registered (ensures single event)
						//maps selected point to tile and updates board
						BobnBoard.get().pressedBoard(touchLocationAtDepth[0], touchLocationAtDepth[1], touchLocationAtDepth[2], touchLocationAtDepth[3]);	
					}
					up = true;
				}
				// Presses held past 300 ms pan once to the touched point while up is still true.
				if (event.getAction() != MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() > 300l && up){
					//handles events for translating viewspace
					up = false;
					renderer.panToLocation(touchLocationAtDepth[0], touchLocationAtDepth[1]);
				}
				return true;
			}
		});
	}
}
