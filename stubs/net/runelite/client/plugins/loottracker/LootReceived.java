// Stand-in for the game client: loot received.
package net.runelite.client.plugins.loottracker;

import java.util.Collection;

import net.runelite.client.game.ItemStack;

public class LootReceived {
	private final Collection<ItemStack> items;

	public LootReceived(Collection<ItemStack> items) {
		this.items = items;
	}

	public Collection<ItemStack> getItems() {
		return items;
	}
}
