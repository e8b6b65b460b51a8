// Stand-in for the game client: players in the scene.
package net.unethicalite.api.entities;

import gg.normetro.client.World;

import net.runelite.api.Player;

public class Players {
	public static Player getLocal() {
		return World.get().local;
	}
}
