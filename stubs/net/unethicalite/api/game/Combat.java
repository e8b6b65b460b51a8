// Stand-in for the game client: hitpoints and the special attack.
package net.unethicalite.api.game;

import gg.normetro.client.World;

public class Combat {
	public static int getCurrentHealth() {
		return World.get().hitpoints;
	}

	public static int getSpecEnergy() {
		return World.get().specEnergy;
	}

	public static boolean isSpecEnabled() {
		return World.get().specEnabled;
	}

	public static void toggleSpec() {
		World.get().act("toggle special attack");
	}
}
