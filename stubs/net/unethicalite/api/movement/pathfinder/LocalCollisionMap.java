// Stand-in for the game client: the world's collision map with the scene's own.
package net.unethicalite.api.movement.pathfinder;

public class LocalCollisionMap implements CollisionMap {
	// The stand-in map is open: nothing of either map blocks a path.
	public LocalCollisionMap(GlobalCollisionMap global, boolean blockDoors) {
	}
}
