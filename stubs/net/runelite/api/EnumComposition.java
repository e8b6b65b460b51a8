// Stand-in for the game client: one of the game's int-to-int enums.
package net.runelite.api;

import java.util.Map;

public class EnumComposition {
	private final Map<Integer, Integer> values;

	public EnumComposition(Map<Integer, Integer> values) {
		this.values = values;
	}

	public int getIntValue(int key) {
		return values.getOrDefault(key, -1);
	}
}
