// Stand-in for the game client: an overlay that draws a panel of lines.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel {
	protected final PanelComponent panelComponent = new PanelComponent();

	// The stand-in draws every panel at the top left.
	public void setPosition(OverlayPosition position) {
	}

	public Dimension render(Graphics2D graphics) {
		int y = 0;
		for (Object child : panelComponent.getChildren()) {
			graphics.drawString(String.valueOf(child), 0, y += 16);
		}
		panelComponent.getChildren().clear();
		return panelComponent.getPreferredSize();
	}
}
