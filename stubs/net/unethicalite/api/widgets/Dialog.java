// Stand-in for the game client: NPC and object dialogs.
package net.unethicalite.api.widgets;

import gg.normetro.client.World;

import java.util.Arrays;

import net.runelite.api.DialogOption;

public class Dialog {
	public static boolean isOpen() {
		return World.get().dialogOpen;
	}

	public static void invokeDialog(DialogOption... options) {
		World.get().act("dialog " + Arrays.toString(options));
	}
}
