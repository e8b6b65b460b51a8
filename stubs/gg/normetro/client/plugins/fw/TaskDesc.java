// Stand-in for the game client: a task's name, priority (highest runs first), whether it ends a pass, whether it gets events.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TaskDesc {
	String name();

	int priority();

	boolean blocking() default false;

	boolean register() default false;
}
