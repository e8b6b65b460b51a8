// Stand-in for the game client: client states.
package net.runelite.api;

public enum GameState {
	LOGIN_SCREEN,
	LOGGED_IN
}
