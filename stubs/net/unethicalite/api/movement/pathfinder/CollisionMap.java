// Stand-in for the game client: a collision map (the stand-in map is open).
package net.unethicalite.api.movement.pathfinder;

public interface CollisionMap {
}
