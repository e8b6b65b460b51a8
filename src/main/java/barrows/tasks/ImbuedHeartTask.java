/*
 * Decides whether to use an inventory item: it returns false when neither region check on barrows
 * holds, when no matching item is held, or when the varbit read is positive, and otherwise it
 * interacts with the item using the stored action text and returns true. Every id, varbit and
 * string comes from static tables filled once in the static block.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using imbued heart", priority = 13337, blocking = true)
public class ImbuedHeartTask extends Task {
    private final SquireBarrows barrows;
    private static int[] constants;
    private static String[] strings;

    @Override
    public boolean run() {
        // Each check is negated through isZero, so the task goes on when at least one of the two
        // region checks holds.
        if (isZero(barrows.isInBarrowsMapRegion() ? 1 : 0) && isZero(barrows.isInBarrowsRegion() ? 1 : 0)) {
            // constants[0] works out to 0 (0x61 & ~0x61), so this and the other early exits return
            // false.
            return constants[0x00] != 0x00;
        }

        // Two ids are passed, so an item matching either one is accepted.
        final var imbuedHeart = Inventory.getFirst(constants[0x02], constants[0x04]);

        if (isNull(imbuedHeart)) {
            return constants[0x00] != 0x00;
        }

		// A positive varbit value stops the interaction, while zero or a negative value lets it go
		// ahead.
		if (isPositive(Vars.getBit(constants[0x05]))) {
            return constants[0x00] != 0x00;
        }

        imbuedHeart.interact(strings[0x00]);

        // constants[3] is 1, so reaching the interaction returns true.
        return constants[0x03] != 0x00;
    }

    @Inject
    public ImbuedHeartTask(final SquireBarrows barrows) {
        this.barrows = barrows;
    }

    // Base64-decodes the input, then XORs each character with the repeating key.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        
        for (final char c : encoded.toCharArray()) {
            // The key index wraps with modulo, so a key shorter than the text repeats.
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(decoded);
    }
	
	static {
        // initConstants must run first, because initStrings sizes its array from constants[3] and
        // would hit a null table otherwise.
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[constants[0x03]];

        strings[0x00] = xorDecode("", "");
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0x00] = (0xC1 ^ 0xA0) & ~(0x47 ^ 0x26);
        constants[0x01] = 0x02;
        constants[0x02] = -(~0x44B2 & 0x6EBE) & (~0x100 & 0x7BFF);
        constants[0x03] = 0x01;
        constants[0x04] = -(~0x793A & 0x7D3B) & (~0x04 & 0x6FFD);
        constants[0x05] = ~0x6A02 & 0x7EF3;
    }

    private static boolean isPositive(final int a) {
        return a > 0;
    }

    private static boolean isZero(final int a) {
        return a == 0;
    }

    private static boolean isNull(final Object object) {
        return object == null;
    }

}
