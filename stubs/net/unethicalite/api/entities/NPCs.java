// Stand-in for the game client: NPCs in the scene.
package net.unethicalite.api.entities;

import gg.normetro.client.World;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.NPC;

public class NPCs {
	public static NPC getNearest(Predicate<NPC> filter) {
		return World.get().nearest(World.get().npcs, filter);
	}

	public static List<NPC> getAll(Predicate<NPC> filter) {
		return World.get().npcs.stream().filter(filter).collect(Collectors.toList());
	}
}
