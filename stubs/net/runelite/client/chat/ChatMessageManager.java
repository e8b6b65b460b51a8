// Stand-in for the game client: shows queued chat messages (printed).
package net.runelite.client.chat;

import javax.inject.Singleton;

@Singleton
public class ChatMessageManager {
	public void queue(QueuedMessage message) {
		System.out.println("[chat " + message.type + "] " + message.message);
	}
}
