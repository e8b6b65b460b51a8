// Stand-in for the game client: gear sets.
package net.unethicalite.api.game;

import gg.normetro.client.World;

import java.util.Arrays;

public class Gear {
	public static boolean isEquipped(int... ids) {
		return Arrays.stream(ids).filter(id -> id >= 0).allMatch(World.get().equipment::contains);
	}

	public static void swapTo(int... ids) {
		World.get().act("swap gear to " + Arrays.toString(ids));
	}
}
