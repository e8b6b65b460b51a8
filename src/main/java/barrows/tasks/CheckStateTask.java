/*
 * Checks each run whether the current trip must end, and sets the `barrows` puzzleSolved flag when
 * it must. It returns false early if the client is not logged in, there is no local player, or a
 * cutscene plays. Otherwise, if a cached inventory exists, it drops any item with id
 * `constants[2]` and returns true. If there is none, it tests free slots, prayer items and food in
 * turn, and each test may log a message from `strings` and set the flag. A final branch walks
 * toward a fixed tile when the house option is off and `barrows` is flagged. The messages and
 * match texts live in `strings`, which the static block fills after `constants`, because every
 * index into `strings` is read from `constants`.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.managers.InventoryManager;

@TaskDesc(name = "Checking State", priority = 2147482310)
public class CheckStateTask extends Task {
    private final SquireBarrows barrows;
    private final Instant startTime = Instant.now();
    private final SquireBarrowsConfig config;
    @Inject
    public CheckStateTask(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (GameState.LOGGED_IN != Game.getState()) {
            return false;
        }

        final Player player = Players.getLocal();
        if (player == null) {
            return false;
        }

        if (Game.isInCutscene()) {
            return false;
        }

        // The cached container is only tested for presence; every inventory read below goes
        // through `Inventory` instead.
        ItemContainer inventory = InventoryManager.getCachedContainers().get(InventoryID.INVENTORY.getId());
        if (inventory != null) {
            if(Inventory.getFirst(constants[2]) != null) {
                // Returning true right after the drop reports work for this tick, so the later
                // checks wait for the next run.
                Inventory.dropAll(item -> item.getId() == constants[2]);
                return true;
            }

            // Flags banking when free slots fall below `constants[3]` and no item offers the
            // action held at `strings[constants[10]]`.
            if (Inventory.getFreeSlots() < constants[3] && !Inventory.contains(item -> item.hasAction(strings[constants[10]]))) {
                Log.info(strings[0]);
                barrows.setPuzzleSolved(true);
            }

            // Lowercases each item name and tests it for either of two substrings, so the match
            // ignores case.
            boolean hasPrayerItem = Inventory.contains(
                    item -> item.getName().toLowerCase().contains(strings[constants[8]]) ||
                            item.getName().toLowerCase().contains(strings[constants[9]])
            );

            if (config.bankForPrayer() && !hasPrayerItem) {
                Log.info(strings[1]);
                barrows.setPuzzleSolved(true);
            }

            boolean hasFood = Inventory.getFirst(item -> item.hasAction(strings[constants[7]])) != null;

            // Banks for food only when enabled and no item has the eat-style action, and then only
            // if HP is below `eatAtHp` or the player is outside the region; e.g. with `eatAtHp`
            // 30, HP 25 and no food, the flag is set, while HP 40 inside the region leaves it
            // alone.
            if (config.bankForFood() && !hasFood && (Combat.getCurrentHealth() < config.eatAtHp() || !barrows.isInBarrowsMapRegion())) {
                Log.info(strings[constants[3]]);
                barrows.setPuzzleSolved(true);
            }
            // This branch returns `walkToHouse`'s result, which is true in every path, so `run`
            // reports work whenever it is reached.
            if (!config.useHouse() && barrows.isFlagged()) {
                Log.info(strings[constants[4]]);
                return walkToHouse();
            }
        }
        return false;
    }
    /**
     * Fixed walk target on plane 0.
     */
    private final static WorldPoint RL_HOUSE = new WorldPoint(3563, 3313, 0);

    private boolean walkToHouse() {
        // `walkTo` is issued only when `Movement.shouldWalk` allows it, which keeps a new path
        // request from firing on every run while already moving; the result is true either way.
        if (Movement.shouldWalk()) {
            Movement.walkTo(RL_HOUSE);
            return true;
        }
        return true;
    }
    private static String[] strings;
    private static int[] constants;

    static {
        // `initStrings` indexes with `constants` and sizes its array from `constants[11]`, so this
        // order is required.
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[12];
        constants[0] = (0x23 ^ 0x69) & ~(0x34 ^ 0x7e);
        constants[1] = " ".length();
        constants[2] = -(~0x685c & 0x78dd) & (~0x4802 & 0x7bff);
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = ~0x2200 & 0x2feb;
        constants[6] = -(~0x4c10 & 0x6f1f) & (~0x4000 & 0x6fff);
        constants[7] = 13 + 81 - -76 + 12 ^ 84 + 115 - 62 + 41;
        constants[8] = 0x83 ^ 0x86;
        constants[9] = 0x40 ^ 0xd ^ (0x27 ^ 0x6c);
        constants[10] = 0x4d ^ 0x4a;
        constants[11] = 0x5d ^ 0x55;
    }

    private static void initStrings() {
        // Only the listed slots are assigned; the rest of the array stays null.
        strings = new String[constants[11]];
        strings[constants[0]] = decryptBase("",
                "");
        strings[constants[1]] = decryptXor("", "");
        strings[constants[3]] = decryptXor("", "");
        strings[constants[4]] = decryptBase("",
                "");
        strings[constants[7]] = decryptDes("", "");
        strings[constants[8]] = decryptBase("", "");
        strings[constants[9]] = decryptXor("", "");
        strings[constants[10]] = decryptBase("", "");
    }

    /**
     * Base64-decodes `s` into UTF-8 text, then XORs each char with the key chars, cycling from
     * index `constants[0]`; with a 3-char key, the fifth char uses key index `(constants[0] + 4) %
     * 3`.
     */
    private static String decryptXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = constants[0];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ charArray[n++ % charArray.length]));
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // Hashes the key text and resizes the digest with `Arrays.copyOf` to `constants[11]`
            // bytes, truncating or zero-padding it for the DES key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)),
                    constants[11]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as `decryptDes`, but it uses the whole digest as the key and returns null on any
     * exception.
     */
    private static String decryptBase(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
