/*
 * Checks combat by placing an attacker near the player in the crypt and reading the actions one
 * tick logs. The cases are the prayer flicks chosen per attacker, gear swaps and attacks on the
 * target brother, special attacks gated on energy, and the Iban staff autocast. It also covers
 * tunnel fights against the reward target, and the potential and monster lists from
 * BarrowsNpcFinder.
 */
package gg.normetro.barrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import barrows.tasks.BarrowsNpcFinder;
import barrows.tasks.Brother;

import java.util.List;
import java.util.Map;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

class CombatTest extends BarrowsScene
{
	/**
	 * Builds a setup holding only a weapon, whose id the tests read back in "swap gear to [id]"
	 * actions.
	 */
	private static EquipmentSetup weapon(int id)
	{
		return new EquipmentSetup(Map.of(EquipmentInventorySlot.WEAPON, id));
	}

	@Test
	void prayersFollowTheAttackerAndAreDisabledWithNone() throws Exception
	{
		load(CRYPT);
		set("karilOffensive", OffensivePrayer.RIGOUR);
		set("ahrimOffensive", OffensivePrayer.AUGURY);
		set("defaultOffensive", OffensivePrayer.PIETY);
		set("tunnelOffensive", OffensivePrayer.EAGLE_EYE);
		// Each attacker should pair its style's protection prayer with the offensive chosen for
		// it. Karil is ranged, Ahrim is magic, and Dharok and the Skeleton are melee. The Skeleton
		// takes the tunnel offensive.
		Map<String, String> flicks = Map.of(
				"Karil the Tainted", "flick [RIGOUR, PROTECT_FROM_MISSILES]",
				"Ahrim the Blighted", "flick [AUGURY, PROTECT_FROM_MAGIC]",
				"Dharok the Wretched", "flick [PIETY, PROTECT_FROM_MELEE]",
				"Skeleton", "flick [EAGLE_EYE, PROTECT_FROM_MELEE]");
		for (Map.Entry<String, String> attack : flicks.entrySet())
		{
			// Clearing the NPCs each round leaves a single attacker, so the flick found belongs to
			// that name.
			world.npcs.clear();
			attacker(attack.getKey());
			assertTrue(tick().contains(attack.getValue()), attack.getKey());
		}

		world.npcs.clear();
		// With no attacker left and Piety still active, the tick is expected to turn every prayer
		// off.
		world.activePrayers.add(Prayer.PIETY);
		assertTrue(tick().contains("disable all prayers"));
	}

	@Test
	void brotherIsAttackedInItsGearAndStored() throws Exception
	{
		load(CRYPT);
		set("karilGear", weapon(4734));
		barrows.setTargetBrother(Brother.KARIL);
		NPC karil = attacker("Karil the Tainted");

		List<String> actions = tick();
		assertTrue(actions.contains("swap gear to [4734]"));
		assertTrue(actions.contains("interact NPC Karil the Tainted []"));
		// assertSame checks that the attacked NPC object itself is stored, not an equal copy.
		assertSame(karil, barrows.getBrotherNpc());
	}

	@Test
	void specGearAndSpecOnlyWithEnoughEnergy() throws Exception
	{
		load(CRYPT);
		set("karilGear", weapon(4734));
		set("karilSpecGear", weapon(11235));
		set("specOnKaril", true);
		world.enums.put(906, Map.of(11235, 550));
		barrows.setTargetBrother(Brother.KARIL);
		attacker("Karil the Tainted");
		world.prayer = 0;

		// The spec weapon costs 550 through enum 906. At energy 50 the normal weapon 4734 stays
		// on, and at 55 the spec weapon is swapped in.
		world.specEnergy = 50;
		assertTrue(tick().contains("swap gear to [4734]"));

		world.specEnergy = 55;
		// The exact list shows the swap is the tick's only action. The special attack is toggled
		// only on the next tick, once 11235 is worn.
		assertEquals(List.of("swap gear to [11235]"), tick());
		world.equipment.add(11235);
		assertEquals(List.of("toggle special attack"), tick());
	}

	@Test
	void ibanStaffIsSetToAutocast() throws Exception
	{
		load(CRYPT);
		attacker("Dharok the Wretched");
		world.equipment.add(1409);
		world.castable.add(SpellBook.Standard.IBAN_BLAST);
		// Each packed id splits into group (id >> 16) and child (id & 0xFFFF). 38862874 gives
		// 593,26 and 13172737 gives 201,1, the two widgets the expected actions name.
		for (int id : new int[]{38862874, 13172737})
		{
			Widget widget = new Widget(id >> 16, id & 0xFFFF);
			world.widgets.put(id, widget);
		}

		List<String> actions = tick();
		assertTrue(actions.contains("interact widget 593,26 1,57,-1,38862874"));
		assertTrue(actions.contains("interact widget 201,1 1,57,47,13172737"));
	}

	@Test
	void tunnelMonstersAreFoughtUntilThePotentialIsMet() throws Exception
	{
		load(CRYPT);
		set("rewardPotential", 100);
		set("tunnelGear", weapon(4151));
		attacker("Skeleton");

		List<String> actions = tick();
		assertTrue(actions.contains("swap gear to [4151]"));
		assertTrue(actions.contains("interact NPC Skeleton [null]"));

		// With varbit 463 at 1000 against a target of 100, the next tick neither swaps to the
		// tunnel gear nor attacks the Skeleton.
		world.varbits.put(463, 1000);
		actions = tick();
		assertFalse(actions.contains("swap gear to [4151]"));
		assertFalse(actions.contains("interact NPC Skeleton [null]"));
	}

	@Test
	void potentialAndMonsterNames() throws Exception
	{
		load(CRYPT);
		BarrowsNpcFinder finder = injector.getInstance(BarrowsNpcFinder.class);
		set("rewardPotential", 50);
		world.varbits.put(463, 100);
		assertEquals(400, finder.getRewardPotential());

		barrows.setTargetBrother(Brother.KARIL);
		barrows.saveBrother();
		// Saving Karil as the brother takes the potential from 400 to 304, 96 less, and marking
		// all six killed brings it back to 400.
		assertEquals(304, finder.getRewardPotential());
		kill(Brother.values());
		assertEquals(400, finder.getRewardPotential());

		// At 81 the list holds the monsters of levels 52 and 76 to 79, but not 43 or 56. At 80 all
		// six appear, and at 56 only levels 43 to 56 appear. The order is not the enum order.
		assertEquals(List.of("Bloodworm", "Skeleton", "Giant crypt rat", "Giant crypt spider"), finder.getMonsterNames(81));
		assertEquals(6, finder.getMonsterNames(80).size());
		assertEquals(List.of("Bloodworm", "Crypt rat", "Crypt spider"), finder.getMonsterNames(56));
	}
}
