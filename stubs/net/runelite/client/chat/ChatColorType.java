// Stand-in for the game client: chat colour roles.
package net.runelite.client.chat;

public enum ChatColorType {
	NORMAL,
	HIGHLIGHT
}
