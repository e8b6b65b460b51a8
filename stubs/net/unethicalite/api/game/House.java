// Stand-in for the game client: the player's house.
package net.unethicalite.api.game;

import gg.normetro.client.World;

public class House {
	public static boolean isInside() {
		return World.get().insideHouse;
	}

	public static boolean isPoolDrinkUseful() {
		World world = World.get();
		return world.hitpoints < world.maxHitpoints || world.prayer < world.maxPrayer || world.runEnergy < 100
				|| world.specEnergy < 100;
	}

	public static boolean drinkFromPool() {
		World.get().act("drink from pool");
		return true;
	}
}
