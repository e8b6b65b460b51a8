// Stand-in for the game client: the client and the collision maps.
package net.unethicalite.client;

import gg.normetro.client.World;

import net.runelite.api.Client;
import net.unethicalite.api.movement.pathfinder.CollisionMap;
import net.unethicalite.api.movement.pathfinder.GlobalCollisionMap;
import net.unethicalite.api.movement.pathfinder.LocalCollisionMap;

public class Static {
	public static Client getClient() {
		return World.get();
	}

	public static CollisionMap getGlobalCollisionMap() {
		return new GlobalCollisionMap();
	}

	public static CollisionMap getGlobalWithLocalCollisions() {
		return new LocalCollisionMap(new GlobalCollisionMap(), true);
	}
}
