// Stand-in for the game client: a cached item container.
package net.runelite.api;

public class ItemContainer {
}
