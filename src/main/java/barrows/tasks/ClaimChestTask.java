/*
 * Acts at the Barrows chest once the plugin reports no brothers remaining, as a registered,
 * blocking task with priority 150. When inventory space runs low, it first uses an inventory item
 * that offers a given action. Otherwise, if the chest is reachable within 8 tiles and passes the
 * brother checks, it interacts with the chest. Game chat messages containing either of two stored
 * strings set a flag on the shared plugin object; run then does nothing, and GoToHouseTask reads
 * the same flag. The menu and message strings sit in a static array that the static initializer
 * fills when the class loads.
 */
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

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Claiming chest", register = true, priority = 150, blocking = true)
public class ClaimChestTask extends Task {

    private final SquireBarrows barrows;

    @Inject
    public ClaimChestTask(SquireBarrows barrows) {
        this.barrows = barrows;
    }

    @Override
    public boolean run() {
        // Bails out outside the region, or once the flag is up, so no further claim is attempted
        // after a matching chat message.
        if (!barrows.isInBarrowsRegion() || barrows.isFlagged()) {
            return false;
        }

        if (!barrows.hasNoBrothers()) {
            return false;
        }

        TileObject chest = TileObjects.getNearest(strings[0]);
        if (chest == null)
        {
            return false;
        }

        // The key is any inventory item offering the strings[6] action. With fewer than 3 free
        // slots it is used instead of the chest, so the chest is reached only with 3 or more free
        // slots or when no such item is held.
        Item key = Inventory.getFirst(i -> i.hasAction(strings[6]));
        if (Inventory.getFreeSlots() < 3 && key != null)
        {
            key.interact(strings[1]);
            sleep(3);
            return true;
        }

        // Skips the chest while it still offers the strings[2] action, cannot be interacted with,
        // or is more than 8 tiles away; a distance of exactly 8 still passes.
        if (chest.hasAction(strings[2]) || !Reachable.isInteractable(chest) || chest.distanceTo(Players.getLocal().getWorldLocation()) > 8)
        {
            return false;
        }

        // Clicking also needs at least 6 brothers counted as active and no brother NPC present.
        if (barrows.countActiveBrothers() < 6) {
            return false;
        }
        if (barrows.getBrotherNpc() != null) {
            return false;
        }
        // The click is not awaited; true is returned right after issuing it.
        chest.interact(strings[3]);

        return true;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        // Only game messages count; once set here, the flag is never cleared in this class.
        if (event.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }
        if (event.getMessage().contains(strings[4]) || event.getMessage().contains(strings[5])) {
            barrows.setFlagged(true);
        }
    }

    /**
     * Filled by initInts. Entries serve as indexes in initStrings, as the mode passed to
     * Cipher.init, as the XOR start offset and as the DES key length.
     */
    private static int[] constants;
    /**
     * Sized by constants[8]. run and onChatMessage read indexes 0 to 6, and initStrings writes
     * each slot through a constants entry.
     */
    private static String[] strings;

    /**
     * Hashes the digest text into key bytes, Base64-decodes data, decrypts it and reads the result
     * as UTF-8. Any exception is printed and null is returned, which leaves a null slot in
     * strings.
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

    private static String decryptDes(String data, String digest) {
        try {
            // Arrays.copyOf trims or zero-pads the hash to constants[4] bytes to form the DES key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(digest.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes data to text, then XORs each char with the password char at a cycling index
     * starting at constants[0].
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
        constants = new int[9];
        constants[0] = ((200 + 87 - 94 + 32) ^ (3 + 88 - 12 + 109)) & ((133 + 99 - 215 + 210) ^ (146 + 14 - 36 + 66) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "   ".length();
        constants[3] = "  ".length();
        constants[4] = (78 + 123 - 130 + 83) ^ (43 + 136 - 37 + 4);
        constants[5] = (95 + 85 - 90 + 76) ^ (151 + 108 - 130 + 31);
        constants[6] = 0x4c ^ 0x48;
        constants[7] = (122 + 7 - 80 + 105) ^ (116 + 111 - 186 + 118);
        constants[8] = 0x93 ^ 0x9a ^ (0x9e ^ 0x90);
    }

    private static void initStrings() {
        strings = new String[constants[8]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = xorDecode("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[2]] = xorDecode("", "");
        strings[constants[6]] = decryptWithDigest("", "");
        strings[constants[7]] = xorDecode("", "");
        strings[constants[5]] = decryptWithDigest("", "");
    }

    static {
        // initInts must run first, because initStrings sizes and indexes strings through
        // constants.
        initInts();
        initStrings();
    }
}
