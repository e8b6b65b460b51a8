// Stand-in for the game client: the title line of an overlay panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

public class TitleComponent {
	private String text;

	public static TitleComponent builder() {
		return new TitleComponent();
	}

	// The stand-in draws in one colour.
	public TitleComponent color(Color color) {
		return this;
	}

	public TitleComponent text(String text) {
		this.text = text;
		return this;
	}

	public TitleComponent build() {
		return this;
	}

	@Override
	public String toString() {
		return text;
	}
}
