// Stand-in for the game client: a setting that holds the saved setup chosen in it.
package net.runelite.client.config;

public class ConfigStorageBox<T> {
	private final Object saved;

	public ConfigStorageBox() {
		this(null);
	}

	public ConfigStorageBox(Object saved) {
		this.saved = saved;
	}

	public T selected(Class<T> type) {
		return type.isInstance(saved) ? type.cast(saved) : null;
	}
}
