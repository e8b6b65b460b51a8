/*
 * Renders a bottom-left overlay panel that summarizes a run: time elapsed since the plugin's start
 * instant, the task manager's current task, the NPC finder's reward potential, kill and loot
 * counts with their hourly rates, and an hourly value derived from kills. All label text and
 * format patterns come from a static string table that is filled once at class load by three
 * decoding helpers. That table is indexed through an integer table, so the static block must build
 * the integers before the labels. Each rate divides a count by the milliseconds elapsed since the
 * start instant and falls back to zero when no time has passed.
 */
package gg.normetro.barrows.overlay;

import barrows.tasks.BarrowsNpcFinder;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class BarrowsInfoBox extends OverlayPanel {
    /**
     * Decoded label and format strings with 16 slots, reached only through indices taken from
     * constants.
     */
    private static String[] labels;
    private static int[] constants;
    static {
        // This must run before initLabels, because initLabels and every decoder read the array
        // size, the indices and the start offsets from constants.
        initConstants();
        initLabels();
    }

    private final TaskManager taskManager;
    private final SquireBarrows barrows;
    private final BarrowsNpcFinder stats;
    @Inject
    private BarrowsInfoBox(SquireBarrows barrows, BarrowsNpcFinder stats) {
        this.barrows = barrows;
        // The manager reference is read from the plugin once, here, and render uses that stored
        // reference on every frame.
        this.taskManager = barrows.getManager();
        this.stats = stats;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    /**
     * Picks one of five patterns by magnitude. Values of at least 1,000,000 are scaled to millions
     * (labels[0]). Values of at least 1000 are scaled to thousands, using labels[1] when the
     * result is whole and labels[2] otherwise. Smaller values use labels[3] when whole and
     * labels[4] when fractional. For example, 2500 gives 2.5 and labels[2], while 3000 gives 3.0
     * and labels[1].
     */
    public static String formatNumber(double number) {
        if (isNonNegative(compareDoubles(number, 1000000))) {
            double millions = number / 1000000;
            return String.format(labels[constants[1]], millions);
        }

        if (isNonNegative(compareDoubles(number, 1000))) {
            double thousands = number / 1000;
            // A remainder of zero after % 1 means the scaled value has no fractional part.
            if (isZero(compareDoubles(thousands % 1,0))) {
                return String.format(labels[constants[2]], thousands);
            }
            return String.format(labels[constants[3]], thousands);
        }

        if (isZero(compareDoubles(number % 1,0))) {
            return String.format(labels[constants[4]], number);
        }

        return String.format(labels[constants[5]], number);
    }

    public long perHourCount(int count) {
        Duration duration = Duration.between(barrows.getStarted(), Instant.now());
        // The condition holds exactly when the duration is non-zero, which guards the division.
        // The result is truncated to int and then widened: 30 kills over 30 minutes gives 30 *
        // 3,600,000 / 1,800,000 = 60.
        if (isZero(duration.isZero() ? 1 : 0))
            return (int) ((double) count * Duration.ofHours(1).toMillis() / duration.toMillis());
        return 0;
    }

    public double perHourRate(int count) {
        Duration duration = Duration.between(barrows.getStarted(), Instant.now());
        // This is the same guard as perHourCount but without truncation, so 5 over 2 hours gives
        // 2.5.
        if (isZero(duration.isZero() ? 1 : 0))
            return (double) count * Duration.ofHours(1).toMillis() / duration.toMillis();
        return 0;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // When painting is disabled the method returns null and builds no panel.
        if (isNonZero(barrows.isPaintDisabled() ? 1 : 0))
            return null;

        Duration duration = Duration.between(barrows.getStarted(), Instant.now());
        // constants[6] (10) sets all four border sides here, and it is also reused below as a
        // label index.
        panelComponent.setBorder(new Rectangle(constants[6], constants[6], constants[6], constants[6]));

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(labels[constants[7]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[8]])
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[9]])
                .right(labels[constants[10]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[11]])
                .right(taskManager.getCurrentTask())
                .build());

        // labels[10] is the label for the reward potential shown by the NPC finder.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[6]])
                .right(String.valueOf(stats.getRewardPotential()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[12]])
                .right(String.format(labels[constants[13]], barrows.getKillCount(), perHourCount(barrows.getKillCount())))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[14]])
                .right(formatHourly(barrows.getKillCount() * constants[0]))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[15]])
                .right(String.format(labels[constants[16]], barrows.getLootCount(), perHourCount(barrows.getLootCount())))
                .build());

        // The preferred width is 258 + 20 = 278 and the preferred height is constants[1], which is
        // 0.
        panelComponent.setPreferredSize(new Dimension(constants[17] + constants[18], constants[1]));
        return super.render(graphics);
    }

    private String formatHourly(int totalGold) {
        // The rate is left untruncated so that formatNumber can choose between its whole and
        // fractional patterns.
        return formatNumber(perHourRate(totalGold));
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    /**
     * NaN compares as -1 against anything, so NaN is never treated as zero or as non-negative.
     */
    private static int compareDoubles(double a, double b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }
    private static boolean isNonZero(int value) {
        return value != 0;
    }
    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static void initLabels() {
        // The table is sized by constants[19] (16), and each index from 0 to 15 is assigned below.
        labels = new String[constants[19]];
        labels[constants[1]] = xorDecode("", "");
        labels[constants[2]] = decryptDes("", "");
        labels[constants[3]] = decryptDes("", "");
        labels[constants[4]] = xorDecode("", "");
        labels[constants[5]] = xorDecode("", "");
        labels[constants[7]] = decryptWithKey("", "");
        labels[constants[8]] = decryptDes("", "");
        labels[constants[9]] = decryptDes("", "");
        labels[constants[10]] = decryptWithKey("", "");
        labels[constants[11]] = decryptWithKey("", "");
        labels[constants[6]] = decryptDes("", "");
        labels[constants[12]] = xorDecode("", "");
        labels[constants[13]] = decryptDes("", "");
        labels[constants[14]] = decryptDes("", "");
        labels[constants[15]] = decryptWithKey("", "");
        labels[constants[16]] = xorDecode("", "");
    }

    // Integer table used for label indices, panel sizes and the per-kill value
    private static void initConstants() {
        constants = new int[20];
        constants[0] = 0x12EFE;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 10;
        constants[7] = 5;
        constants[8] = 6;
        constants[9] = 7;
        constants[10] = 8;
        constants[11] = 9;
        constants[12] = 11;
        constants[13] = 12;
        constants[14] = 13;
        constants[15] = 14;
        constants[16] = 15;
        constants[17] = 258;
        constants[18] = 20;
        constants[19] = 16;
    }
    private static String xorDecode(String ciphertext, String key) {
        // The ciphertext is Base64-decoded and read as UTF-8 before any XOR, so the XOR works on
        // chars rather than raw bytes.
        ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder plaintext = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int iv = constants[1];
        char[] ciphertextChars = ciphertext.toCharArray();
        int ciphertextLength = ciphertextChars.length;
        // Char i is XORed with key char i modulo the key length, so the key repeats across the
        // text; iv moves in step with i.
        for (int i = constants[1]; isLessThan(i, ciphertextLength); i++) {
            char currentByte = ciphertextChars[i];
            plaintext.append((char) (currentByte ^ keyChars[iv % keyChars.length]));
            iv++;
        }
        return plaintext.toString();
    }
    private static String decryptDes(String ciphertext, String key) {
        try {
            // The key text is hashed and the digest is cut to its first 8 bytes (constants[10]) to
            // form the DES key, and the ciphertext is Base64-decoded before decryption.
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // On any failure the trace is printed and null is returned, which leaves that label
            // slot null.
            exception.printStackTrace();
        }
        return null;
    }

    private static String decryptWithKey(String ciphertext, String key) {
        try {
            // Unlike decryptDes, this uses the whole digest as the key and reports failures the
            // same way, by returning null.
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
}
