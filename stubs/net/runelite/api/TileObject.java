// Stand-in for the game client: an object on a tile.
package net.runelite.api;

import gg.normetro.client.Entity;
import net.runelite.api.coords.WorldPoint;

public class TileObject extends Entity {
	public TileObject(String name, WorldPoint location, String... actions) {
		super(name, location, actions);
	}
}
