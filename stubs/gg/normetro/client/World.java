// Stand-in for the game client: the world of one scene and its action log; Static.getClient() returns it and Guice binds it to Client.
package gg.normetro.client;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.runelite.api.EnumComposition;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.magic.SpellBook;

public class World implements RSClient {
	private static World current;

	public final List<String> log = new ArrayList<>();
	public final Player local;
	public GameState gameState = GameState.LOGGED_IN;
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Integer, Widget> widgets = new HashMap<>();
	public final List<Item> inventory = new ArrayList<>();
	public final Set<Integer> equipment = new HashSet<>();
	public final List<Item> bank = new ArrayList<>();
	public final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	public final Set<SpellBook.Standard> castable = EnumSet.noneOf(SpellBook.Standard.class);
	public final Map<Integer, Map<Integer, Integer>> enums = new HashMap<>();
	public final Map<Integer, String> itemNames = new HashMap<>();
	public int hitpoints = 99, maxHitpoints = 99, prayer = 99, maxPrayer = 99, specEnergy = 100, runEnergy = 100;
	public boolean runEnabled = true, specEnabled, bankOpen, dialogOpen, insideHouse, autocasting, cutscene, instanced,
			paintDisabled;

	public World(WorldPoint at) {
		local = new Player("Squire", at);
		current = this;
	}

	public static World get() {
		return current;
	}

	public void act(String action) {
		log.add(action);
	}

	public <T extends Entity> T nearest(List<T> entities, Predicate<? super T> filter) {
		T best = null;
		for (T entity : entities) {
			if (filter.test(entity) && (best == null || distance(entity) < distance(best))) {
				best = entity;
			}
		}
		return best;
	}

	private int distance(Entity entity) {
		return entity.getWorldLocation().distanceTo(local.getWorldLocation());
	}

	@Override
	public boolean isTesting() {
		return true;
	}

	@Override
	public int getVarbitValue(int varbit) {
		return varbits.getOrDefault(varbit, 0);
	}

	@Override
	public Player getLocalPlayer() {
		return local;
	}

	/**
	 * This computes regions from a square around the player's tile, using the standard id (x >> 6)
	 * << 8 | (y >> 6). RuneLite instead returns the regions of the loaded scene.
	 */
	@Override
	public int[] getMapRegions() {
		WorldPoint at = local.getWorldLocation();
		List<Integer> regions = new ArrayList<>();
		for (int x = (at.x() - 52) >> 6; x <= (at.x() + 51) >> 6; x++) {
			for (int y = (at.y() - 52) >> 6; y <= (at.y() + 51) >> 6; y++) {
				regions.add(x << 8 | y);
			}
		}
		return regions.stream().mapToInt(Integer::intValue).toArray();
	}

	@Override
	public void forcedLogoutWildy() {
		WorldPoint at = local.getWorldLocation();
		if (at.x() >= 2944 && at.x() < 3392 && at.y() >= 3520 && at.y() < 3968) {
			act("forced logout in the Wilderness");
		}
	}

	@Override
	public Widget getWidget(int id) {
		return widgets.get(id);
	}

	@Override
	public GameState getGameState() {
		return gameState;
	}

	@Override
	public boolean isInInstancedRegion() {
		return instanced;
	}

	@Override
	public EnumComposition getEnum(int id) {
		return new EnumComposition(enums.getOrDefault(id, Map.of()));
	}

	/**
	 * The composition carries only a name, null for ids missing from itemNames. RuneLite loads the
	 * full definition from the cache.
	 */
	@Override
	public ItemComposition getItemDefinition(int id) {
		return new ItemComposition(itemNames.get(id));
	}
}
