// Stand-in for the game client: runs a plug-in's tasks by priority, once a tick.
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager {
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;

	public void add(Task task) {
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> desc(t).priority()).reversed());
	}

	public void clear() {
		tasks.clear();
	}

	public void runPass() {
		for (Task task : List.copyOf(tasks)) {
			try {
				if (task.run()) {
					currentTask = desc(task).name();
					if (desc(task).blocking()) {
						return;
					}
				}
			} catch (RuntimeException e) {
				Log.error(desc(task).name() + " failed: " + e);
			}
		}
	}

	public String getCurrentTask() {
		return currentTask;
	}

	private static TaskDesc desc(Task task) {
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
