// Stand-in for the game client: the host that loads a plug-in through Guice, ticks it and stops it; main is the example start.
package gg.normetro.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

public final class Squire {
	private static Injector injector;
	private static SquirePlugin running;

	// Loads the plug-in as the client's plug-in manager does, then starts it.
	public static <T extends SquirePlugin> Injector start(Class<T> type, World world) throws ReflectiveOperationException {
		T plugin = type.getDeclaredConstructor().newInstance();
		injector = Guice.createInjector(binder -> {
			binder.bind(Client.class).toInstance(world);
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		running = plugin;
		plugin.start();
		return injector;
	}

	public static void post(Object event) {
		injector.getInstance(EventBus.class).post(event);
	}

	// One tick of the host: the GameTick event, one pass of the tasks, the overlays drawn.
	public static void tick() {
		post(new GameTick());
		running.getManager().runPass();
		Graphics2D graphics = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB).createGraphics();
		for (OverlayPanel overlay : List.copyOf(injector.getInstance(OverlayManager.class).getOverlays())) {
			try {
				overlay.render(graphics);
			} catch (RuntimeException e) {
				Log.error(overlay.getClass().getSimpleName() + " failed: " + e);
			}
		}
	}

	public static void stop() {
		if (running != null) {
			running.stop();
			running = null;
		}
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		World world = new World(new WorldPoint(3570, 3295, 0));
		world.inventory.add(new Item(952, "Spade", "Dig"));
		start(SquireBarrows.class, world);
		for (int tick = 1; tick <= 3; tick++) {
			int seen = world.log.size();
			tick();
			world.log.subList(seen, world.log.size()).forEach(line -> System.out.println("action: " + line));
			System.out.println("tick " + tick + ", current task: " + running.getManager().getCurrentTask());
		}
		stop();
		System.exit(0);
	}
}
