/*
 * Handles NPCs that are attacking the local player during a Barrows run. It does nothing when no
 * brothers remain, when the player is outside the Barrows region, when the player is already
 * fighting a brother, or when the plugin is flagged. Otherwise it fights the nearest reachable
 * attacker whose name is on the monster list for the current reward potential, switching to tunnel
 * gear first. Failing that, it interacts with a nearby object. Action names and numbers come from
 * the static strings and constants tables, which the static initializer fills once before any run
 * call.
 */
package barrows.tasks;

import static java.nio.charset.StandardCharsets.UTF_8;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Attacking monster for potential", priority = 200)
public class AttackMonsterTask extends Task {
    private final SquireBarrows barrows;
    private final BarrowsGearProvider gearConfig;
    private final BarrowsNpcFinder monsterConfig;

    @Inject
    public AttackMonsterTask(SquireBarrows barrows, BarrowsGearProvider gearConfig, BarrowsNpcFinder monsterConfig) {
        this.barrows = barrows;
        this.gearConfig = gearConfig;
        this.monsterConfig = monsterConfig;
    }

    @Override
    public boolean run() {
        // Each guard below returns constants[0] > constants[0], which is false for any value in
        // the table, so the task declines to act for this call.
        if (isNonZero((barrows.hasNoBrothers() ? 1 : 0))) return constants[0] > constants[0];
        if (isZero((barrows.isInBarrowsRegion() ? 1 : 0))) return constants[0] > constants[0];
        Actor interacting = Players.getLocal().getInteracting();
        // A null target, or a target that is not a brother, lets the task go on.
        if (isNonNull(interacting) && isNonZero((Brother.isBrother(interacting) ? 1 : 0)))
            return constants[0] > constants[0];
        if (isNonZero((barrows.isFlagged() ? 1 : 0))) return constants[0] > constants[0];
        // The potential is read once, and the filter below uses that same value for every NPC.
        int potential = monsterConfig.getRewardPotential();
        Player player = Players.getLocal();
        // attackers holds the NPCs targeting the local player whose name is in the list for this
        // potential. constants[2] is 1 and constants[0] is 0, so constants[2] > constants[0] is
        // true.
        List<NPC> attackers = NPCs.getAll(npc -> {
            if (isSame(npc.getInteracting(), player) && isNonZero((monsterConfig.getMonsterNames(potential).contains(npc.getName()) ?  constants[2] : constants[0]))) {
                return constants[2] > constants[0];
            } else return constants[0] > constants[0];
        });
        // interactable is the nearest reachable NPC targeting the player, with no name check. It
        // becomes the attack target only when it is also in attackers.
        NPC interactable = NPCs.getNearest(npc -> {
            if (isSame(npc.getInteracting(), player) && isNonZero((Reachable.isInteractable(npc) ?  constants[2] : constants[0]))) {
                return constants[2] > constants[0];
            } else return constants[0] > constants[0];
        });
        if (isNonNull(interactable) && isNonZero((attackers.contains(interactable) ?  constants[2] : constants[0]))) {
            // Gear is swapped before the attack, so the fight starts in tunnel gear.
            if (isZero((Gear.isEquipped(gearConfig.getTunnelGear()) ?  constants[2] : constants[0]))) {
                Gear.swapTo(gearConfig.getTunnelGear());
            }
            // When the player already targets this NPC, nothing is sent and false is returned, so
            // repeated calls do not click the same NPC again.
            if (isNotSame(player.getInteracting(), interactable)) {
                interactable.interact(strings[0]);
                sleep(constants[1]);
                return constants[2] > constants[0];
            }
            return constants[0] > constants[0];
        }
        // This fallback target is the nearest reachable attacker. It is used when interactable was
        // null or was not a listed attacker.
        NPC nearest = NPCs.getNearest(npc -> {
            if (isNonZero((attackers.contains(npc) ?  constants[2] : constants[0])) && isNonZero((Reachable.isInteractable(npc) ?  constants[2] : constants[0]))) {
                return constants[2] > constants[0];
            } else return constants[0] > constants[0];
        });
        // The second test holds when interactable is null or reachable. After interacting with
        // strings[2] the task returns false.
        if (isNonNull(nearest) && (isNull(interactable) || isNonZero((Reachable.isInteractable(interactable) ?  constants[2] : constants[0])))) {
            nearest.interact(strings[2]);
            return constants[0] > constants[0];
        }
        // Finds the nearest object named strings[5] whose hasAction check passes for strings[6]
        // and strings[7]. If that object exists but cannot be reached, the task gives up for this
        // call.
        TileObject interactableObject = TileObjects.getNearest((TileObject obj) ->
        {
            if (isNonZero((obj.getName().equals(strings[5]) ?  constants[2] : constants[0])) && obj.hasAction(strings[6],
                    strings[7])) {
                return constants[2] > constants[0];
            } else return constants[0] > constants[0];

        });
        if (isNonNull(interactableObject) && isZero((Reachable.isInteractable(interactableObject) ?  constants[2] : constants[0]))) {
            return constants[0] > constants[0];
        }
        // Otherwise the task uses the nearest object named strings[3] with action strings[4],
        // interacts with it through strings[1] and sleeps for constants[3] (3).
        TileObject object = TileObjects.getNearest((TileObject obj) -> {
            if (isNonZero((obj.getName().equals(strings[3]) ?  constants[2] : constants[0])) && obj.hasAction(strings[4])) {
                return constants[2] > constants[0];
            } else return constants[0] > constants[0];
        });
        if (isNull(object)) {
            return constants[0] > constants[0];
        }
        object.interact(strings[1]);
        sleep(constants[3]);

        return constants[2] > constants[0];
    }

