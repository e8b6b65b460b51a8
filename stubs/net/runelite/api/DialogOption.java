// Stand-in for the game client: dialog choices.
package net.runelite.api;

public enum DialogOption {
	PLAIN_CONTINUE,
	CHAT_OPTION_ONE
}
