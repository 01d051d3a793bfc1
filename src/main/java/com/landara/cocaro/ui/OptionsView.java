/*
 * Builds the full-screen help and options page: a scrollable column taking 90% of the height and a
 * return button taking the remaining 10%. The column holds three sections, help, options and
 * about. Each has a tappable header that toggles its body between GONE and VISIBLE and swaps its
 * own label. The options section mirrors four checkboxes into static fields of BobnOptions and has
 * a button that clears the score. The enabled flag keeps the checkbox callbacks inert until the
 * constructor has built every checkbox and loaded its starting state.
 */
package com.landara.cocaro.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landara.cocaro.BobnActivity;
import com.landara.cocaro.BobnOptions;
import com.landara.cocaro.board.BobnBoard;

public class OptionsView extends LinearLayout
{	
	//texts shown in the help and about sections
	private final String helpText = 
			"Caro chess:\n" +
			"The Objective of the game is to connect 5 squares of your color in a row. The board which " +
			"the game is played on is infinite in size, however, squares are only available if adjacent " +
			"to an already existing square. The players (red and blue) take turns choosing which square " +
			"they want to make their color. To select a square, simply tap one of the  available " +
			"(grey) squares on the board when it is your turn. The current turn can be seen below the " +
			"gameboard. If the turn text is red, it is red's turn, and if it is blue, it is blue's " +
			"turn. The score is measured in terms " +
		    "of games won by red. A positive number indicates the number of games red has won more than " +
		    "blue; a negative number indicates the number of games blue has won more than red.\n" +
			"\n" +
			"Controls:\n" +
			"-To select a square, simply tap that square. When a player selects a square, a message " +
			"saying which square was selected appears below the game board. Pressing on that message " +
			"will center the board on that square. The board may also be centered on any square by " +
			"pressing and holding down on that square for about half a second.\n" +
			"The undo button removes the most recently placed square, you may undo an unlimited number " +
			"of moves back to the beginning of the game.\n" +
			"-The reset button resets the current game, the score counter may be reset below on the " +
			"options menu.\n" +
			"-The zoom button adjusts the current zoom level. Press this button to cycle between near, " +
			"mid and far views.\n" +
			"-The AI button enables the AI for a given player. Press this button to cycle through the " +
			"AI players (none, red, and blue).\n" +
			"\n";

	private final String license = "janedoe";
	/**
	 * Shown in the collapsible about section, with license appended after the licensing heading.
	 */
	private final String aboutText = "Bobn v0.00 (2012/07/18)\nJane Doe:\n\t(jane.doe@mail.example)\n\nLicensing Information (BSD New):\n" + license;
	
	private TextView helpTextView, helpBodyTextView, optionsTextView, aboutTextView, aboutBodyTextView;
	private LinearLayout optionsLayout;
	private CheckBox is3dCheckbox, isAnimatedCheckbox, isDetailAiMessageCheckbox, isFullscreenCheckbox;

	/**
	 * Stays false while the constructor runs and is set true as its last step; UpdateOptions
	 * checks it before touching any option.
	 */
	private boolean enabled = false;
	
