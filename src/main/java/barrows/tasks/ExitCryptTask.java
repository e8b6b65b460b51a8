package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Exiting crypt", priority = 150, blocking = true)
public class ExitCryptTask extends Task {
	private static int[] constants;
	private final SquireBarrows barrows;
	private static String[] strings;

	@Inject
	public ExitCryptTask(SquireBarrows barrows) {
		this.barrows = barrows;
	}

	@Override
	public boolean run() {
		if (isZero(barrows.isInBarrowsRegion() ? 1 : 0)) {
			return constants[0] != 0;
		}

		if (isZero(barrows.isBrotherActive(barrows.getTargetBrother()) ? 1 : 0) && isNull(barrows.getSavedBrother())) {
			return constants[0] != 0;
		}

		if (isZero(barrows.isBrotherActive(barrows.getTargetBrother()) ? 1 : 0)
				&& isNotSame(barrows.getSavedBrother(), barrows.getTargetBrother())) {
			return constants[0] != 0;
		}

		if (isSame(barrows.getSavedBrother(), barrows.getTargetBrother())) {
			int activeBrothers = constants[0];
			for (Brother brother : Brother.values()) {
				if (isNonZero(barrows.isBrotherActive(brother) ? 1 : 0)) {
					++activeBrothers;
				}
			}

			if (isEqual(activeBrothers, constants[1])) {
				return constants[0] != 0;
			}
		}

		TileObject nearest = TileObjects.getNearest(strings[constants[0]]);
		if (isNull(nearest)) {
			return constants[0] != 0;
		}

		nearest.interact(strings[constants[2]]);
		return constants[2] != 0;
	}

	static {
		initConstants();
		initStrings();
	}

	private static boolean isEqual(int n, int n2) {
		return n == n2;
	}

	private static boolean isSame(Object o, Object o2) {
		return o == o2;
	}

	// Integer constants used throughout this task
	private static void initConstants() {
		constants = new int[5];
		constants[0] = (0xf0 ^ 0xa1) & ~(0xfc ^ 0xad);
		constants[1] = 0x82 ^ 0x87;
		constants[2] = " ".length();
		constants[3] = "  ".length();
		constants[4] = 0xca ^ 0xc2;
	}

	private static String decryptDes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays
					.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[4]),
					"DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(constants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(constants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// Decodes the string table once at class load
	private static void initStrings() {
		strings = new String[constants[3]];
		strings[constants[0]] = decryptDes("", "");
		strings[constants[2]] = decryptBlowfish("", "");
	}

	private static boolean isNotSame(final Object o, final Object o2) {
		return o != o2;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}
}
