/*
 * Checks the plug-in's lifecycle and event handling. While running, the config and overlay are
 * served, and both are gone after stop. No logout happens at a point inside the Wilderness box.
 * The door puzzle answer is clicked on widget load, only brother items are counted as loot, and
 * the run resets once the player is away from Barrows.
 */
package gg.normetro.barrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import barrows.tasks.Brother;

import gg.normetro.barrows.overlay.BarrowsInfoBox;
import gg.normetro.client.Squire;

import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class PluginTest extends BarrowsScene
{
	@Test
	void startServesConfigAndOverlayUntilStopped() throws Exception
	{
		load(HILLS);
		OverlayManager overlays = injector.getInstance(OverlayManager.class);
		// The info box is expected as the first overlay straight after load, before any tick.
		assertInstanceOf(BarrowsInfoBox.class, overlays.getOverlays().get(0));
		set("eatAtHp", 70);
		assertEquals(70, injector.getInstance(SquireBarrowsConfig.class).eatAtHp());

		Squire.stop();
		assertTrue(overlays.getOverlays().isEmpty());
	}

	@Test
	void startAndTicksAtAWildernessBankLogNobodyOut() throws Exception
	{
		// (3130, 3631) lies inside the box where World.forcedLogoutWildy would log, yet no action
		// containing "logout" may appear.
		load(new WorldPoint(3130, 3631, 0));
		tick();
		assertTrue(world.log.stream().noneMatch(action -> action.contains("logout")));
	}

	@Test
	void doorPuzzleClicksTheAnswerThenItsSibling() throws Exception
	{
		load(CRYPT);
		Widget first = widget(2, 100);
		// Child 15 carries model 97, three below the 100 of child 2. Children 13 and 17 carry
		// other ids, and child 14 is the one the next tick clicks.
		Widget answer = widget(15, first.modelId - 3);
		widget(13, 90);
		widget(17, 95);
		widget(14, 0);

		// The load event alone clicks the answer, with no tick. The answer widget is then kept
		// until WidgetClosed for group 25 clears it.
		Squire.post(new WidgetLoaded(25));
		assertTrue(world.log.contains("interact widget 25,15 [null]"));
		assertSame(answer, barrows.getPuzzleWidget());

		assertTrue(tick().contains("interact widget 25,14 0"));

		Squire.post(new WidgetClosed(25));
		assertNull(barrows.getPuzzleWidget());
	}

	@Test
	void lootCountsOnlyBrotherItems() throws Exception
	{
		load(CRYPT);
		Squire.post(new LootReceived(List.of(new ItemStack(4708))));
		// Item 4708 raises the count to 1, and item 995 leaves it at 1.
		assertEquals(1, barrows.getLootCount());
		Squire.post(new LootReceived(List.of(new ItemStack(995))));
		assertEquals(1, barrows.getLootCount());
	}

	@Test
	void runResetsOnlyAwayFromBarrows() throws Exception
	{
		load(HILLS);
		barrows.cycleBrother();
		barrows.setTargetBrother(Brother.KARIL);
		barrows.setFlagged(true);
		kill(Brother.values());

		// At the hills, with all killed and the run flagged, the target stays Karil. Only a tick
		// taken from AWAY resets both current and target, and to Dharok.
		tick();
		assertEquals(Brother.KARIL, barrows.getTargetBrother());

		world.local.location = AWAY;
		tick();
		assertEquals(Brother.DHAROK, barrows.getCurrentBrother());
		assertEquals(Brother.DHAROK, barrows.getTargetBrother());
	}

	private Widget widget(int child, int modelId)
	{
		// Stores the widget under getId(), so World.getWidget returns it for the plug-in.
		Widget widget = new Widget(25, child);
		widget.modelId = modelId;
		world.widgets.put(widget.getId(), widget);
		return widget;
	}
}
