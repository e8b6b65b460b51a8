// Stand-in for the game client: an item held in the inventory or the bank.
package net.runelite.api;

import gg.normetro.client.Entity;

public class Item extends Entity {
	private final int id;

	public Item(int id, String name, String... actions) {
		super(name, null, actions);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return "Item " + id + " " + getName();
	}
}
