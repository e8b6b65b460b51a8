// Stand-in for the game client: an item lying on the ground.
package net.runelite.api;

import gg.normetro.client.Entity;
import net.runelite.api.coords.WorldPoint;

public class TileItem extends Entity {
	private final int id;

	public TileItem(int id, String name, WorldPoint location, String... actions) {
		super(name, location, actions);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return "TileItem " + id + " " + getName();
	}
}
