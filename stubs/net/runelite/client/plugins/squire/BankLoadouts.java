// Stand-in for the game client: withdraws a bank loadout.
package net.runelite.client.plugins.squire;

import gg.normetro.client.World;

import java.util.concurrent.CompletableFuture;

import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

public class BankLoadouts {
	public static CompletableFuture<Boolean> withdraw(BankLoadout loadout, boolean wait) {
		World world = World.get();
		boolean all = true;
		for (int id : loadout.getInventorySetup().getIds()) {
			Item item = id < 0 ? null : world.bank.stream().filter(i -> i.getId() == id).findFirst().orElse(null);
			if (item != null) {
				world.bank.remove(item);
				world.inventory.add(item);
				world.act("withdraw " + item);
			}
			all &= id < 0 || item != null;
		}
		return CompletableFuture.completedFuture(all);
	}
}
