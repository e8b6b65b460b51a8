/*
 * Enters the player's house through TeleportLoader, at priority 50. This happens only when house
 * use is enabled in config, the player is in the Barrows region, at least 6 brothers count as
 * active, the flag set by ClaimChestTask's chat handler is up, and TeleportLoader reports that
 * entry is possible.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(name = "Going to house", priority = 50)
public class GoToHouseTask extends Task {

    private final SquireBarrowsConfig config;
    private final SquireBarrows barrows;

    @Inject
    public GoToHouseTask(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.useHouse()) {
            return false;
        }
        if (!barrows.isInBarrowsRegion()) {
            return false;
        }
        if (barrows.countActiveBrothers() < 6) {
            return false;
        }
        if (!barrows.isFlagged()) {
            return false;
        }
        if (!TeleportLoader.canEnterHouse()) {
            return false;
        }

        // Returns true right after starting the teleport, without waiting for it to finish.
        TeleportLoader.enterHouse();
        return true;
    }
}
