/*
 * Clicks the nearest chest matched by strings[0] when the player is in the Barrows region, the
 * chest offers the strings[1] action, can be interacted with, and is at most 6 tiles away. It is
 * blocking with priority 220 and uses the same plugin object as ClaimChestTask, but checks neither
 * the flag nor the brothers. Its menu strings come from the same static decoding setup, holding
 * three slots.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Opening chest", priority = 220, blocking = true)
public class OpenChestTask extends Task {

    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

    @Inject
    public OpenChestTask(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!barrows.isInBarrowsRegion()) {
            return false;
        }

        TileObject chest = TileObjects.getNearest(strings[0]);
        if (chest == null)
        {
            return false;
        }

        // The negated comparison keeps distance 6 in range; any failed condition returns false
        // without interacting.
        if (chest.hasAction(strings[1]) && Reachable.isInteractable(chest) && !(chest.distanceTo(Players.getLocal().getWorldLocation()) > 6)) {
            chest.interact(strings[2]);
        }
        else
        {
            return false;
        }

        return true;
    }

    /**
     * Five ints filled by initInts. They index the strings array and also give the XOR start
     * offset and the mode passed to Cipher.init.
     */
    private static int[] constants;
    /**
     * run reads slots 0 to 2, and initStrings fills each through a constants entry.
     */
    private static String[] strings;

    /**
     * Hashes the digest text into key bytes, Base64-decodes data, decrypts it and reads UTF-8. Any
     * exception is printed and null is returned instead.
     */
    private static String decryptWithDigest(String data, String digest) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(digest.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes data, then XORs each char with the password char at a cycling index starting
     * at constants[0].
     */
    private static String xorDecode(String data, String password) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] xorChars = password.toCharArray();
        int xorIndex = constants[0];
        for (char aChar : data.toCharArray()) {
            decoded.append((char) (aChar ^ xorChars[xorIndex++ % xorChars.length]));
        }
        return String.valueOf(decoded);
    }

    private static void initInts() {
        constants = new int[5];
        constants[0] = (0xcc ^ 0x97) & ~(0x35 ^ 0x6e);
        constants[1] = " ".length();
        constants[2] = 0xa3 ^ 0xb9 ^ (0x9d ^ 0x81);
        constants[3] = "  ".length();
        constants[4] = "   ".length();
    }

    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decryptWithDigest("", "");
        strings[constants[3]] = xorDecode("", "");
    }

    static {
        // initInts runs first, because initStrings sizes and indexes strings through constants.
        initInts();
        initStrings();
    }
}
