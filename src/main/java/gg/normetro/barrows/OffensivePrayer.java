/*
 * The config choices for an offensive prayer, each mapped to the prayers it switches on.
 */
package gg.normetro.barrows;

import java.util.List;

import net.runelite.api.Prayer;

public enum OffensivePrayer
{
	NONE(),
	EAGLE_EYE(Prayer.EAGLE_EYE),
	MYSTIC_MIGHT(Prayer.MYSTIC_MIGHT),
	PIETY(Prayer.PIETY),
	RIGOUR(Prayer.RIGOUR),
	AUGURY(Prayer.AUGURY);

	private final List<Prayer> prayers;

	OffensivePrayer(Prayer... prayers)
	{
		// List.of makes an unmodifiable list, empty for NONE, so callers of getPrayers cannot
		// change it.
		this.prayers = List.of(prayers);
	}

	public List<Prayer> getPrayers()
	{
		return prayers;
	}
}
