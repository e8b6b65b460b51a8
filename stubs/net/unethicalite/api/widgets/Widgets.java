// Stand-in for the game client: widgets by group and child.
package net.unethicalite.api.widgets;

import gg.normetro.client.World;

import net.runelite.api.widgets.Widget;

public class Widgets {
	public static Widget get(int group, int child) {
		return World.get().getWidget(group << 16 | child);
	}
}
