// Stand-in for the game client: a player.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor {
	public Player(String name, WorldPoint location) {
		super(name, location);
	}
}
