// Stand-in for the game client: the lines of an overlay panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent {
	private final List<Object> children = new ArrayList<>();
	private Dimension preferredSize;

	public List<Object> getChildren() {
		return children;
	}

	// The stand-in draws no border.
	public void setBorder(Rectangle border) {
	}

	public void setPreferredSize(Dimension preferredSize) {
		this.preferredSize = preferredSize;
	}

	public Dimension getPreferredSize() {
		return preferredSize;
	}
}
