/*
 * A single board cell holding a colour value, the turn it was placed on, and its display angle and
 * scale. Animated changes record a start time, and getAngle and getScale work out the current
 * values from the time elapsed through CubeAnimator, clearing their own animation flags when it
 * reports done. Those getters therefore change state, and animations only end when the drawing
 * code asks for them.
 */
package com.landara.cocaro.board;

import com.landara.cocaro.BobnOptions;
import com.landara.cocaro.graphics.CubeAnimator;

public class BobnTile {

	public static final int VALUE_BLACK = 0;
	public static final int VALUE_EMPTY = 1;
	public static final int VALUE_RED = 2;
	public static final int VALUE_BLUE = 3;

	private int value = VALUE_EMPTY;
	/**
	 * Stays -1 until updateTurn records the turn the tile was placed on.
	 */
	private int turnPlaced = -1;
	private boolean animatingRotation = false;
	private boolean animatingFlipScale = false;
	private boolean animatingCreation;
	private float angle = 0.0f;
	private float scale = 1.0f;
	/**
	 * Used by both the creation animation and the flip animation; for creation it is the moment
	 * the tile was constructed.
	 */
	private long animTime = System.nanoTime();

	/**
	 * The creation animation runs only when both animation and 3D are enabled.
	 */
	public BobnTile() {
		if (BobnOptions.animated && BobnOptions.is3d)
			animatingCreation = true;
		else
			animatingCreation = false;
	}

	/**
	 * This form ignores is3d.
	 */
	public BobnTile(boolean birthAnim) {
		animatingCreation = birthAnim && BobnOptions.animated;
	}

	public int getValue() {
		return value;
	}

	/**
	 * With animation and 3D on, the value changes at once and the rotation and scale animations
	 * restart from now; otherwise the angle snaps to its final value.
	 */
	public void setValue(int value) {
		if (BobnOptions.animated && BobnOptions.is3d) {
			this.value = value;
			resetAnimTime();
		} else
			setValueAndRotation(value);
	}

	/**
	 * Red rests at -90 degrees, blue at 90 and empty at 0; VALUE_BLACK keeps the current angle.
	 */
	public void setValueAndRotation(int value) {
		this.value = value;
		if (value == BobnTile.VALUE_EMPTY)
			angle = 0.0f;
		else if (value == BobnTile.VALUE_RED)
			angle = -90.0f;
		else if (value == BobnTile.VALUE_BLUE)
			angle = 90.0f;
	}

	/**
	 * Records the current turn, then advances the shared turn, which also switches the side to
	 * move.
	 */
	public void updateTurn() {
		turnPlaced = BobnBoard.get().getGameStats().getTurn();
		BobnBoard.get().getGameStats().incrementTurn();
	}

	public int getTurnPlaced() {
		return turnPlaced;
	}

	/**
	 * The animated angle is negated for red, matching the negative resting angle of red.
	 */
	public float getAngle() {
		if (animatingRotation) {
			long nsElapsed = System.nanoTime() - animTime;
			angle = CubeAnimator.getRotation(nsElapsed);
			if (value == BobnTile.VALUE_RED)
				angle = -angle;
			if (CubeAnimator.done(nsElapsed))
				animatingRotation = false;
		}
		return angle;
	}

	/**
	 * A running flip-scale animation cancels the creation animation, so only one of them drives
	 * the scale.
	 */
	public float getScale() {
		if (animatingFlipScale) {
			animatingCreation = false;
			long nsElapsed = System.nanoTime() - animTime;
			scale = CubeAnimator.getScale(nsElapsed);
			if (CubeAnimator.done(nsElapsed))
				animatingFlipScale = false;
		}
		if (animatingCreation) {
			long nsElapsed = System.nanoTime() - animTime;
			scale = CubeAnimator.getScaleCreation(nsElapsed);
			if (CubeAnimator.doneScaleCreation(nsElapsed))
				animatingCreation = false;
		}
		return scale;
	}

	public void setAngle(float newAngle) {
		angle = newAngle;
	}

	public void setScale(float newScale) {
		scale = newScale;
	}

	public void resetAnimTime() {
		animatingRotation = true;
		animatingFlipScale = true;
		animTime = System.nanoTime();
	}

	/**
	 * Sets the value with no animation or angle change, so the AI can probe a cell and put it
	 * back.
	 */
	public void setValueTemp(int value) {
		this.value = value;
	}
}
