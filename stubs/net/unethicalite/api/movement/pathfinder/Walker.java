// Stand-in for the game client: tile paths on the open map, and walking them.
package net.unethicalite.api.movement.pathfinder;

import gg.normetro.client.World;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class Walker {
	/**
	 * This stub reads only the first start and ignores the map, stepping straight toward the area,
	 * while the real walker paths around obstacles.
	 */
	public static List<WorldPoint> calculateTilePath(List<WorldPoint> starts, WorldArea target, CollisionMap map) {
		List<WorldPoint> path = new ArrayList<>();
		WorldPoint at = starts.get(0);
		while (at.plane() == target.plane() && !target.contains(at)) {
			int x = Math.max(target.x(), Math.min(at.x(), target.x() + target.width() - 1));
			int y = Math.max(target.y(), Math.min(at.y(), target.y() + target.height() - 1));
			at = new WorldPoint(at.x() + Integer.signum(x - at.x()), at.y() + Integer.signum(y - at.y()), at.plane());
			path.add(at);
		}
		return path;
	}

	public static boolean walkAlong(List<WorldPoint> path, Map<?, ?> transports) {
		World.get().act("walk along " + path.size() + " tiles" + (path.isEmpty() ? "" : " to " + path.get(path.size() - 1)));
		return true;
	}
}
