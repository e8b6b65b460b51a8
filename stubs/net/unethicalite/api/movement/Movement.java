// Stand-in for the game client: walking and running.
package net.unethicalite.api.movement;

import gg.normetro.client.World;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

public class Movement {
	public static boolean isRunEnabled() {
		return World.get().runEnabled;
	}

	public static int getRunEnergy() {
		return World.get().runEnergy;
	}

	public static void toggleRun() {
		World.get().act("toggle run");
	}

	public static boolean shouldWalk() {
		return !World.get().local.isMoving();
	}

	public static void setDestination(WorldPoint point) {
		World.get().act("destination " + point);
	}

	/**
	 * This stub only records the request, while unethicalite's walkTo finds a path and takes a
	 * step along it.
	 */
	public static void walkTo(WorldPoint point) {
		World.get().act("walk to " + point);
	}

	public static void walkTo(BankLocation bank) {
		World.get().act("walk to " + bank + " " + bank.getLocation());
	}
}
