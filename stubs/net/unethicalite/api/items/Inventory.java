// Stand-in for the game client: the inventory (28 slots).
package net.unethicalite.api.items;

import gg.normetro.client.World;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;

public class Inventory {
	public static Item getFirst(Predicate<Item> filter) {
		return World.get().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids) {
		return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
	}

	public static boolean contains(Predicate<Item> filter) {
		return getFirst(filter) != null;
	}

	public static int getCount(int id) {
		return (int) World.get().inventory.stream().filter(item -> item.getId() == id).count();
	}

	public static int getFreeSlots() {
		return 28 - World.get().inventory.size();
	}

	public static boolean isFull() {
		return getFreeSlots() == 0;
	}

	public static void dropAll(Predicate<Item> filter) {
		for (Item item : List.copyOf(World.get().inventory)) {
			if (filter.test(item)) {
				World.get().act("drop " + item);
			}
		}
	}

	public static void interact(String action, int... ids) {
		Item item = getFirst(ids);
		if (item != null) {
			item.interact(action);
		}
	}
}
