// Stand-in for the game client: stores settings and serves a Config that reads them.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class ConfigManager {
	private final Map<String, Object> values = new HashMap<>();

	/**
	 * This stub keeps objects in memory unconverted and posts no ConfigChanged event, unlike
	 * RuneLite, which stores strings and posts one.
	 */
	public void setConfiguration(String group, String key, Object value) {
		values.put(group + "." + key, value);
	}

	public <T extends Config> T getConfig(Class<T> type) {
		String group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			String key = group + "." + method.getAnnotation(ConfigItem.class).keyName();
			if (!values.containsKey(key)) {
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			Object value = values.get(key);
			return method.getReturnType() == ConfigStorageBox.class ? new ConfigStorageBox<>(value) : value;
		}));
	}
}
