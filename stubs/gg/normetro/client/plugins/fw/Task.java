// Stand-in for the game client: one step of a plug-in; run() says whether it acted.
package gg.normetro.client.plugins.fw;

public abstract class Task {
	public abstract boolean run();

	// Waits that many ticks: a stand-in tick is instant.
	protected void sleep(int ticks) {
	}
}
