/*
 * Lets a bank step run only once three checks pass: banking is enabled in config, the `barrows`
 * puzzleSolved flag is set, and the bank is open. If any check fails, `run` returns `constants[0]
 * != 0`; otherwise it returns whatever the subclass's `executeBankStep` reports. The constructor
 * reads the gear provider from `barrows` once, and subclasses then use it through `loadoutSource`.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;

import net.unethicalite.api.items.Bank;

public abstract class AbstractBankTask extends Task {
    protected final SquireBarrowsConfig config;
    protected final SquireBarrows barrows;
    protected final BarrowsGearProvider loadoutSource;
    private static int[] constants;

    static {
        // Runs before any instance exists, so `constants` is filled before `run` reads
        // `constants[0]`.
        initConstants();
    }

    protected AbstractBankTask(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
        this.loadoutSource = barrows.getGearProvider();
    }

    @Override
    public boolean run() {
        if (isZero(config.useBank() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isZero(barrows.isPuzzleSolved() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isZero(Bank.isOpen() ? 1 : 0)) {
            return constants[0] != 0;
        }

        return executeBankStep();
    }

    /**
     * Called only after all three gates in `run` pass, and its result becomes `run`'s result.
     */
    public abstract boolean executeBankStep();

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (0xc5 ^ 0xc0) & ~(0x20 ^ 0x25);
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }
}
