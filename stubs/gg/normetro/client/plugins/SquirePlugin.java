// Stand-in for the game client: the base of a plug-in; start makes its tasks through Guice and registers them.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import gg.normetro.client.World;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.client.util.Log;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.runelite.client.eventbus.EventBus;

public abstract class SquirePlugin implements Module {
	private final TaskManager manager = new TaskManager();
	private final List<Object> registered = new ArrayList<>();
	private Instant started;
	@Inject
	private Injector injector;
	@Inject
	private EventBus eventBus;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void configure(Binder binder) {
	}

	public void start() {
		Log.info("Starting " + getClass().getSimpleName());
		started = Instant.now();
		registered.add(this);
		for (Class<?> type : tasks()) {
			Task task = (Task) injector.getInstance(type);
			manager.add(task);
			if (type.getAnnotation(TaskDesc.class).register()) {
				registered.add(task);
			}
		}
		registered.forEach(eventBus::register);
		onStart();
	}

	public void stop() {
		onStop();
		registered.forEach(eventBus::unregister);
		registered.clear();
		manager.clear();
		Log.info("Stopped " + getClass().getSimpleName());
	}

	public TaskManager getManager() {
		return manager;
	}

	public Instant getStarted() {
		return started;
	}

	public boolean isPaintDisabled() {
		return World.get().paintDisabled;
	}
}