    /**
     * Hashes the key text, uses the digest bytes as the key and decrypts Base64 input.
     * constants[1] is 2, the value of Cipher.DECRYPT_MODE. On any exception it prints the stack
     * trace and returns null, so a table slot can hold null.
     */
    private static String decryptAes(String encrypted, String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(secretKey.getBytes(UTF_8)), "");

            Cipher decryptCipher = Cipher.getInstance("");
            decryptCipher.init(constants[1], key);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(UTF_8))), UTF_8);
        } catch (Exception e) {

            e.printStackTrace();
            return null;

        }
    }

    /**
     * Works like decryptAes, except that the digest is cut to constants[8] (8) bytes, the key
     * length DES takes.
     */
    private static String decryptDes(String targetString, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance(
                            "").digest(key.getBytes(UTF_8)), constants[8]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(targetString.getBytes(UTF_8))), UTF_8);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        // Decoding happens first, so the XOR runs over the UTF-16 chars of the decoded text, not
        // over its raw bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(UTF_8)), UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = 0;
        for (char c : data.toCharArray()) {
            sb.append((char) (c ^ keyChars[j++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    /**
     * Compares references, not equals. The NPC's target must be the same object that
     * Players.getLocal() returned.
     */
    private static boolean isSame(Object left, Object right) {
        return left == right;
    }

    private static boolean isNotSame(Object left, Object right) {
        return left != right;
    }

    private static boolean isNonNull(Object left) {
        return left != null;
    }

    private static boolean isNull(Object left) {
        return left == null;
    }

    private static boolean isZero(int left) {
        return left == 0;
    }

    private static boolean isNonZero(int left) {
        return left != 0;
    }

    static {
        // Constants must be built first, because initStrings sizes and indexes its array with them
        // and the decoders read constants[1] and constants[8].
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[9];
        // Evaluates to 0: both XORs give 4, and 4 & ~4 is 0.
        constants[0] = ((0x7e ^ 0x7a) & ~(0xb3 ^ 0xb7));
        constants[1] = "  ".length();
        constants[2] = " ".length();
        constants[3] = "   ".length();
        constants[4] = 0xf5 ^ 0xc2 ^ (0x98 ^ 0xab);
        constants[5] = 126 + 101 - 140 + 53 ^ 132 + 124 - 211 + 92;
        constants[6] = 43 + 25 - -13 + 54 ^ 101 + 111 - 127 + 44;
        constants[7] = 0x1d ^ 0x1a;
        // Evaluates to 8 (147 ^ 155), because + and - bind tighter than ^. It is both the string
        // table size and the DES key length.
        constants[8] = 115 + 121 - 217 + 128 ^ 106 + 94 - 132 + 87;
    }

    private static void initStrings() {
        // Eight slots, filled at indices 0 through 7 through the constants, not in order.
        strings = new String[constants[8]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[2]] = xorDecode("", "");
        strings[constants[1]] = xorDecode("", "");
        strings[constants[3]] = xorDecode("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptDes("", "");
        strings[constants[7]] = decryptAes("", "");
    }

    private static String[] strings;

    private static int[] constants;
}
