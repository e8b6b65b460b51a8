// Stand-in for the game client: equipment slots.
package net.runelite.api;

public enum EquipmentInventorySlot {
	WEAPON
}
