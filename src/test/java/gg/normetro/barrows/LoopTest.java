/*
 * Follows the run loop one tick at a time from three starting points. From the hills it covers
 * digging, from the crypt the tunnel dialog and the house teleport, and from away the pool restore
 * and the walk back. Each test changes World fields between ticks, then checks the logged actions
 * or the plug-in's brother and flag state.
 */
package gg.normetro.barrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import barrows.tasks.Brother;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.TileItem;

import org.junit.jupiter.api.Test;

// The run around the hills, the crypts, the house and back
class LoopTest extends BarrowsScene
{
	@Test
	void digWalksToTheMoundDigsAndPicksUpTheSpade() throws Exception
	{
		load(HILLS);
		world.inventory.add(new Item(952, "Spade", "Dig"));
		// With nothing killed, the first tick heads for Dharok's mound at (3575, 3298).
		assertTrue(tick().contains("destination WorldPoint[x=3575, y=3298, plane=0]"));

		world.local.location = Brother.DHAROK.getLocation();
		kill(Brother.GUTHAN);
		// Standing on Dharok's spot with Guthan killed, the dig sets current to Karil, the next
		// after Guthan in enum order, while the target stays Dharok.
		assertTrue(tick().contains("interact Item 952 Spade [null]"));
		assertEquals(Brother.KARIL, barrows.getCurrentBrother());
		assertEquals(Brother.DHAROK, barrows.getTargetBrother());

		world.inventory.clear();
		// Once the spade has left the inventory, the one on the ground at HILLS is picked up
		// instead.
		world.groundItems.add(new TileItem(952, "Spade", HILLS, "Take"));
		assertTrue(tick().contains("interact TileItem 952 Spade [null]"));
	}

	@Test
	void tunnelDialogIsContinuedOnlyWithFiveKilled() throws Exception
	{
		load(CRYPT);
		world.dialogOpen = true;
		barrows.setTargetBrother(Brother.VERAC);
		kill(Brother.AHRIM, Brother.DHAROK, Brother.GUTHAN, Brother.KARIL, Brother.TORAG);
		// With five brothers killed and Verac as the target, the dialog is continued and Verac
		// saved. Removing Torag's kill leaves four, and then no dialog action is logged.
		assertTrue(tick().contains("dialog [PLAIN_CONTINUE, CHAT_OPTION_ONE]"));
		assertEquals(Brother.VERAC, barrows.getSavedBrother());

		world.varbits.remove(Brother.TORAG.getVarbit());
		assertTrue(tick().stream().noneMatch(action -> action.startsWith("dialog")));
	}

	@Test
	void houseIsEnteredWithATab() throws Exception
	{
		load(CRYPT);
		set("useHouse", true);
		kill(Brother.values());
		// Flagged with every brother killed and a house tab held, the tick enters the house.
		// Without the tab it does not.
		barrows.setFlagged(true);
		world.inventory.add(new Item(8013, "Teleport to house", "Break"));
		assertTrue(tick().contains("enter house"));

		world.inventory.clear();
		assertFalse(tick().contains("enter house"));
	}

	@Test
	void poolIsDrunkAndTheRunUnflagged() throws Exception
	{
		load(AWAY);
		set("useHouse", true);
		world.insideHouse = true;
		// Inside the house at 40 of 99 hitpoints, the pool is drunk and the flagged state cleared.
		world.hitpoints = 40;
		barrows.setFlagged(true);
		assertTrue(tick().contains("drink from pool"));
		assertFalse(barrows.isFlagged());
	}

	@Test
	void awayRunsAndWalksBackToBarrows() throws Exception
	{
		load(AWAY);
		world.runEnabled = false;
		world.runEnergy = 50;
		// With run off at 50 energy, the exact list requires run to be toggled first, then the
		// walk to (3563, 3313), and nothing else.
		assertEquals(List.of("toggle run", "walk to WorldPoint[x=3563, y=3313, plane=0]"), tick());
	}

	@Test
	void imbuedHeartIsUsedWhenNotActive() throws Exception
	{
		load(HILLS);
		world.inventory.add(new Item(20724, "Imbued heart", "Invigorate"));
		assertTrue(tick().contains("interact Item 20724 Imbued heart []"));

		// Varbit 5361 set to 10 counts as the heart being active, so it is not used again.
		world.varbits.put(5361, 10);
		assertFalse(tick().contains("interact Item 20724 Imbued heart []"));
	}
}
