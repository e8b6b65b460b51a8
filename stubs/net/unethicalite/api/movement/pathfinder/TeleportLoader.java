// Stand-in for the game client: teleports; the house is entered with a house teleport tab (8013).
package net.unethicalite.api.movement.pathfinder;

import gg.normetro.client.World;

import net.unethicalite.api.items.Inventory;

public class TeleportLoader {
	public static boolean canEnterHouse() {
		return Inventory.getFirst(8013) != null;
	}

	public static void enterHouse() {
		World.get().act("enter house");
	}
}
