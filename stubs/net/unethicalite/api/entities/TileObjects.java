// Stand-in for the game client: objects in the scene.
package net.unethicalite.api.entities;

import gg.normetro.client.World;

import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

public class TileObjects {
	public static TileObject getNearest(Predicate<TileObject> filter) {
		return World.get().nearest(World.get().objects, filter);
	}

	public static TileObject getNearest(String name) {
		return getNearest(object -> object.isNamed(name));
	}

	public static TileObject getFirstSurrounding(WorldPoint point, int radius, String name) {
		return World.get().objects.stream()
				.filter(object -> object.isNamed(name) && object.distanceTo(point) <= radius)
				.findFirst().orElse(null);
	}
}
