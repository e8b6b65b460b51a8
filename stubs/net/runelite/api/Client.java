// Stand-in for the game client: the client as the plug-in sees it (gg.normetro.client.World holds it).
package net.runelite.api;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public interface Client {
	int getVarbitValue(int varbit);

	Player getLocalPlayer();

	int[] getMapRegions();

	void forcedLogoutWildy();

	Widget getWidget(int id);

	default Widget getWidget(WidgetInfo info) {
		return getWidget(info.getId());
	}

	GameState getGameState();

	boolean isInInstancedRegion();

	EnumComposition getEnum(int id);

	ItemComposition getItemDefinition(int id);
}
