/*
 * Drives SquireBarrows through BarrowsScene ticks to check banking. It covers withdrawing the
 * configured loadout, walking to the nearest bank from away, and the state checks that drop an
 * empty vial and react to a full inventory. Each test reads the actions a tick logged, or the
 * plug-in's puzzleSolved state.
 */
package gg.normetro.barrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class BankTest extends BarrowsScene
{
	@Test
	void loadoutIsWithdrawnOrThePluginStops() throws Exception
	{
		load(AWAY);
		set("useBank", true);
		set("bankLoadout", new BankLoadout(new InventorySetup(2434, 2434, 385)));
		// Setting puzzleSolved is what starts the bank visit here, and a completed withdraw clears
		// it again.
		barrows.setPuzzleSolved(true);
		world.bankOpen = true;
		world.bank.addAll(List.of(new Item(2434, "Prayer potion(4)"), new Item(2434, "Prayer potion(4)"),
				new Item(385, "Shark")));

		List<String> actions = tick();
		assertEquals(3, actions.stream().filter(action -> action.startsWith("withdraw")).count());
		assertFalse(barrows.isPuzzleSolved());

		barrows.setPuzzleSolved(true);
		// With the flag set again but an empty inventory, the next tick is expected to leave no
		// overlays, which is how this test sees the plug-in stopped.
		world.inventory.clear();
		tick();
		assertTrue(injector.getInstance(OverlayManager.class).getOverlays().isEmpty());
	}

	@Test
	void bankWalkGoesToTheNearestBank() throws Exception
	{
		load(AWAY);
		set("useBank", true);
		barrows.setPuzzleSolved(true);
		// From AWAY at (3500, 3480), the expected target is CANIFIS_BANK at (3512, 3480), 12 tiles
		// east.
		assertTrue(tick().contains("walk to CANIFIS_BANK WorldPoint[x=3512, y=3480, plane=0]"));
	}

	@Test
	void checkStateDropsTabletsAndFlagsAFullInventory() throws Exception
	{
		load(HILLS);
		world.inventory.add(new Item(9085, "Empty vial"));
		assertTrue(tick().contains("drop Item 9085 Empty vial"));

		world.inventory.clear();
		// Fills all 28 slots, and the next tick is expected to set puzzleSolved.
		for (int slot = 0; slot < 28; slot++)
		{
			world.inventory.add(new Item(4740, "Bolt rack"));
		}
		tick();
		assertTrue(barrows.isPuzzleSolved());
	}
}
