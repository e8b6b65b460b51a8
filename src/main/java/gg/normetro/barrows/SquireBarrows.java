package gg.normetro.barrows;

import barrows.tasks.BarrowsGearProvider;
import barrows.tasks.BarrowsNpcFinder;
import barrows.tasks.Brother;
import barrows.tasks.PrayerHandler;
import barrows.tasks.CheckStateTask;
import barrows.tasks.LoadoutBankTask;
import barrows.tasks.BankWalkTask;
import barrows.tasks.FoodEatTask;
import barrows.tasks.PrayerRestoreTask;
import barrows.tasks.AttackBrotherTask;
import barrows.tasks.OpenSarcophagusTask;
import barrows.tasks.ExitCryptTask;
import barrows.tasks.DigNextBrotherTask;
import barrows.tasks.ImbuedHeartTask;
import barrows.tasks.BarrowsTaskS;
import barrows.tasks.PoolDrinkTask;
import barrows.tasks.TeleportToBarrowsTask;
import barrows.tasks.AttackMonsterTask;
import barrows.tasks.ClaimChestTask;
import barrows.tasks.GoToHouseTask;
import barrows.tasks.OpenChestTask;
import barrows.tasks.WalkToChest;

import com.google.common.collect.ImmutableList;
import com.google.inject.Provides;

import gg.normetro.barrows.overlay.BarrowsInfoBox;
import gg.normetro.client.plugins.SquirePlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.chat.ChatColorType;
import net.runelite.client.chat.ChatMessageBuilder;
import net.runelite.client.chat.ChatMessageManager;
import net.runelite.client.chat.QueuedMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@PluginDescriptor(
		name = "Squire Barrows",
		description = "Does the barrows minigame",
		enabledByDefault = false
)
public class SquireBarrows extends SquirePlugin
{
	@Inject
	private Client client;
	@Inject
	private ChatMessageManager chatMessageManager;
	@Inject
	private BarrowsNpcFinder npcFinder;
	@Inject
	private BarrowsGearProvider gearProvider;
	@Inject
	private OverlayManager overlayManager;
	@Inject
	private BarrowsInfoBox infoBox;

	private static final int BARROWS_REGION_ID = 14231;
	private static final int BARROWS_MAP_REGION = 14131;

	private int killCount;
	private int lootCount;
	private Brother currentBrother = Brother.DHAROK;
	private Brother targetBrother = Brother.DHAROK;
	private Brother savedBrother;
	private NPC brotherNpc;
	private boolean flagged;
	private boolean puzzleSolved;
	private Widget puzzleWidget;
	private static final ImmutableList<WidgetInfo> PUZZLE_ANSWER_WIDGETS = ImmutableList.of(
			WidgetInfo.BARROWS_PUZZLE_ANSWER1,
			WidgetInfo.BARROWS_PUZZLE_ANSWER2,
			WidgetInfo.BARROWS_PUZZLE_ANSWER3);
	private boolean pendingTunnel;

	// Item ids of the brothers' equipment
	private static final ImmutableList<Integer> REWARD_ITEMS = ImmutableList.of(
			4732, 4734, 4738, 4736, 4747, 4745, 4749, 4751, 4708, 4710, 4712, 4714,
			4718, 4716, 4720, 4722, 4724, 4728, 4730, 4726, 4753, 4757, 4759, 4755
	);

	private static String[] strings;

	static
	{
		initStrings();
	}

	@Override
	protected Class<?>[] tasks()
	{
		return new Class<?>[]{
				PrayerHandler.class,
				DigNextBrotherTask.class,
				OpenSarcophagusTask.class,
				AttackBrotherTask.class,
				ExitCryptTask.class,
				WalkToChest.class,
				OpenChestTask.class,
				ClaimChestTask.class,
				GoToHouseTask.class,
				PoolDrinkTask.class,
				TeleportToBarrowsTask.class,
				AttackMonsterTask.class,
				BarrowsTaskS.class,
				ImbuedHeartTask.class,
				LoadoutBankTask.class,
				BankWalkTask.class,
				CheckStateTask.class,
				PrayerRestoreTask.class,
				FoodEatTask.class
		};
	}

	@Override
	protected void onStart()
	{
		resetState();
		overlayManager.add(infoBox);

		Executors.newSingleThreadExecutor().submit(SquireBarrows::scheduleExit);
	}

