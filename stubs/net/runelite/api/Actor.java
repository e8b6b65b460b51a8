// Stand-in for the game client: an NPC or player.
package net.runelite.api;

import gg.normetro.client.Entity;
import net.runelite.api.coords.WorldPoint;

public class Actor extends Entity {
	/**
	 * This stub keeps these as plain fields set by hand, while RuneLite reads them from the
	 * running client.
	 */
	public Actor interacting;
	public boolean dead, moving;

	public Actor(String name, WorldPoint location, String... actions) {
		super(name, location, actions);
	}

	public Actor getInteracting() {
		return interacting;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isMoving() {
		return moving;
	}
}
