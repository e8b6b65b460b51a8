/*
 * Decides on each call to run whether to walk toward a fixed chest, and if so either opens a
 * nearby object from a checkpoint tile or walks a computed tile path to the chest. A static block
 * fills a table of integers first and then a table of strings from it. run uses the integers as
 * indexes, radius, sleep length and booleans, and the strings as object names and actions. run
 * returns false without acting when the injected SquireBarrows says to skip or is not ready, when
 * no chest is near the target, when another named object is already interactable, during an
 * unfinished brother fight, or when the chest is already reachable.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.CollisionMap;
import net.unethicalite.api.movement.pathfinder.GlobalCollisionMap;
import net.unethicalite.api.movement.pathfinder.LocalCollisionMap;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.client.Static;

/**
 * <pre>
 * Handles walking to the chest.
 * </pre>
 */
@TaskDesc(name = "Walking to chest", priority = 50, blocking = true)
public class WalkToChest extends Task {

    /**
     * Centre of the chest search: run looks for the chest within constants[1] (10) tiles of this
     * point.
     */
    private static final WorldPoint target = new WorldPoint(3551, 9694, 0);
    /**
     * Entries 5 to 9 hold the same coordinates as target and checkpoints, 10 sizes the string
     * table, and 11 gives the key length.
     */
    private static int[] constants;
    /**
     * Four entries: index 0 names the chest, 1 another object checked before walking, 2 the action
     * used on a gate, and 3 the action a gate must offer.
     */
    private static String[] strings;
    // Tiles from which a nearby object is interacted with instead of walking
    private static final List<WorldPoint> checkpoints = List.of(
            new WorldPoint(3656, 9709, 0),
            new WorldPoint(3565, 9709, 0)
    );

    private static void initConstants() {
        constants = new int[12];
        constants[0] = 0;
        constants[1] = 10;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 3656;
        constants[6] = 9709;
        constants[7] = 3565;
        constants[8] = 3551;
        constants[9] = 9694;
        constants[10] = 4;
        constants[11] = 8;
    }

    private static void initStrings() {
        // Sized by constants[10] (4), so the indexes 0 to 3 reached through constants[0], [2], [3]
        // and [4] all fit.
        strings = new String[constants[10]];
        strings[constants[0]] = desDecode("", "");
        strings[constants[2]] = desDecode("", "");
        strings[constants[3]] = cipherDecode("", "");
        strings[constants[4]] = xorDecode("", "");
    }

    static {
        // initConstants must run first, because initStrings and every decoder index into
        // constants; in the other order class loading would fail with a NullPointerException.
        initConstants();
        initStrings();
    }

    private static String xorDecode(String s, String p) {
        // Base64-decodes s, then XORs each character with the key character at its position modulo
        // the key length; with a three-character key, keyPos 4 uses key index 1.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder b = new StringBuilder();
        char[] passwordChars = p.toCharArray();

        int keyPos = constants[0];
        for (char c : s.toCharArray()) {
            b.append((char) (c ^ passwordChars[keyPos % passwordChars.length]));
            keyPos++;
        }

        return String.valueOf(b);
    }

    private final SquireBarrows barrows;

    @Inject
    public WalkToChest(SquireBarrows barrows) {
        this.barrows = barrows;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static String cipherDecode(String s, String p) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            // The whole hash of p becomes the key; mode constants[3] is 2, Cipher.DECRYPT_MODE.
            // Any failure prints the stack trace and returns null.
            byte[] digest = messageDigest.digest(p.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(digest, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static String desDecode(String s, String p) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            // Only the first constants[11] (8) bytes of the hash form the key, the length a DES
            // key takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(messageDigest.digest(p.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static boolean isNull(Object var) {
        return var == null;
    }

    private static boolean isNotNull(Object var) {
        return var != null;
    }

    public boolean run() {
        // Each boolean becomes 1 or 0 for isNonZero or isZero; constants[0] != 0 is false and
        // constants[2] != 0 is true.
        if (isNonZero(barrows.shouldSkipChest() ? 1 : 0))
            return constants[0] != 0;

        if (isZero(barrows.isReadyForChest() ? 1 : 0))
            return constants[0] != 0;

        TileObject chest = TileObjects.getFirstSurrounding(target, constants[1], strings[constants[0]]);
        if (isNull(chest)) return constants[0] != 0;

        TileObject closed = TileObjects.getNearest(strings[constants[2]]);
        // If the object named by strings[1] is nearby and interactable, run stops before any
        // walking.
        if (isNotNull(closed) && isNonZero(Reachable.isInteractable(closed) ? 1 : 0)) return constants[0] != 0;

        Player local = Players.getLocal();
        // Only blocks walking while a brother is spawned and not yet killed; interacting otherwise
        // falls through.
        if (isNotNull(local.getInteracting())) {
            if (isNonZero(barrows.isBrotherSpawned() ? 1 : 0) && isZero(barrows.isBrotherKilled() ? 1 : 0)) return constants[0] != 0;
        }

        // Once the chest itself is interactable, there is nothing left to walk to.
        if (isNonZero(Reachable.isInteractable(chest) ? 1 : 0)) return constants[0] != 0;

        // The match is on the exact tile, so standing one tile off a checkpoint skips the gate
        // step and goes on to walking.
        if (isNonZero(checkpoints.contains(local.getWorldLocation()) ? 1 : 0)) {
            TileObject gate = TileObjects.getNearest(obj -> {
                int flag;
                if (isNonZero(obj.hasAction(strings[constants[4]]) ? 1 : 0) && isNonZero(Reachable.isInteractable(obj) ? 1 : 0)) {
                    flag = constants[2];
                } else flag = constants[0];
                // flag is 1 only when the object offers strings[3] and is interactable, so the
                // predicate is true exactly then.
                return (flag & 1) != 0;
            });

            if (isNotNull(gate)) {
                gate.interact(strings[constants[3]]);
                // Sleeps constants[1] (10) and returns true without walking on this call.
                sleep(constants[1]);
                return constants[2] != 0;
            }
        }

        CollisionMap map = Static.getGlobalWithLocalCollisions();
        CollisionMap globalMap = Static.getGlobalCollisionMap();
        // The default map combines global and local collisions. When the global map is a
        // GlobalCollisionMap, it is replaced by a LocalCollisionMap built over it with false as
        // the second argument.
        if (isNonZero(globalMap instanceof GlobalCollisionMap ? 1 : 0))
            map = new LocalCollisionMap((GlobalCollisionMap) globalMap, constants[0] != 0);

        // The path starts from the player's single current tile and ends in the chest's area, and
        // is walked with an empty map as the second argument.
        Walker.walkAlong(
                Walker.calculateTilePath(List.of(local.getWorldLocation()), chest.getWorldLocation().toWorldArea(), map),
                Collections.emptyMap()
        );
        return constants[2] != 0;
    }

}
