// Stand-in for the game client: casting.
package net.unethicalite.api.magic;

import gg.normetro.client.World;

public class Magic {
	public static boolean canCast(SpellBook.Standard spell) {
		return World.get().castable.contains(spell);
	}

	public static boolean isAutoCasting() {
		return World.get().autocasting;
	}
}
