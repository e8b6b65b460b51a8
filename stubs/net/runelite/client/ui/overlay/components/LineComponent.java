// Stand-in for the game client: a left/right line of an overlay panel.
package net.runelite.client.ui.overlay.components;

public class LineComponent {
	private String left;
	private String right;

	public static LineComponent builder() {
		return new LineComponent();
	}

	public LineComponent left(String left) {
		this.left = left;
		return this;
	}

	public LineComponent right(String right) {
		this.right = right;
		return this;
	}

	public LineComponent build() {
		return this;
	}

	@Override
	public String toString() {
		return left + " " + right;
	}
}
