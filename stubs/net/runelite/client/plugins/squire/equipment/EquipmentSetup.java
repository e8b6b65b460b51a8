// Stand-in for the game client: a saved gear setup, item id by slot.
package net.runelite.client.plugins.squire.equipment;

import java.util.Map;

import net.runelite.api.EquipmentInventorySlot;

public class EquipmentSetup {
	private final Map<EquipmentInventorySlot, Integer> ids;

	public EquipmentSetup(Map<EquipmentInventorySlot, Integer> ids) {
		this.ids = ids;
	}

	public int get(EquipmentInventorySlot slot) {
		return ids.getOrDefault(slot, -1);
	}

	public int[] getIds() {
		return ids.values().stream().mapToInt(Integer::intValue).toArray();
	}
}
