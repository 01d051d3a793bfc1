/*
 * Holds the counters and state of one match: turn number, side to move, winner, AI side, running
 * score and the status message. incrementTurn advances the turn and also hands play to the other
 * side. resetGameStats scores the finished game before clearing its result, and it does not reset
 * the side to move, so the next game starts with whoever held the turn.
 */
package com.landara.cocaro.board;

public class BobnGameStats {

	public static final int TURN_RED = 0;
	public static final int TURN_BLUE = 1;

	public static final int VICTORY_NONE = 0;
	public static final int VICTORY_RED = 1;
	public static final int VICTORY_BLUE = 2;

	public static final int AI_NONE = 0;
	public static final int AI_RED = 1;
	public static final int AI_BLUE = 2;

	private int turn = 0;

	/**
	 * Blue moves first in the very first game.
	 */
	private int playerTurn = TURN_BLUE;
	private int victory = VICTORY_NONE;
	/**
	 * Net score: each red win adds one and each blue win subtracts one.
	 */
	private int score = 0;
	private int gamesCount = 0;
	private int ai = AI_NONE;
	private String message = "--";

	public int getTurn() {
		return turn;
	}

	public void resetTurn() {
		this.turn = 0;
	}

	/**
	 * Unlike incrementTurn, this does not switch the side to move.
	 */
	public void decrementTurn() {
		this.turn--;
	}

	public void incrementTurn() {
		this.turn++;
		switchPlayerTurn();
	}

	public int getVictory() {
		return victory;
	}

	/**
	 * Victory values other than red or blue leave the message as it is.
	 */
	public void setVictory(int newVictory) {
		this.victory = newVictory;
		if (this.victory == VICTORY_RED)
			message = "Red has won! Press the board to continue...";
		if (this.victory == VICTORY_BLUE)
			message = "Blue has won! Press the board to continue...";
	}

	public int getPlayerTurn() {
		return playerTurn;
	}

	public void switchPlayerTurn() {
		if (this.playerTurn == TURN_RED)
			this.playerTurn = TURN_BLUE;
		else
			this.playerTurn = TURN_RED;
	}

	public void setPlayerTurn(int playerTurn) {
		this.playerTurn = playerTurn;
	}

	public void incrementGamesCount() {
		this.gamesCount++;
	}

	public int getGamesCount() {
		return gamesCount;
	}

	public void incrementScore() {
		this.score++;
	}

	public void decrementScore() {
		this.score--;
	}

	public int getScore() {
		return score;
	}

	/**
	 * updateScore must run before victory is cleared; its win message is then replaced by "".
	 * gamesCount also rises on the first reset at start-up.
	 */
	public void resetGameStats() {
		updateScore();
		message = "";
		gamesCount++;
		turn = 0;
		victory = VICTORY_NONE;
	}

	public void setAi(int ai) {
		this.ai = ai;
	}

	public int getAi() {
		return ai;
	}

	public void setGameMessage(String message) {
		this.message = message;
	}

	public String getGameMessage() {
		return message;
	}

	/**
	 * Applied once per finished game through resetGameStats.
	 */
	public void updateScore() {
		if (victory == VICTORY_RED) {
			score++;
			message = "Red has won! Press the board to continue...";
		}

		if (victory == VICTORY_BLUE) {
			score--;
			message = "Blue has won! Press the board to continue...";
		}
	}

	public void resetScore() {
		score = 0;
	}

}
