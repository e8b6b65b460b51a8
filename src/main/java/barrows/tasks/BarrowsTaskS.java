/*
 * While a brother is being fought and prayer points are exactly zero, this task hands off to
 * SquireBarrows.useFirstMatchingItem and returns its result. Otherwise it returns false.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Restoring prayer in combat", priority = 133337)
public class BarrowsTaskS extends Task
{
	private final SquireBarrows barrows;

	@Inject
	public BarrowsTaskS(SquireBarrows barrows)
	{
		this.barrows = barrows;
	}

	@Override
	public boolean run()
	{
		// Any prayer point left, or no brother fight, skips the item use entirely.
		if (!barrows.isFightingBrother() || Prayers.getPoints() > 0)
		{
			return false;
		}

		return barrows.useFirstMatchingItem();
	}
}
