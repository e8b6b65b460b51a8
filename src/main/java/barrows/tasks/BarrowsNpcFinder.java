/*
 * Decides which crypt monster names count as targets, which of those NPCs are attacking the local
 * player, and how much reward potential is still needed. It holds the injected plugin and config
 * and keeps no state of its own.
 */
package barrows.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;

@Singleton
public class BarrowsNpcFinder
{

	private final SquireBarrows barrows;

	private final SquireBarrowsConfig config;

	/**
	 * Above level 80 a fixed list of four monsters is returned. Otherwise the list holds each
	 * CryptMonster at or below the given level, so 50 keeps only monsters of level 50 or less.
	 */
	public List<String> getMonsterNames(int combatLevel) {
		final int brotherLowerBound = 80;

		List<String> names = new ArrayList<>();
		if (isGreater(combatLevel, brotherLowerBound)) {
			names.add(CryptMonster.BLOODWORM.getName());
			names.add(CryptMonster.SKELETON.getName());
			names.add(CryptMonster.GIANT_CRYPT_RAT.getName());
			names.add(CryptMonster.GIANT_CRYPT_SPIDER.getName());
			return names;
		}

		for (CryptMonster monster : CryptMonster.values()) {
			if (isAtMost(monster.getCombatLevel(), combatLevel)) {
				names.add(monster.getName());
			}
		}

		return names;
	}

	@Inject
	public BarrowsNpcFinder(SquireBarrows barrows, SquireBarrowsConfig config) {
		this.barrows = barrows;
		this.config = config;
	}

	/**
	 * The name list is rebuilt for every NPC tested.
	 */
	public List<NPC> getAttackingNpcs(int combatLevel) {
		return NPCs.getAll(npc -> isSame(npc.getInteracting(), Players.getLocal()) && isNonZero(getMonsterNames(combatLevel).contains(npc.getName()) ? 1 : 0));
	}

	/**
	 * Target is config times 10 minus varbit progress: 8 gives 80, and 50 progress leaves 30. With
	 * a saved brother and fewer than 6 active brothers, that brother's value is also subtracted
	 * and 2 added, so a value of 15 gives 17.
	 */
	public int getRewardPotential() {
		final int rewardPotentialVarbit = 463;
		final int countPerChest = 10;
		final int maxBrothers = 6;

		int progress = Vars.getBit(rewardPotentialVarbit);
		Brother brother = barrows.getSavedBrother();
		if (isNotNull(brother) && isNotEqual(barrows.countActiveBrothers(), maxBrothers)) {
			return (config.rewardPotential() * countPerChest) - progress - brother.getRewardValue() + 2;
		}

		return (config.rewardPotential() * countPerChest) - progress;
	}

	private static boolean isAtMost(int n, int n1) {
		return n <= n1;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isSame(Object object, Object object1) {
		return object == object1;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isNotEqual(int n, int n1) {
		return n != n1;
	}

	private static boolean isGreater(int n, int n1) {
		return n > n1;
	}

}
