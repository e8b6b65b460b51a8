// Stand-in for the game client: prayer points and prayers.
package net.unethicalite.api.widgets;

import gg.normetro.client.World;

import java.util.List;

import net.runelite.api.Prayer;

public class Prayers {
	public static int getPoints() {
		return World.get().prayer;
	}

	public static boolean anyActive() {
		return !World.get().activePrayers.isEmpty();
	}

	public static void disableAll() {
		World.get().act("disable all prayers");
	}

	public static void flick(List<Prayer> prayers) {
		World.get().act("flick " + prayers);
	}
}
