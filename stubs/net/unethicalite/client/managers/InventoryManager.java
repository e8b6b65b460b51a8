// Stand-in for the game client: the item containers the client has cached (the inventory).
package net.unethicalite.client.managers;

import java.util.Map;

import net.runelite.api.InventoryID;
import net.runelite.api.ItemContainer;

public class InventoryManager {
	public static Map<Integer, ItemContainer> getCachedContainers() {
		return Map.of(InventoryID.INVENTORY.getId(), new ItemContainer());
	}
}
