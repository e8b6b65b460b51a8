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

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 133337)
public class FoodEatTask extends Task
{
    @Inject
    public FoodEatTask(SquireBarrows barrows, SquireBarrowsConfig config)
    {
        this.barrows = barrows;
        this.config = config;
    }

    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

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
        } else if (isGreaterThan(Combat.getCurrentHealth(), config.eatAtHp())) {
            return constants[0] != 0;
        }

        final Item food = Inventory.getFirst(x -> x.hasAction(strings[constants[1]]));
        if (isNull(food)) {
            return constants[0] != 0;
        }

        food.interact(strings[constants[0]]);
        return constants[1] != 0;
    }
    private static String decrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(FoodEatTask.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }
    private static boolean isZero(final int n) {
        return n == 0;
    }
    private static String xorDecode(final String input, final String key) {
        final String s = input;
        final byte[] decode = Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8));
        final String s2 = new String(decode, StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int n = FoodEatTask.constants[0];
        final char[] charArray2 = s2.toCharArray();
        for (int length = charArray2.length, i = FoodEatTask.constants[0]; isLessThan(i, length); ++i) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    private static boolean isNull(final Object o) {
        return o == null;
    }
    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decrypt("", "");
    }
    private static void initConstants() {
        constants = new int[3];
        // evaluates to 0
        constants[0] = (0x25 ^ 0x31 ^ (0x6B ^ 0x3B)) & (0x1D ^ 0x47 ^ (0x32 ^ 0x2C) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
}
