/*
 * The six Barrows brothers, each with the NPC name used to recognise them, the dig spot of their
 * mound, the varbit read for their kill, and a per-brother value. isBrother tests an actor against
 * every constant by name, and the getters expose the rest to the tasks and tests.
 */
package barrows.tasks;

import java.util.Arrays;

import net.runelite.api.Actor;
import net.runelite.api.coords.WorldPoint;

public enum Brother
{
	AHRIM("Ahrim the Blighted", new WorldPoint(3565, 3289, 0), 457, 98),
	DHAROK("Dharok the Wretched", new WorldPoint(3575, 3298, 0), 458, 115),
	GUTHAN("Guthan the Infested", new WorldPoint(3577, 3282, 0), 459, 115),
	KARIL("Karil the Tainted", new WorldPoint(3566, 3275, 0), 460, 98),
	TORAG("Torag the Corrupted", new WorldPoint(3553, 3283, 0), 461, 115),
	VERAC("Verac the Defiled", new WorldPoint(3557, 3298, 0), 462, 115);

	private final String npcName;
	// The mound's dig spot
	private final WorldPoint location;
	// Set once the brother is killed
	private final int varbit;
	// The brother's combat level
	private final int rewardValue;

	Brother(String npcName, WorldPoint location, int varbit, int rewardValue)
	{
		this.npcName = npcName;
		this.location = location;
		this.varbit = varbit;
		this.rewardValue = rewardValue;
	}

	public static boolean isBrother(Actor actor)
	{
		// The match is exact and case-sensitive. An actor whose name is null matches no brother,
		// because npcName.equals(null) is false.
		return Arrays.stream(values()).anyMatch(brother -> brother.npcName.equals(actor.getName()));
	}

	public String getNpcName()
	{
		return npcName;
	}

	public WorldPoint getLocation()
	{
		return location;
	}

	public int getVarbit()
	{
		return varbit;
	}

	public int getRewardValue()
	{
		return rewardValue;
	}
}
