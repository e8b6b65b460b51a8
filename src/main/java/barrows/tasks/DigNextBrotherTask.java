package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Digging next brother", priority = 100, blocking = true)
public class DigNextBrotherTask extends Task {
	private final SquireBarrows barrows;
	private final BarrowsGearProvider loadouts;
	private final Client client;
	private static String[] strings;
	private static int[] constants;

	@Inject
	public DigNextBrotherTask(SquireBarrows barrows, BarrowsGearProvider loadouts, Client client) {
		this.barrows = barrows;
		this.loadouts = loadouts;
		this.client = client;
	}

	@Override
	public boolean run() {
		if (isNonZero(barrows.isPuzzleSolved() ? 1 : 0)) {
			return constants[0] != 0;
		}
		if (isNonZero(barrows.isInBarrowsRegion() ? 1 : 0)) {
			return constants[0] != 0;
		}
		if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
			return constants[0] != 0;
		}
		if (isZero(barrows.isInBarrowsMapRegion() ? 1 : 0)) {
			return constants[0] != 0;
		}

		Brother currentBrother = barrows.getCurrentBrother();
		if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), constants[1])) {
			Movement.toggleRun();
		}

		WorldPoint brotherLocation = currentBrother.getLocation();
		WorldPoint playerLocation = Players.getLocal().getWorldLocation();
		if (isZero(Gear.isEquipped(loadouts.getBrotherGear(currentBrother)) ? 1 : 0)) {
			Gear.swapTo(loadouts.getBrotherGear(currentBrother));
		}

		if (isNull(Inventory.getFirst(new int[]{constants[3]}))) {
			TileItem nearest = TileItems.getNearest(new int[]{constants[3]});

			if (isNotNull(nearest)) {
				nearest.interact(strings[constants[0]]);
				sleep(constants[4]);
				return constants[2] != 0;
			}

			Log.info(strings[constants[2]]);
			return constants[0] != 0;
		}

		if (isLessThan(brotherLocation.distanceTo2D(playerLocation), constants[4])) {
			Inventory.interact(strings[constants[4]], new int[]{constants[3]});
			sleep(constants[5]);
			barrows.cycleBrother();
			barrows.setTargetBrother(currentBrother);
		} else if (isEqual(playerLocation.getRegionID(), brotherLocation.getRegionID())) {
			Movement.setDestination(brotherLocation);
		}

		return constants[2] != 0;
	}

	static {
		initConstants();
		initStrings();
	}

	// Decodes the string table once at class load
	private static void initStrings() {
		strings = new String[constants[6]];
		strings[constants[0]] = decryptDes("UAyprowjFdk=", "");
		strings[constants[2]] = decryptDes("", "");
		strings[constants[4]] = decryptBlowfish("", "");
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isGreaterThan(final int n, final int n2) {
		return n > n2;
	}

	private static String decryptBlowfish(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(constants[4], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	// Integer constants used throughout this task
	private static void initConstants() {
		constants = new int[8];
		constants[0] = (0x57 ^ 0x67 ^ (0x4d ^ 0x30)) & (0xb8 ^ 0x84 ^ (0xca ^ 0xbb) ^ -" ".length());
		constants[1] = 0x52 ^ 0x46;
		constants[2] = " ".length();
		constants[3] = -(~0x6a28 & 0x7e6a) & (~6 & 0x17ff);
		constants[4] = "  ".length();
		constants[5] = 0x6d ^ 0x69;
		constants[6] = "   ".length();
		constants[7] = 0x36 ^ 0x1e ^ (0x21 ^ 1);
	}

	private static boolean isEqual(final int n, final int n2) {
		return n == n2;
	}

	private static String decryptDes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays
					.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[7]),
					"DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(constants[4], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
