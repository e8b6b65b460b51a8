/*
 * A shared fixture for the plug-in tests. load builds a World at a point and starts the plug-in
 * through Squire. set writes one config key, and tick runs one host tick and returns only the
 * actions logged during it. kill and attacker shape the world, and stop shuts the host down after
 * each test. load must run before set, tick, kill or attacker, because they read the world or
 * injector it assigns.
 */
package gg.normetro.barrows;

import barrows.tasks.Brother;

import com.google.inject.Injector;

import gg.normetro.client.Squire;
import gg.normetro.client.World;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;

import org.junit.jupiter.api.AfterEach;

// Loads SquireBarrows through the host stand-in into a fresh world, as the client does
abstract class BarrowsScene
{
	static final WorldPoint HILLS = new WorldPoint(3570, 3295, 0);
	static final WorldPoint CRYPT = new WorldPoint(3551, 9694, 0);
	/**
	 * BankTest expects the walk from this point to go to the Canifis bank.
	 */
	static final WorldPoint AWAY = new WorldPoint(3500, 3480, 0);

	World world;
	Injector injector;
	SquireBarrows barrows;

	void load(WorldPoint at) throws Exception
	{
		world = new World(at);
		injector = Squire.start(SquireBarrows.class, world);
		barrows = injector.getInstance(SquireBarrows.class);
	}

	void set(String key, Object value)
	{
		injector.getInstance(ConfigManager.class).setConfiguration("squirebarrows", key, value);
	}

	// Runs one host tick and returns the actions it asked of the game
	List<String> tick()
	{
		// Recording the log size first keeps actions from earlier ticks out of the result, and
		// copyOf detaches the result from later writes.
		int seen = world.log.size();
		Squire.tick();
		return List.copyOf(world.log.subList(seen, world.log.size()));
	}

	void kill(Brother... brothers)
	{
		for (Brother brother : brothers)
		{
			// Writes 1, the value these tests use for a killed brother. Calling this with no
			// brothers changes nothing.
			world.varbits.put(brother.getVarbit(), 1);
		}
	}

	NPC attacker(String name)
	{
		// The NPC stands two tiles east of CRYPT on plane 0 and interacts with the local player,
		// which the tests treat as an attacker.
		NPC npc = new NPC(name, new WorldPoint(CRYPT.x() + 2, CRYPT.y(), 0), "Attack");
		npc.interacting = world.local;
		world.npcs.add(npc);
		return npc;
	}

	@AfterEach
	void stop()
	{
		// Runs even when a test fails, so the next load starts from a stopped host. Squire.stop
		// does nothing when no plug-in is running.
		Squire.stop();
	}
}
