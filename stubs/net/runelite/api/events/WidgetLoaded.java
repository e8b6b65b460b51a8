// Stand-in for the game client: a widget group was loaded.
package net.runelite.api.events;

public class WidgetLoaded {
	private final int groupId;

	public WidgetLoaded(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}
}
