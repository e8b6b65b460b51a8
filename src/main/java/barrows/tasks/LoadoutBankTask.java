/*
 * Banks until the inventory matches a chosen loadout. `executeBankStep` opens the bank if needed,
 * deposits a full inventory, and sets the `barrows` flag to `constants[0] != 0` once
 * `needsItemsFromBank` finds nothing missing. Otherwise it starts one asynchronous withdraw and
 * polls it on later runs. `pendingWithdraw` is the only state kept between runs: it is null until
 * a withdraw starts, goes back to null after a true result, and a false result stops the client.
 * `needsItemsFromBank` checks against the loadout chosen in config, while the withdraw uses the
 * one from `loadoutSource`.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.Squire;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Banking", priority = 1337, blocking = true)
public class LoadoutBankTask extends AbstractBankTask {
    /**
     * Holds the in-flight withdraw across runs, so it is started once and then only polled.
     */
    private CompletableFuture<Boolean> pendingWithdraw = null;

    @Inject
    public LoadoutBankTask(SquireBarrows barrows, SquireBarrowsConfig config) {
        super(barrows, config);
    }
    /**
     * Counts how often each id appears in the setup's ids, adding `constants[1]` per occurrence,
     * then compares each total with the inventory count; an id listed twice needs two more than
     * the base `constants[0]`.
     */
    protected boolean needsItemsFromBank() {
        BankLoadout selectedLoadout = config.bankLoadout().selected(BankLoadout.class);
        // With no loadout selected, nothing counts as missing.
        if (selectedLoadout == null) return constants[0] != 0;

        InventorySetup invSetup = selectedLoadout.getInventorySetup();
        Map<Integer, Integer> requiredQuantities = new HashMap<>();

        // Aggregate required quantities by item ID from inventorySetup
        for (int id : invSetup.getIds()) {
            requiredQuantities.put(id, requiredQuantities.getOrDefault(id, constants[0]) + constants[1]);
        }

        for (int itemId : requiredQuantities.keySet()) {
            // Entries of -1 are skipped and never required.
            if (itemId==-1) continue;
            int requiredQuantity = requiredQuantities.get(itemId);
            if (Inventory.getCount(itemId) < requiredQuantity) {
                // The shortfall is recomputed for the message, and the item name comes from the
                // client's item definition.
                Log.info("Need to bank, we're missing " + (requiredQuantity - Inventory.getCount(itemId)) + " " + Static.getClient().getItemDefinition(itemId).getName());
                return constants[1] != 0;
            }
        }
        return constants[0] != 0;
    }
    @Override
    public boolean executeBankStep() {
        BankLoadout loadout = loadoutSource.getBankLoadout();
        if (isNull(loadout)) {
            // A missing loadout logs `strings[0]` and stops this step without touching the bank.
            Log.error(strings[0]);
            return constants[0] != 0;
        }
        if (isZero(Bank.isOpen() ? 1 : 0)) {
            return Bank.open();
        }
        // Deposits a full inventory so there is room before the check below; the run continues in
        // the same call.
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            Bank.depositInventory();
        }
        if (isZero(needsItemsFromBank() ? 1 : 0)) {
            barrows.setPuzzleSolved(constants[0] != 0);
            return constants[0] != 0;
        }
        // Starts a withdraw only when none is pending, so repeated runs don't start duplicates.
        if (isNull(pendingWithdraw)) {
            // The second argument is `" ".length() != 0`, i.e. true.
            pendingWithdraw = BankLoadouts.withdraw(loadout, constants[1] != 0);
        }
        // `join` is reached only after `isDone`, so it returns at once instead of blocking the
        // task thread.
        if (isNonZero(pendingWithdraw.isDone() ? 1 : 0)) {
            final boolean noCriticalErrors = pendingWithdraw.join();
            // A true result logs `strings[1]` as an error, sets the flag, clears `pendingWithdraw`
            // so a later run can retry, and returns true.
            if (isNonZero(noCriticalErrors ? 1 : 0)) {
                Log.error(strings[1]);
                barrows.setPuzzleSolved(constants[0] != 0);
                pendingWithdraw = null;
                return constants[1] != 0;
            }
            Log.info(strings[2]);
            // A false result stops the whole client rather than retrying.
            Squire.stop();
            return constants[0] != 0;
        }
        // The withdraw is still running, so the task reports busy and polls again next run.
        return constants[1] != 0;
    }
    /**
     * These private arrays belong to this class alone and are separate from the base class's
     * private `constants`.
     */
    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = (136 + 170 - 136 + 29 ^ 180 + 144 - 182 + 52) & (0xb8 ^ 0xbf ^ "  ".length() ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = -" ".length();
        constants[4] = "   ".length();
        constants[5] = 0x9e ^ 0x8c ^ (0x9e ^ 0x84);
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initStrings() {
        // The length is `"   ".length()`, which is three, matching the three assignments below.
        strings = new String[constants[4]];
        strings[constants[0]] = decryptBlowfish("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[2]] = decryptBlowfish("",
                "");
    }

    /**
     * Hashes `s2` and uses the full digest as a Blowfish key, calls `init` with mode
     * `constants[2]`, then Base64-decodes `s`, decrypts it and reads the result as UTF-8; any
     * exception is printed and returns null.
     */
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Like `decryptBlowfish`, but the digest is cut or padded by `Arrays.copyOf` to `constants[5]`
     * bytes for a DES key.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)),
                    constants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
