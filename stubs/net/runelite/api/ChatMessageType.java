// Stand-in for the game client: chat message types.
package net.runelite.api;

public enum ChatMessageType {
	GAMEMESSAGE,
	ITEM_EXAMINE
}
