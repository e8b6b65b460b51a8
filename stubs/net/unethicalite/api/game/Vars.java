// Stand-in for the game client: varbits.
package net.unethicalite.api.game;

import gg.normetro.client.World;

public class Vars {
	public static int getBit(int varbit) {
		return World.get().getVarbitValue(varbit);
	}
}
