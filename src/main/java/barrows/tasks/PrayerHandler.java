/*
 * Keeps prayers in step with combat as the highest-priority task. It finds the nearest NPC
 * fighting the local player, then flicks the configured offensive prayers plus one protection
 * prayer chosen from that NPC's name. With no such NPC it switches off any active prayers. Two
 * name fragments used for the choice are decrypted once when the class loads and held in a static
 * array shared by all instances.
 */
package barrows.tasks;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Handling Prayers", priority = Integer.MAX_VALUE)
public class PrayerHandler
		extends Task
{
	private final SquireBarrowsConfig config;

	private static final String[] names = new String[2];

	// Decoded once at class load
	static
	{
		// The first slot uses Blowfish and the second DES; if a decrypt fails, that slot is left
		// null.
		names[0] = decryptBlowfish("TSJF8NQodvU=", "zxZmM");
		names[1] = decryptDes("YJ81JPpeHeA=", "ughTk");
	}

	@Inject
	public PrayerHandler(SquireBarrowsConfig config)
	{
		this.config = config;
	}

	/**
	 * Returns false when there is no local player, there are no prayer points, or there is nothing
	 * to change. Returns true after disabling prayers or flicking.
	 */
	@Override
	public boolean run()
	{
		Player p = Players.getLocal();
		if (isNull(p))
		{
			return false;
		}
		if (isZero(Prayers.getPoints()))
		{
			return false;
		}

		// Accepts an interactable NPC that targets the player, or whichever NPC the player is
		// targeting, even if that NPC is not interactable.
		NPC target = NPCs.getNearest(n -> (isNonZero(Reachable.isInteractable(n) ? 1 : 0) && isSame(n.getInteracting(), p)) || isSame(p.getInteracting(), n));
		if (isNull(target))
		{
			if (isNonZero(Prayers.anyActive() ? 1 : 0))
			{
				Prayers.disableAll();
				return true;
			}
			return false;
		}

		List<Prayer> offPrayers = getOffensivePrayers(target);
		if (isNull(offPrayers))
		{
			return false;
		}
		Prayers.flick(offPrayers);
		return true;
	}

	/**
	 * Checks run in order, so the first match wins. names[0] gives Karil's offensive set with
	 * missile protection and names[1] gives Ahrim's with magic protection. Any other brother gets
	 * the default set with melee protection, and everything else the tunnel set with melee
	 * protection. A null name gives an empty list.
	 */
	private List<Prayer> getOffensivePrayers(NPC npc)
	{
		String name = npc.getName();
		if (isNull(name))
		{
			return List.of();
		}

		List<Prayer> prayers = new ArrayList<>();
		if (isNonZero(name.contains(names[0]) ? 1 : 0))
		{
			prayers.addAll(config.karilOffensive().getPrayers());
			prayers.add(Prayer.PROTECT_FROM_MISSILES);
		}
		else if (isNonZero(name.contains(names[1]) ? 1 : 0))
		{
			prayers.addAll(config.ahrimOffensive().getPrayers());
			prayers.add(Prayer.PROTECT_FROM_MAGIC);
		}
		else if (isNonZero(Brother.isBrother(npc) ? 1 : 0))
		{
			prayers.addAll(config.defaultOffensive().getPrayers());
			prayers.add(Prayer.PROTECT_FROM_MELEE);
		}
		else
		{
			prayers.addAll(config.tunnelOffensive().getPrayers());
			prayers.add(Prayer.PROTECT_FROM_MELEE);
		}

		return prayers;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static boolean isNonZero(int n)
	{
		return n != 0;
	}

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	private static boolean isSame(Object object, Object object1)
	{
		return object == object1;
	}

	/**
	 * Decodes the Base64 input and decrypts it with the JDK's default Blowfish transformation,
	 * keyed by the MD5 digest of the second argument. Any exception is printed and null is
	 * returned.
	 */
	private static String decryptBlowfish(String string, String string2)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String string, String string2)
	{
		try
		{
			// DES needs an 8-byte key, so only the first 8 bytes of the 16-byte MD5 digest are
			// kept.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}
}