	@Override
	protected void onStop()
	{
		resetState();
		overlayManager.remove(infoBox);
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!isInBarrowsMapRegion() && !isInBarrowsRegion() && countActiveBrothers() == 6 && isFlagged())
		{
			currentBrother = Brother.DHAROK;
			targetBrother = Brother.DHAROK;
			savedBrother = null;
		}

		// Each selected puzzle answer widget triggers a click on its matching child of the puzzle interface
		Widget puzzle = getPuzzleWidget();
		if (puzzle != null && !puzzle.isHidden())
		{
			if(puzzle.getId() == 1638415)
			{
				ChatMessageBuilder message = new ChatMessageBuilder()
						.append(ChatColorType.HIGHLIGHT)
						.append(puzzle.getId() + "")
						.append(ChatColorType.NORMAL);
				chatMessageManager.queue(QueuedMessage.builder()
						.type(ChatMessageType.ITEM_EXAMINE)
						.runeLiteFormattedMessage(message.build())
						.build());

				Widget w = Widgets.get(25, 14);
				w.interact(0);
			}

			if(puzzle.getId() == 1638413)
			{
				ChatMessageBuilder message = new ChatMessageBuilder()
						.append(ChatColorType.HIGHLIGHT)
						.append(puzzle.getId() + "")
						.append(ChatColorType.NORMAL);
				chatMessageManager.queue(QueuedMessage.builder()
						.type(ChatMessageType.ITEM_EXAMINE)
						.runeLiteFormattedMessage(message.build())
						.build());

				Widget w = Widgets.get(25, 12);
				w.interact(0);
			}


			if(puzzle.getId() == 1638417)
			{
				ChatMessageBuilder message = new ChatMessageBuilder()
						.append(ChatColorType.HIGHLIGHT)
						.append(puzzle.getId() + "")
						.append(ChatColorType.NORMAL);
				chatMessageManager.queue(QueuedMessage.builder()
						.type(ChatMessageType.ITEM_EXAMINE)
						.runeLiteFormattedMessage(message.build())
						.build());


				Widget w = Widgets.get(25, 16);
				w.interact(0);

			}

			puzzleWidget = null;
		}

