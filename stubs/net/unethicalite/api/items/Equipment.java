// Stand-in for the game client: worn equipment.
package net.unethicalite.api.items;

import gg.normetro.client.World;

import java.util.Arrays;

public class Equipment {
	public static boolean contains(int... ids) {
		return Arrays.stream(ids).anyMatch(World.get().equipment::contains);
	}
}
