// Stand-in for the game client: the world's collision map with the scene's own.
package net.unethicalite.api.movement.pathfinder;

public class LocalCollisionMap implements CollisionMap {
	private final GlobalCollisionMap global;
	private final boolean blockDoors;

	public LocalCollisionMap(GlobalCollisionMap global, boolean blockDoors) {
		this.global = global;
		this.blockDoors = blockDoors;
	}
}