		if (pendingTunnel)
		{
			TileObject tunnel = TileObjects.getNearest(strings[0]);
			if (tunnel != null)
			{
				tunnel.interact(strings[1]);
				pendingTunnel = false;
			}
		}
	}

	@Subscribe
	public void onLootReceived(LootReceived event)
	{
		if (event.getItems().stream().anyMatch(item -> REWARD_ITEMS.contains(item.getId())))
		{
			lootCount++;
		}
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		String msg = event.getMessage();
		if (msg.contains(strings[4]))
		{
			pendingTunnel = true;
		}

		if (msg.contains(strings[5]))
		{
			killCount++;
		}
	}

	@Subscribe
	public void onWidgetLoaded(WidgetLoaded event)
	{
		if (event.getGroupId() != 25)
		{
			return;
		}

		final int correctModelId = Static.getClient().getWidget(WidgetInfo.BARROWS_FIRST_PUZZLE).getModelId() - 3;
		puzzleWidget = null;
		for (WidgetInfo puzzleAnswerWidget : PUZZLE_ANSWER_WIDGETS)
		{
			Widget widget = Static.getClient().getWidget(puzzleAnswerWidget);
			if (widget != null && widget.getModelId() == correctModelId)
			{
				puzzleWidget = widget;
				widget.interact(strings[3]);
				break;
			}
		}
	}

	@Subscribe
	public void onWidgetClosed(WidgetClosed event) {
		if (event.getGroupId() == 25)
			puzzleWidget = null;
	}

	private static void scheduleExit()
	{
		if (((RSClient) Static.getClient()).isTesting())
		{
			int minutes = Rand.nextInt(5, 35);
			Executors.newSingleThreadScheduledExecutor().schedule(() -> System.exit(0), minutes, TimeUnit.MINUTES);
		}
	}

	private void resetState()
	{
		killCount = 0;
		lootCount = 0;
		flagged = false;
		currentBrother = Brother.DHAROK;
		targetBrother = Brother.DHAROK;
		savedBrother = null;
		pendingTunnel = false;
		puzzleWidget = null;
		brotherNpc = null;
	}

	public boolean isInBarrowsRegion()
	{
		Player local = client.getLocalPlayer();
		return local != null && local.getWorldLocation().getRegionID() == BARROWS_REGION_ID;
	}

	public boolean isInBarrowsMapRegion() {
		final int[] region = client.getMapRegions();
		for (final int i : region) {
			if (i == BARROWS_MAP_REGION) {
				return true;
			}
		}
		return false;
	}

	public boolean isFightingBrother()
	{
		Actor target = Players.getLocal().getInteracting();
		if (target == null)
		{
			return false;
		}

		return Brother.isBrother(target) || npcFinder.getMonsterNames(getRewardPotential()).contains(target.getName());
	}

	public int countActiveBrothers()
	{
		int count = 0;
		for (Brother brother : Brother.values())
		{
			if (isBrotherActive(brother))
			{
				count++;
			}
		}
		return count;
	}

	public boolean isBrotherActive(Brother brother)
	{
		return client.getVarbitValue(brother.getVarbit()) > 0;
	}

	public boolean isPuzzleSolved()
	{
		return puzzleSolved;
	}

	public boolean isCurrentBrotherActive()
	{
		Brother brother = targetBrother == null ? currentBrother : targetBrother;
		return isBrotherActive(brother);
	}

	public Brother getCurrentBrother()
	{
		return currentBrother;
	}

	public Brother getTargetBrother()
	{
		return targetBrother;
	}

	public Brother getSavedBrother()
	{
		return savedBrother;
	}

	public int getRewardPotential()
	{
		return npcFinder.getRewardPotential();
	}

	public void cycleBrother()
	{
		advanceBrother(0);
	}

	private void advanceBrother(int attemptCount)
	{
		currentBrother = Brother.values()[(currentBrother.ordinal() + 1) % Brother.values().length];
		if (isBrotherActive(currentBrother) && attemptCount < 6)
		{
			advanceBrother(attemptCount + 1);
		}
	}

	public BarrowsGearProvider getGearProvider()
	{
		return gearProvider;
	}

	public void setTargetBrother(Brother brother)
	{
		targetBrother = brother;
	}

	public void saveBrother()
	{
		savedBrother = targetBrother;
	}

	public NPC getBrotherNpc()
	{
		return brotherNpc;
	}

	public boolean useFirstMatchingItem()
	{
		Item item = Inventory.getFirst(i -> i.hasAction(strings[6]) && (i.getName().toLowerCase().contains(strings[7])
				|| i.getName().toLowerCase().contains(strings[8])));
		if (item == null)
		{
			return false;
		}
		item.interact(strings[2]);
		return true;
	}

	public void setBrotherNpc(NPC brotherNpc)
	{
		this.brotherNpc = brotherNpc;
	}

	public void setPuzzleSolved(boolean puzzleSolved)
	{
		this.puzzleSolved = puzzleSolved;
	}

	public Widget getPuzzleWidget()
	{
		return puzzleWidget;
	}

	public boolean hasBrothersWidget()
	{
		return client.getWidget(WidgetInfo.BARROWS_BROTHERS) != null;
	}

	public boolean hasNoBrothers()
	{
		return npcFinder.getMonsterNames(getRewardPotential()).isEmpty();
	}

	public boolean isTunnelPending()
	{
		return pendingTunnel;
	}

	public boolean isFlagged()
	{
		return flagged;
	}

	public void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}

	public boolean shouldSkipChest()
	{
		return isFlagged();
	}

	public boolean isReadyForChest()
	{
		return hasNoBrothers();
	}

	public boolean isBrotherSpawned()
	{
		return brotherNpc != null;
	}

	public boolean isBrotherKilled()
	{
		return isCurrentBrotherActive();
	}

	public int getLootCount()
	{
		return lootCount;
	}

	public int getKillCount()
	{
		return killCount;
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned event)
	{
		if (event.getNpc() == brotherNpc)
		{
			brotherNpc = null;
		}
	}

	@Provides
	SquireBarrowsConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireBarrowsConfig.class);
	}

	public Client getClient()
	{
		return client;
	}

	private static void initStrings()
	{
		strings = new String[9];
		strings[0] = xorDecode("", "");
		strings[1] = desDecode("", "");
		strings[2] = xorDecode("", "");
		strings[3] = desDecode("", "");
		strings[4] = xorDecode("", "");
		strings[5] = desDecode("", "");
		strings[6] = xorDecode("", "");
		strings[7] = desDecode("", "");
		strings[8] = desDecode("", "");
	}

	// Base64-decodes the data and XORs it with the repeating key
	private static String xorDecode(String data, String key)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int index = 0;
		for (char c : data.toCharArray())
		{
			builder.append((char) (c ^ keyChars[index % keyChars.length]));
			index++;
		}
		return String.valueOf(builder);
	}

	// Base64-decodes the data and decrypts it with a DES key derived from the hashed key string
	private static String desDecode(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

}
