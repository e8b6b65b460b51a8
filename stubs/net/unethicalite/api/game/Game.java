// Stand-in for the game client: the client's state.
package net.unethicalite.api.game;

import gg.normetro.client.World;

import net.runelite.api.GameState;

public class Game {
	public static GameState getState() {
		return World.get().gameState;
	}

	public static boolean isInCutscene() {
		return World.get().cutscene;
	}
}
