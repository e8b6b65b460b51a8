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

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Opening sarcophagus", priority = 250, blocking = true)
public class OpenSarcophagusTask extends Task {
	private final SquireBarrows barrows;
	private static int[] constants;
	private static String[] strings;

	@Inject
	public OpenSarcophagusTask(SquireBarrows barrows) {
		this.barrows = barrows;
	}

	@Override
	public boolean run() {
		if (isZero(barrows.isInBarrowsRegion() ? 1 : 0)) {
			return constants[1] != 0;
		}

		if (isNonZero(Dialog.isOpen() ? 1 : 0)) {

			barrows.saveBrother();
			if (isAtLeast(barrows.countActiveBrothers(), constants[3])) {
				Dialog.invokeDialog(DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE);
				return constants[0] != 0;
			}

			return constants[1] != 0;
		}

		if (isNonZero(barrows.isCurrentBrotherActive() ? 1 : 0) && isDifferent(barrows.countActiveBrothers(), constants[4]))
		{
			return constants[1] != 0;
		}

		if (isSame(barrows.getSavedBrother(), barrows.getTargetBrother()) && isLessThan(barrows.countActiveBrothers(),
				constants[3]))
		{
			return constants[1] != 0;
		}

		NPC nearest = NPCs.getNearest(Brother::isBrother);
		if (isNotNull(nearest) && isSame(nearest.getInteracting(), Players.getLocal())) {
			return constants[1] != 0;
		}

		return interactNearestObject();
	}

	// Integer constants used throughout this task
	private static void initConstants() {
		constants = new int[7];
		constants[0] = " ".length();
		constants[1] = (0x35 ^ 0x2a) & ~(0xd9 ^ 0xc6);
		constants[2] = "  ".length();
		constants[3] = 0 ^ 5;
		constants[4] = 0x11 ^ 0x78 ^ (0xd1 ^ 0xbe);
		constants[5] = "   ".length();
		constants[6] = 3 + 77 - -32 + 19 ^ 72 + 52 - 79 + 94;
	}

	// Decodes the string table once at class load
	private static void initStrings() {
		strings = new String[constants[5]];
		strings[constants[1]] = decryptWithDigestKey("", "");
		strings[constants[0]] = decryptXor("", "");
		strings[constants[2]] = decryptDes("", "");
	}

	private static boolean interactNearestObject() {
		TileObject nearest = TileObjects.getNearest(strings[constants[1]]);
		if (isNull(nearest)) {
			return constants[1] != 0;
		}

		nearest.interact(strings[constants[0]], strings[constants[2]]);
		return constants[0] != 0;
	}

	private static String decryptWithDigestKey(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(
							key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher instance = Cipher.getInstance("");
			instance.init(constants[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(
							key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
			Cipher instance = Cipher.getInstance("DES");
			instance.init(constants[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = constants[1];
		while (isLessThan(i, length)) {
			char c = chars[i];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(sb);
	}

	static {
		initConstants();
		initStrings();
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isDifferent(int n, int n2) {
		return n != n2;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isSame(Object o, Object o2) {
		return o == o2;
	}

	private static boolean isAtLeast(int n, int n2) {
		return n >= n2;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}
}
