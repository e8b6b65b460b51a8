/*
 * Inside the house it clears the flag on barrows and then drinks from the pool only when House
 * reports the drink as useful, returning the drink's result. Outside the house, or when drinking
 * is not useful, it returns false.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.game.House;

@TaskDesc(name = "Drinking from pool", priority = 250, blocking = true)
public class PoolDrinkTask extends Task {
    private final SquireBarrows barrows;
    private static int[] constants;

    @Override
    public boolean run() {
        if (isZero(House.isInside() ? 1 : 0)) {
            return constants[0x00] != 0x00;
        }

        // constants[0] is 0, so this sets the flag to false on every run inside the house, even
        // when the pool is then skipped.
        barrows.setFlagged(constants[0x00] != 0x00);
        if (isZero((House.isPoolDrinkUseful() ? 1 : 0))) {
            return constants[0x00] != 0x00;
        }

        return House.drinkFromPool();
    }

    @Inject
    public PoolDrinkTask(final SquireBarrows barrows) {
        this.barrows = barrows;
    }
	
	static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0x00] = (0x3F ^ 0x1F) & ~(0x25 ^ 0x05);
    }

    private static boolean isZero(final int a) {
        return a == 0;
    }
}
