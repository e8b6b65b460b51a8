// Stand-in for the game client: describes a plug-in.
package net.runelite.client.plugins;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PluginDescriptor {
	String name();

	String description();

	boolean enabledByDefault() default true;
}
