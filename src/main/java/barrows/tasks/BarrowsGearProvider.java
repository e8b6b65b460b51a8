/*
 * Turns the plugin's configured selections into item id arrays for equipping. Each getter picks a
 * config box by brother or phase and passes it to getSetupIds, which unwraps the selected
 * equipment setup. When no setup is selected the result is an empty array rather than null.
 */
package barrows.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrowsConfig;

import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@Singleton
public class BarrowsGearProvider
{

	private final SquireBarrowsConfig config;

	@Inject
	public BarrowsGearProvider(SquireBarrowsConfig config) {
		this.config = config;
	}

	public BankLoadout getBankLoadout() {
		return config.bankLoadout().selected(BankLoadout.class);
	}

	/**
	 * Ahrim and Karil have their own setups, and every other brother shares the mage gear box.
	 */
	public int[] getBrotherGear(Brother brother) {
		return switch (brother) {
			case AHRIM -> getSetupIds(config.ahrimGear());
			case KARIL -> getSetupIds(config.karilGear());
			default -> getSetupIds(config.mageGear());
		};
	}

	public int[] getTunnelGear() {
		return getSetupIds(config.tunnelGear());
	}

	/**
	 * Only Ahrim and Karil have special-attack setups; any other brother gets an empty array.
	 */
	public int[] getBrotherSpecGear(Brother brother) {
		return switch (brother) {
			case AHRIM -> getSetupIds(config.ahrimSpecGear());
			case KARIL -> getSetupIds(config.karilSpecGear());
			default -> new int[0];
		};
	}

	public int[] getSetupIds(ConfigStorageBox<EquipmentSetup> config) {
		EquipmentSetup setup = config.selected(EquipmentSetup.class);
		if (setup != null) {
			return setup.getIds();
		} else {
			return new int[0];
		}
	}

}
