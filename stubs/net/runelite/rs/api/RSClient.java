// Stand-in for the game client: the client's own side; isTesting() is its testing mode, which the plug-in treats as a trial.
package net.runelite.rs.api;

import net.runelite.api.Client;

public interface RSClient extends Client {
	boolean isTesting();
}
