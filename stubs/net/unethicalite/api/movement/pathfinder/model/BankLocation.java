// Stand-in for the game client: a few common banks.
package net.unethicalite.api.movement.pathfinder.model;

import gg.normetro.client.World;

import java.util.Arrays;
import java.util.Comparator;

import net.runelite.api.coords.WorldPoint;

/**
 * This stub lists only three banks, where the library's enum has many.
 */
public enum BankLocation {
	CANIFIS_BANK(new WorldPoint(3512, 3480, 0)),
	FEROX_ENCLAVE_BANK(new WorldPoint(3130, 3631, 0)),
	CASTLE_WARS_BANK(new WorldPoint(2443, 3083, 0));

	private final WorldPoint location;

	BankLocation(WorldPoint location) {
		this.location = location;
	}

	public WorldPoint getLocation() {
		return location;
	}

	public static BankLocation getNearestCommon() {
		WorldPoint at = World.get().local.getWorldLocation();
		return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.location.distanceTo2D(at))).orElseThrow();
	}
}
