// Stand-in for the game client: whether an entity can be interacted with (a flag on it).
package net.unethicalite.api.movement;

import gg.normetro.client.Entity;

public class Reachable {
	public static boolean isInteractable(Entity entity) {
		return entity.interactable;
	}
}
