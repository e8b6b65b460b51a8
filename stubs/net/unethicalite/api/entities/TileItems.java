// Stand-in for the game client: items on the ground in the scene.
package net.unethicalite.api.entities;

import gg.normetro.client.World;

import java.util.Arrays;

import net.runelite.api.TileItem;

public class TileItems {
	public static TileItem getNearest(int... ids) {
		return World.get().nearest(World.get().groundItems, item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
	}
}
