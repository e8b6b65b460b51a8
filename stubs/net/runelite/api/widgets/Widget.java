// Stand-in for the game client: an interface component, by packed id (group << 16 | child).
package net.runelite.api.widgets;

import gg.normetro.client.World;

public class Widget {
	private final int id;
	public int modelId;
	public boolean hidden;

	public Widget(int group, int child) {
		id = group << 16 | child;
	}

	public int getId() {
		return id;
	}

	public int getModelId() {
		return modelId;
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * In this stub interacting only records a line through World.act, where the client would send
	 * a menu action.
	 */
	public void interact(int action) {
		World.get().act("interact " + this + " " + action);
	}

	public void interact(String action) {
		World.get().act("interact " + this + " [" + action + "]");
	}

	public void interact(int identifier, int opcode, int param0, int param1) {
		World.get().act("interact " + this + " " + identifier + "," + opcode + "," + param0 + "," + param1);
	}

	@Override
	public String toString() {
		return "widget " + (id >> 16) + "," + (id & 0xFFFF);
	}
}
