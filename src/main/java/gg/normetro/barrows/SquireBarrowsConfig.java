/*
 * Declares the plug-in's settings under group squirebarrows, and each default applies until a key
 * is set. The tests set values by these key names through ConfigManager. The banking switches, the
 * house restore, the eating threshold and the reward target steer the run loop. The gear boxes and
 * offensive prayers are chosen by opponent: Ahrim, Karil, the other brothers, or the tunnel
 * monsters.
 */
package gg.normetro.barrows;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@ConfigGroup("squirebarrows")
public interface SquireBarrowsConfig extends Config
{
	/**
	 * BankTest shows the effect: with this on and puzzleSolved set, a player far from Barrows is
	 * sent to the Canifis bank.
	 */
	@ConfigItem(
			keyName = "useBank",
			name = "Use bank",
			description = "Bank for the loadout when supplies run out"
	)
	default boolean useBank()
	{
		return false;
	}

	@ConfigItem(
			keyName = "bankForPrayer",
			name = "Bank for prayer",
			description = "Bank when no prayer restore is left"
	)
	default boolean bankForPrayer()
	{
		return false;
	}

	@ConfigItem(
			keyName = "bankForFood",
			name = "Bank for food",
			description = "Bank when no food is left and health is low"
	)
	default boolean bankForFood()
	{
		return false;
	}

	/**
	 * LoopTest shows the effect: with this on, all brothers killed and the run flagged, a house
	 * tab is broken, and the pool drink inside the house clears the flag.
	 */
	@ConfigItem(
			keyName = "useHouse",
			name = "Use house",
			description = "Restore at the house pool after each chest"
	)
	default boolean useHouse()
	{
		return false;
	}

	/**
	 * This is an absolute hitpoint count, not a percentage. The test world's maximum is 99, so the
	 * default of 50 is about half health there.
	 */
	@ConfigItem(
			keyName = "eatAtHp",
			name = "Eat at HP",
			description = "Eat when hitpoints are at or below this"
	)
	default int eatAtHp()
	{
		return 50;
	}

	/**
	 * CombatTest sets 100 and sees tunnel fights continue until varbit 463 reads 1000.
	 */
	@ConfigItem(
			keyName = "rewardPotential",
			name = "Reward potential",
			description = "Reward potential (%) to reach before looting the chest"
	)
	default int rewardPotential()
	{
		return 86;
	}

	@ConfigItem(
			keyName = "specOnAhrim",
			name = "Spec on Ahrim",
			description = "Use the special attack gear on Ahrim"
	)
	default boolean specOnAhrim()
	{
		return false;
	}

	/**
	 * CombatTest gives the Karil spec weapon 11235 a cost of 550 through enum 906. At 50 energy
	 * the normal gear is kept, and at 55 the spec gear is swapped in.
	 */
	@ConfigItem(
			keyName = "specOnKaril",
			name = "Spec on Karil",
			description = "Use the special attack gear on Karil"
	)
	default boolean specOnKaril()
	{
		return false;
	}

	/**
	 * The default is an empty box. BankTest stores two 2434 items and one 385 here and expects
	 * three withdraw actions, one per entry, duplicates included.
	 */
	@ConfigItem(
			keyName = "bankLoadout",
			name = "Bank loadout",
			description = "Loadout to withdraw when banking"
	)
	default ConfigStorageBox<BankLoadout> bankLoadout()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(
			keyName = "ahrimGear",
			name = "Ahrim gear",
			description = "Gear worn against Ahrim"
	)
	default ConfigStorageBox<EquipmentSetup> ahrimGear()
	{
		return new ConfigStorageBox<>();
	}

	/**
	 * CombatTest puts weapon 4734 here and expects "swap gear to [4734]" before Karil is attacked.
	 */
	@ConfigItem(
			keyName = "karilGear",
			name = "Karil gear",
			description = "Gear worn against Karil"
	)
	default ConfigStorageBox<EquipmentSetup> karilGear()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(
			keyName = "mageGear",
			name = "Mage gear",
			description = "Gear worn against the other brothers"
	)
	default ConfigStorageBox<EquipmentSetup> mageGear()
	{
		return new ConfigStorageBox<>();
	}

	/**
	 * Swapped in before a tunnel monster is attacked, but only while the reward target is still
	 * unmet.
	 */
	@ConfigItem(
			keyName = "tunnelGear",
			name = "Tunnel gear",
			description = "Gear worn against the tunnel monsters"
	)
	default ConfigStorageBox<EquipmentSetup> tunnelGear()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(
			keyName = "ahrimSpecGear",
			name = "Ahrim spec gear",
			description = "Special attack gear against Ahrim"
	)
	default ConfigStorageBox<EquipmentSetup> ahrimSpecGear()
	{
		return new ConfigStorageBox<>();
	}

	@ConfigItem(
			keyName = "karilSpecGear",
			name = "Karil spec gear",
			description = "Special attack gear against Karil"
	)
	default ConfigStorageBox<EquipmentSetup> karilSpecGear()
	{
		return new ConfigStorageBox<>();
	}

	/**
	 * NONE is the default for all four offensive settings. CombatTest expects each chosen prayer
	 * to be flicked together with the protection prayer for the attacker's style.
	 */
	@ConfigItem(
			keyName = "karilOffensive",
			name = "Karil offensive",
			description = "Offensive prayer against Karil"
	)
	default OffensivePrayer karilOffensive()
	{
		return OffensivePrayer.NONE;
	}

	@ConfigItem(
			keyName = "ahrimOffensive",
			name = "Ahrim offensive",
			description = "Offensive prayer against Ahrim"
	)
	default OffensivePrayer ahrimOffensive()
	{
		return OffensivePrayer.NONE;
	}

	@ConfigItem(
			keyName = "defaultOffensive",
			name = "Brother offensive",
			description = "Offensive prayer against the other brothers"
	)
	default OffensivePrayer defaultOffensive()
	{
		return OffensivePrayer.NONE;
	}

	/**
	 * CombatTest expects a Skeleton attack to give "flick [EAGLE_EYE, PROTECT_FROM_MELEE]" when
	 * this is set to EAGLE_EYE.
	 */
	@ConfigItem(
			keyName = "tunnelOffensive",
			name = "Tunnel offensive",
			description = "Offensive prayer against the tunnel monsters"
	)
	default OffensivePrayer tunnelOffensive()
	{
		return OffensivePrayer.NONE;
	}
}
