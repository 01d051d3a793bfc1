/*
 * Builds the in-game control panel and refreshes it from the shared game state. The constructor
 * nests LinearLayouts sized by weight: a message row on top (0.25) and a lower row (0.75). The
 * lower row is split into a text column, holding turn, score and a reset/options row, and a button
 * column holding AI, zoom and undo. Each control gets an inner listener that acts on the board,
 * game stats, graphics zoom or activity singletons. updateControls reads those same singletons to
 * set texts and colors, and it is the only place the AI and zoom buttons get their labels.
 */
package com.landara.cocaro.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landara.cocaro.BobnActivity;
import com.landara.cocaro.board.BobnBoard;
import com.landara.cocaro.board.BobnGameStats;
import com.landara.cocaro.graphics.BobnGraphics;

public class ControlsView extends LinearLayout
{
	private TextView messageTextView, turnTextView, scoreTextView;
	private Button zoomButton, resetButton, optionsButton, undoButton, aiButton;
	
	public ControlsView(Context context) 
	{
		super(context);
		
		setOrientation(VERTICAL);
		// Fills the parent both ways so the child weights below share the whole panel.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		messageTextView = new TextView(context);
		// Height 0 with a weight lets the weights alone split the vertical space, here 0.25
		// against the lower row's 0.75.
		messageTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0.25f));
		addView(messageTextView);
		messageTextView.setTextSize(20);
		messageTextView.setOnClickListener(new MessageListener());
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(HORIZONTAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0.75f));
		addView(linearLayout);
		
			LinearLayout textLayout = new LinearLayout(context);
			textLayout.setOrientation(VERTICAL);
			// Width 0 with weight 0.666 against the button column's 0.334 gives the text column
			// about two thirds of the row.
			textLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 0.666f));
			linearLayout.addView(textLayout);
				
				turnTextView = new TextView(context);
				turnTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0.333f));
				textLayout.addView(turnTextView);
				turnTextView.setTextSize(25);
				
				scoreTextView = new TextView(context);
				scoreTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0.333f));
				textLayout.addView(scoreTextView);
				scoreTextView.setTextSize(25);
			
			LinearLayout buttonLayout = new LinearLayout(context);
			buttonLayout.setOrientation(VERTICAL);
			buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 0.334f));
			linearLayout.addView(buttonLayout);
			
				// The AI and zoom buttons get no text here; their labels and colors appear only
				// once updateControls runs.
				aiButton = new Button(context);
				aiButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0.333f));
				buttonLayout.addView(aiButton);
				aiButton.setOnClickListener(new AiButtonListener());
				
				zoomButton = new Button(context);
				zoomButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0.334f));
				buttonLayout.addView(zoomButton);
				zoomButton.setOnClickListener(new ZoomButtonListener());
				
				undoButton = new Button(context);
				undoButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0.333f));
				buttonLayout.addView(undoButton);
				undoButton.setText("Undo");
				undoButton.setTextColor(Color.rgb(255, 105, 180));
				undoButton.setOnClickListener(new UndoButtonListener());
		
		LinearLayout linearLayout2 = new LinearLayout(context);
		linearLayout2.setOrientation(HORIZONTAL);
		linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0.333f));
		// The reset/options row is added to textLayout, not to the outer row, so it sits as a
		// third row under turn and score with an equal 0.333 share.
		textLayout.addView(linearLayout2);
			
			resetButton = new Button(context);
			resetButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 0.5f));
			linearLayout2.addView(resetButton);
			resetButton.setText("Reset");
			resetButton.setTextColor(Color.rgb(124, 252, 0));
			resetButton.setOnClickListener(new ResetButtonListener());
			
			optionsButton = new Button(context);
			optionsButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 0.5f));
			linearLayout2.addView(optionsButton);
			optionsButton.setText("Help/Options");
			optionsButton.setTextColor(Color.rgb(202, 255, 112));
			optionsButton.setOnClickListener(new OptionsButtonListener());
	}

	/**
	 * Pulls message, score, turn, zoom level and AI setting from the singletons and mirrors them
	 * into the views; it only reads state and changes nothing.
	 */
	public void updateControls()
	{
		messageTextView.setText(BobnBoard.get().getGameStats().getGameMessage());
		
		int score = BobnBoard.get().getGameStats().getScore();
		scoreTextView.setText("Score: " + score);
		// Positive scores tint red and negative scores tint blue, deeper as the lead grows; zero
		// is plain white.
		if(score > 0)
		{
			// Each point of lead removes 51 from the other channels, so score 2 gives c = 153,
			// rgb(255, 153, 153), and at 5 or more the value clamps to 0 for pure red.
			int c = Math.max(0, 255 - 51 * score);
			scoreTextView.setTextColor(Color.rgb(255, c, c));
		}
		else if(score == 0)
		{
			scoreTextView.setTextColor(Color.rgb(255, 255, 255));
		}
		else
		{
			// Mirror of the red case on the absolute score, so -1 gives c = 204, rgb(204, 204,
			// 255).
			int c = Math.max(0, 255 - 51 * (-score));
			scoreTextView.setTextColor(Color.rgb(c, c, 255));
		}
			
		turnTextView.setText("Turn: " + BobnBoard.get().getGameStats().getTurn());
		// A red turn shows light red; any other value falls to the blue color.
		if(BobnBoard.get().getGameStats().getPlayerTurn() == BobnGameStats.TURN_RED)
			turnTextView.setTextColor(Color.rgb(255, 100, 100));
		else
			turnTextView.setTextColor(Color.rgb(100, 100, 255));
		
		// If the zoom level matches none of the three constants, the button keeps whatever text it
		// had.
		if(BobnGraphics.getZoomLevel() == BobnGraphics.ZOOM_LEVELFAR)
			zoomButton.setText("Zoom (Far)");
		else if(BobnGraphics.getZoomLevel() == BobnGraphics.ZOOM_LEVELMID)
			zoomButton.setText("Zoom (Mid)");
		else if(BobnGraphics.getZoomLevel() == BobnGraphics.ZOOM_LEVELNEAR)
			zoomButton.setText("Zoom (Near)");
		
		// As with zoom, an AI value outside the three constants leaves the button's text and color
		// unchanged.
		if(BobnBoard.get().getGameStats().getAi() == BobnGameStats.AI_NONE)
		{
			aiButton.setTextColor(Color.rgb(0, 0, 0));
			aiButton.setText("AI: None");
		}
		else if(BobnBoard.get().getGameStats().getAi() == BobnGameStats.AI_RED)
		{
			aiButton.setTextColor(Color.rgb(200, 0, 0));
			aiButton.setText("AI: Red");
		}
		else if(BobnBoard.get().getGameStats().getAi() == BobnGameStats.AI_BLUE)
		{
			aiButton.setTextColor(Color.rgb(0, 0, 200));
			aiButton.setText("AI: Blue");
		}
	}
	
	class MessageListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// Tapping the move message centers the board on the last placed square.
			BobnBoard.get().getTileMap().panToLastMove();
		}
	}
	
	class UndoButtonListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			BobnBoard.get().getTileMap().undo();
		}
	}
	
	class AiButtonListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			int currentAi = BobnBoard.get().getGameStats().getAi();
			
			// Cycles through the values 0, 1 and 2 in turn, so 2 wraps back to 0.
			currentAi = (currentAi + 1) % 3;
			
			BobnBoard.get().getGameStats().setAi(currentAi);
		}
	}
	
	class ResetButtonListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			BobnBoard.get().resetBoard();
		}
	}

	class OptionsButtonListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{	
			BobnActivity.get().showOptions();
		}	
	}
	
	class ZoomButtonListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{	
			int currentZoom = BobnGraphics.getZoomLevel();
			
			// Same wrap-around cycle as the AI button: 0 to 1 to 2 and back to 0.
			BobnGraphics.setZoomLevel((currentZoom + 1) % 3);		
		}	
	}
}
