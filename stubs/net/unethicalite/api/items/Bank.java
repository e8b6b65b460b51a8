// Stand-in for the game client: the bank.
package net.unethicalite.api.items;

import gg.normetro.client.Entity;
import gg.normetro.client.World;

import java.util.ArrayList;
import java.util.List;

public class Bank {
	public static boolean isOpen() {
		return World.get().bankOpen;
	}

	public static boolean open() {
		World world = World.get();
		if (!world.bankOpen) {
			List<Entity> scene = new ArrayList<>(world.objects);
			scene.addAll(world.npcs);
			Entity banker = world.nearest(scene, entity -> entity.hasAction("Bank"));
			if (banker != null) {
				banker.interact("Bank");
			}
		}
		return world.bankOpen;
	}

	public static void depositInventory() {
		World.get().act("deposit inventory");
	}
}
