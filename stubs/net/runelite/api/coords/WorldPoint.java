// Stand-in for the game client: a tile of the world.
package net.runelite.api.coords;

public record WorldPoint(int x, int y, int plane) {
	public int getRegionID() {
		return (x >> 6) << 8 | (y >> 6);
	}

	public int distanceTo2D(WorldPoint other) {
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public int distanceTo(WorldPoint other) {
		return plane == other.plane ? distanceTo2D(other) : Integer.MAX_VALUE;
	}

	public WorldArea toWorldArea() {
		return new WorldArea(x, y, 1, 1, plane);
	}
}
