package barrows.tasks;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Walking to Bank", priority = Integer.MAX_VALUE-13337)
public class BankWalkTask extends Task
{
    @Inject
    public BankWalkTask(Client client, SquireBarrows barrows, SquireBarrowsConfig config)
    {
        this.client = client;
        this.barrows = barrows;
        this.config = config;
    }

    private final Client client;
    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

    private BankLocation bankLocation;

    static {
        initConstants();
    }

    public boolean run()
    {
        // only walk while banking is enabled, the client is logged in, the puzzle is solved and the bank isn't open yet
        if (isZero(config.useBank() ? 1 : 0)) {
            return constants[0] != 0;
        } else if (notSame(client.getGameState(), GameState.LOGGED_IN)) {
            return constants[0] != 0;
        } else if (isZero(barrows.isPuzzleSolved() ? 1 : 0)) {
            return constants[0] != 0;
        } else if (isNonZero(Bank.isOpen() ? 1 : 0)) {
            return constants[0] != 0;
        }

        if (isNull(bankLocation)) {
            this.bankLocation = BankLocation.getNearestCommon();
        }

        if (isZero(Bank.open() ? 1 : 0)) {
            Log.info("Walking to bank: " + bankLocation.toString());

            Movement.walkTo(bankLocation);
        }
        return constants[1] != 0;
    }
    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }
    private static boolean isZero(final int n) {
        return n == 0;
    }
    private static boolean isNull(final Object o) {
        return o == null;
    }
    private static void initConstants() {
        constants = new int[2];
        // evaluates to 0
        constants[0] = (110 + 157 - 215 + 176 ^ 48 + 50 - 36 + 98) & (0x7B ^ 0x53 ^ (1 ^ 0x6D) ^ -" ".length());
        constants[1] = " ".length();
    }
    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static int[] constants;
}
