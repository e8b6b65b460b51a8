// Stand-in for the game client: hands each event to the @Subscribe methods that take its type.
package net.runelite.client.eventbus;

import gg.normetro.client.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class EventBus {
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber) {
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(Object event) {
		for (Object subscriber : List.copyOf(subscribers)) {
			for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
				for (Method method : type.getDeclaredMethods()) {
					// This stub also hands an event to handlers of its supertypes and has no
					// priority order, while RuneLite dispatches by the event's exact class in
					// priority order.
					if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.setAccessible(true);
							method.invoke(subscriber, event);
						} catch (InvocationTargetException e) {
							Log.error(method.getName() + " failed: " + e.getCause());
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
	}
}