	public OptionsView(Context context) 
	{
		super(context);
		
		setOrientation(VERTICAL);
		
		ScrollView scrollView = new ScrollView(context);
		// Weight 0.9 against the close button's 0.1; height 0 lets the weights alone decide the
		// split.
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0.9f));
		addView(scrollView);
		
			Button closeButton = new Button(context);
			closeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0.1f));
			closeButton.setText("Return to Game");
			closeButton.setOnClickListener(new CloseButtonListener());
			addView(closeButton);
		
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(VERTICAL);
			// Uses FrameLayout parameters because the direct parent is a ScrollView, which is a
			// FrameLayout.
			linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			scrollView.addView(linearLayout);
			
				helpTextView = new TextView(context);
				helpTextView.setTextSize(28);
				helpTextView.setText("Press for Help");
				linearLayout.addView(helpTextView);
				helpTextView.setOnClickListener(new HelpClickListener());
				helpTextView.setBackgroundColor(Color.rgb(200, 200, 200));
				helpTextView.setTextColor(Color.rgb(32, 178, 170));
				
				helpBodyTextView = new TextView(context);
				helpBodyTextView.setText(helpText);
				linearLayout.addView(helpBodyTextView);
				// Each section body starts GONE so the page opens with only the headers visible.
				helpBodyTextView.setVisibility(View.GONE);
				helpBodyTextView.setTextSize(16);
				
				optionsTextView = new TextView(context);
				optionsTextView.setTextSize(28);
				optionsTextView.setText("Press for Options");
				linearLayout.addView(optionsTextView);
				optionsTextView.setOnClickListener(new OptionsClickListener());
				optionsTextView.setBackgroundColor(Color.rgb(200, 200, 200));
				optionsTextView.setTextColor(Color.rgb(192, 255, 62));
				
				optionsLayout = new LinearLayout(context);
				optionsLayout.setOrientation(VERTICAL);
				optionsLayout.setVisibility(View.GONE);
				linearLayout.addView(optionsLayout);
				
					is3dCheckbox = new CheckBox(context);
					is3dCheckbox.setText("3D Enabled");
					optionsLayout.addView(is3dCheckbox);
					// The listener is attached before setChecked, so loading the stored value can
					// fire UpdateOptions; the enabled guard turns that call into a no-op.
					is3dCheckbox.setOnCheckedChangeListener(new UpdateOptions());
					is3dCheckbox.setChecked(BobnOptions.is3d);
					
					isAnimatedCheckbox = new CheckBox(context);
					isAnimatedCheckbox.setText("Animation Enabled");
					optionsLayout.addView(isAnimatedCheckbox);
					isAnimatedCheckbox.setOnCheckedChangeListener(new UpdateOptions());
					isAnimatedCheckbox.setChecked(BobnOptions.animated);
					// Animation can only be toggled while 3D is on; UpdateOptions keeps this in
					// step later.
					isAnimatedCheckbox.setEnabled(BobnOptions.is3d);
				
					isDetailAiMessageCheckbox = new CheckBox(context);
					isDetailAiMessageCheckbox.setText("Detailed AI Message");
					optionsLayout.addView(isDetailAiMessageCheckbox);
					isDetailAiMessageCheckbox.setOnCheckedChangeListener(new UpdateOptions());
					isDetailAiMessageCheckbox.setChecked(BobnOptions.aiLogicMessage);
					
					isFullscreenCheckbox = new CheckBox(context);
					isFullscreenCheckbox.setText("Fullscreen (Updated when the app is restarted)");
					optionsLayout.addView(isFullscreenCheckbox);
					isFullscreenCheckbox.setOnCheckedChangeListener(new UpdateOptions());
					isFullscreenCheckbox.setChecked(BobnOptions.fullscreen);
				
					Button clearScoreButton = new Button(context);
					clearScoreButton.setText("Clear score");
					optionsLayout.addView(clearScoreButton);
					clearScoreButton.setOnClickListener(new ClearButtonListener());
							
				aboutTextView = new TextView(context);
				aboutTextView.setTextSize(28);
				aboutTextView.setText("About Information");
				linearLayout.addView(aboutTextView);
				aboutTextView.setOnClickListener(new AboutClickListener());
				aboutTextView.setBackgroundColor(Color.rgb(200, 200, 200));
				aboutTextView.setTextColor(Color.rgb(255, 255, 0));
				
				aboutBodyTextView = new TextView(context);
				aboutBodyTextView.setText(aboutText);
				linearLayout.addView(aboutBodyTextView);
				aboutBodyTextView.setVisibility(View.GONE);
				aboutBodyTextView.setTextSize(16);
				
		// Only from here on do checkbox changes write back to BobnOptions and call change3d.
		enabled = true;
	}
	
	class CloseButtonListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// Hands control back to the activity, which switches from this page to the game view.
			BobnActivity.get().showGame();
		}	
	}
	
	class HelpClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// The body's visibility is the only toggle state, and the header text is rewritten to
			// match on each tap.
			if(helpBodyTextView.getVisibility() == View.GONE)
			{
				helpBodyTextView.setVisibility(View.VISIBLE);
				helpTextView.setText("Press to Hide Help");
			}
			else
			{
				helpBodyTextView.setVisibility(View.GONE);
				helpTextView.setText("Press for Help");
			}
		}	
	}
	
	class OptionsClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			if(optionsLayout.getVisibility() == View.GONE)
			{
				optionsLayout.setVisibility(View.VISIBLE);
				optionsTextView.setText("Press to Hide Options");
			}
			else
			{
				optionsLayout.setVisibility(View.GONE);
				optionsTextView.setText("Press for Options");
			}
		}	
	}
	
	class AboutClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			if(aboutBodyTextView.getVisibility() == View.GONE)
			{
				aboutBodyTextView.setVisibility(View.VISIBLE);
				aboutTextView.setText("Hide About Information");
			}
			else
			{
				aboutBodyTextView.setVisibility(View.GONE);
				aboutTextView.setText("About Information");
			}
		}	
	}
	
	class UpdateOptions implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			// During construction, a setChecked call that changes a box would otherwise read
			// checkboxes not yet created. It would also overwrite options whose boxes have not
			// been loaded yet.
			if(enabled)
			{
				// Every option is rewritten from all four boxes on each change, whichever box
				// fired, so BobnOptions always matches the whole panel.
				BobnOptions.aiLogicMessage = isDetailAiMessageCheckbox.isChecked();
				BobnOptions.animated = isAnimatedCheckbox.isChecked();
				BobnOptions.fullscreen = isFullscreenCheckbox.isChecked();
				BobnOptions.is3d = is3dCheckbox.isChecked();
				
				// Turning 3D off only disables the animation box; its checked state is kept and
				// still saved above.
				if(BobnOptions.is3d)
					isAnimatedCheckbox.setEnabled(true);
				else
					isAnimatedCheckbox.setEnabled(false);
				
				// Called after any checkbox change, including ones unrelated to 3D, so the
				// activity applies the new options each time.
				BobnActivity.get().change3d();
			}
		}
	}
	
	class ClearButtonListener implements OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// Only the score is cleared; the board and the current game are left as they are.
			BobnBoard.get().getGameStats().resetScore();
		}
	}
}
