// Stand-in for the game client: what NPCs, players, objects and items share (name, place, actions, interact).
package gg.normetro.client;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;

public class Entity {
	private final String name;
	private final List<String> actions;
	public WorldPoint location;
	public boolean interactable = true;

	public Entity(String name, WorldPoint location, String... actions) {
		this.name = name;
		this.location = location;
		this.actions = Arrays.asList(actions);
	}

	public String getName() {
		return name;
	}

	public WorldPoint getWorldLocation() {
		return location;
	}

	public boolean isNamed(String name) {
		return name != null && name.equals(this.name);
	}

	public boolean hasAction(String... names) {
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	/**
	 * This only appends a line to the World log. It sends no click to the game, unlike the
	 * client's interact.
	 */
	public void interact(String... actions) {
		World.get().act("interact " + this + " " + Arrays.toString(actions));
	}

	public int distanceTo(WorldPoint point) {
		return location.distanceTo(point);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + name;
	}
}
