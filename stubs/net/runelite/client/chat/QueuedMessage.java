// Stand-in for the game client: a chat message waiting to be shown.
package net.runelite.client.chat;

import net.runelite.api.ChatMessageType;

public class QueuedMessage {
	ChatMessageType type;
	String message;

	public static QueuedMessage builder() {
		return new QueuedMessage();
	}

	public QueuedMessage type(ChatMessageType type) {
		this.type = type;
		return this;
	}

	public QueuedMessage runeLiteFormattedMessage(String message) {
		this.message = message;
		return this;
	}

	public QueuedMessage build() {
		return this;
	}
}
