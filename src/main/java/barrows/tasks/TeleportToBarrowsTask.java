/*
 * Brings the player to the Barrows tunnel while logged in and before the puzzle is solved. It
 * turns run on once energy passes constants[1]. When the player is outside the Barrows region, and
 * also off its map region, it walks toward a fixed point until a tunnel object offering strings[1]
 * is near. It then interacts with that tunnel once the player has stopped moving. Action names and
 * coordinates come from the static tables, which the static initializer fills once.
 */
package barrows.tasks;

import static java.nio.charset.StandardCharsets.UTF_8;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameState;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Teleporting to barrows", priority = 100)
public class TeleportToBarrowsTask extends Task {

    private final SquireBarrows barrows;

    private static String[] strings;

    private static int[] constants;

    @Inject
    public TeleportToBarrowsTask(SquireBarrows barrows) {
        this.barrows = barrows;
    }

    private static String decryptAes(String encrypted, String secretKey) {
        try {
            SecretKeySpec key = new
                    SecretKeySpec(MessageDigest.getInstance("")
                    .digest(secretKey.getBytes(UTF_8)), "");

            Cipher decryptCipher = Cipher.getInstance("");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE. Any exception prints the stack
            // trace and yields null.
            decryptCipher.init(constants[3], key);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(UTF_8))), UTF_8);
        } catch (Exception e) {

            e.printStackTrace();
            return null;

        }
    }

    /**
     * The digest is cut to constants[7] (8) bytes, the DES key length.
     */
    private static String decryptDes(String targetString, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance(
                            "").digest(key.getBytes(UTF_8)), constants[7]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(targetString.getBytes(UTF_8))), UTF_8);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(UTF_8)), UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = 0;
        for (char c : data.toCharArray()) {
            sb.append((char) (c ^ keyChars[j++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    private static boolean isGreaterThan(int left, int right) {
        return left > right;
    }

    /**
     * Returns true in both branches, since constants[1] (20) > constants[0] (0).
     * Movement.shouldWalk decides only whether a new walkTo is issued.
     */
    private boolean walkToPoint() {
        WorldPoint target = new WorldPoint(constants[4], constants[5], constants[0]);
        if (!Movement.shouldWalk()) return constants[1] > constants[0];
        Movement.walkTo(target);
        return constants[1] > constants[0];
    }

    private static boolean isZero(int left) {
        return left == 0;
    }

    private static boolean isNonZero(int left) {
        return left != 0;
    }

    private static boolean isNotSame(Object left, Object right) {
        return left != right;
    }

    private static boolean isNotNull(Object left) {
        return left != null;
    }

    @Override
    public boolean run() {
        // Every early false return uses constants[0] > constants[0], which is always false.
        if (isNotSame(Game.getState(), GameState.LOGGED_IN)) return constants[0] > constants[0];
        if (isNonZero((barrows.isPuzzleSolved() ? 1 : 0))) {
            return constants[0] > constants[0];
        }
        // Run is toggled only when it is off and energy is above 20, so this line never switches
        // run off.
        if (isZero((Movement.isRunEnabled() ? 1 : 0)) && isGreaterThan(Movement.getRunEnergy(), constants[1])) {
            Movement.toggleRun();
        }
        if (isZero((barrows.isInBarrowsRegion() ? 1 : 0))) {
            // Standing on the map region but outside the Barrows region ends this call with false.
            if (isNonZero((barrows.isInBarrowsMapRegion() ? 1 : 0))) {
                return constants[0] > constants[0];
            }
            TileObject tunnel = TileObjects.getNearest(strings[0]);
            if (isNotNull(tunnel)) {
                // A tunnel without action strings[1] is not used yet, so the player keeps walking.
                if (isZero((tunnel.hasAction(strings[1]) ? 1 : 0))) {
                    return walkToPoint();
                }
                // No interaction is sent while the player is moving; the call returns false.
                if (isNonZero((Players.getLocal().isMoving() ? 1 : 0))) {
                    return constants[0] > constants[0];
                }
                tunnel.interact(strings[2]);
                return constants[1] > constants[0];
            } else return walkToPoint();
        }
        // Inside the Barrows region this task does nothing.
        return constants[0] > constants[0];
    }

    static {
        initConstants();
        // Strings are built after constants, because initStrings and the decoders index with
        // constants.
        initStrings();
    }

    private static void initConstants() {
        constants = new int[8];
        // Both halves reduce to 0x0e and its complement, so the AND gives 0, the plane of the walk
        // target.
        constants[0] = ((0x8f ^ 0xae ^ (0x62 ^ 0x4d)) &
                (0xdf ^ 0xc4 ^ (0xa4 ^ 0xb1) ^ -" ".length()));
        constants[1] = 9 ^ 0x67 ^ (0x6f ^ 0x15);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        // ~mask & value clears the mask bits from the value. These two lines give the x and y of
        // the walk target.
        constants[4] = ~0x6204 & 0x6fef;
        constants[5] = ~0x6300 & 0x6ff1;
        constants[6] = "   ".length();
        // Evaluates to 8, the DES key length used by decryptDes.
        constants[7] = 2 ^ 0xa;
    }

    private static void initStrings() {
        // Three slots, sized by constants[6] (3).
        strings = new String[constants[6]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[2]] = decryptAes("", "");
        strings[constants[3]] = xorDecode("", "");
    }
}
