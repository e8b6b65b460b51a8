// Stand-in for the game client: a rectangle of tiles.
package net.runelite.api.coords;

public record WorldArea(int x, int y, int width, int height, int plane) {
	public boolean contains(WorldPoint point) {
		return point.plane() == plane && point.x() >= x && point.x() < x + width && point.y() >= y && point.y() < y + height;
	}
}
