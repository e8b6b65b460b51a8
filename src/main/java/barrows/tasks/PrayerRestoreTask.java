package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Restoring prayer", priority = 133337)
public class PrayerRestoreTask extends Task
{
    @Inject
    public PrayerRestoreTask(SquireBarrows barrows)
    {
        this.barrows = barrows;
    }

    private final SquireBarrows barrows;

    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }
    public boolean run()
    {
        if (isZero(barrows.isInBarrowsRegion() ? 1 : 0)) {
            return constants[0] != 0;
        } else if (isPositive(Prayers.getPoints())) {
            return constants[0] != 0;
        }

        final Item food = Inventory.getFirst(item ->
                item.hasAction(strings[constants[2]]) && (item.getName().toLowerCase().contains(strings[constants[3]]) || item.getName().toLowerCase().contains(strings[constants[4]])));
        if (isNull(food)) {
            return constants[0] != 0;
        }

        final NPC brother = NPCs.getNearest(Brother::isBrother);
        if (isNotNull(brother) && isZero(brother.isDead() ? 1 : 0)) {
            food.interact(strings[constants[0]]);
            sleep(constants[1]);
            return constants[2] != 0;
        }
        return constants[0] != 0;
    }
    private static void initConstants() {
        constants = new int[5];
        // evaluates to 0
        constants[0] = (0x29 ^ 0x36 ^ (0x36 ^ 0xB)) & (13 + 6 - -51 + 64 ^ 36 + 153 - 163 + 138 ^ -" ".length());
        // evaluates to 4
        constants[1] = 94 + 15 - -65 + 9 ^ 22 + 23 - -30 + 104;
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
    }
    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decrypt("", "");
        strings[constants[2]] = decrypt("", "");
        strings[constants[3]] = decrypt("", "");
        strings[constants[4]] = decrypt("", "");
    }

    private static String decrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(PrayerRestoreTask.constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
