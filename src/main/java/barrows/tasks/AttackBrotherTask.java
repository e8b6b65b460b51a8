package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attacking brother", priority = 13337, blocking = true)
public class AttackBrotherTask extends Task
{
    private final static int ENUM_ID;

    private static String[] stringTable;
    private static int[] intTable;

    static
    {
        initInts();
        initStrings();
        ENUM_ID = intTable[2];
    }

    private final SquireBarrowsConfig config;
    private final SquireBarrows barrows;
    private final BarrowsGearProvider gearSets;

    @Inject
    public AttackBrotherTask(SquireBarrows barrows, SquireBarrowsConfig config, BarrowsGearProvider gearSets)
    {
        this.barrows = barrows;
        this.config = config;
        this.gearSets = gearSets;
    }

    @Override
    public boolean run()
    {
        Brother target = barrows.getTargetBrother();
        if (isNull(target))
        {
            return false;
        }
        if (isNonZero(barrows.isCurrentBrotherActive() ? 1 : 0) || isZero(barrows.isInBarrowsRegion() ? 1 : 0))
        {
            return false;
        }
        NPC brother = NPCs.getNearest(npc -> isZero(npc.isDead() ? 1 : 0) && isNonZero(npc.getName().contains(target.getNpcName()) ? 1 : 0) && isSame(npc.getInteracting(), Players.getLocal()));
        if (isNull(brother))
        {
            return false;
        }
        SpellBook.Standard spell = SpellBook.Standard.IBAN_BLAST;
        if (isNonZero(Equipment.contains(1409, 12658, 1410) ? 1 : 0) && isNonZero(Magic.canCast(spell) ? 1 : 0) && isZero(Magic.isAutoCasting() ? 1 : 0))
        {
            Log.info(stringTable[0]);
            Widget ibanBlastWidget = Static.getClient().getWidget(38862874);
            if (isNotNull(ibanBlastWidget))
            {
                ibanBlastWidget.interact(1, 57, -1, 38862874);
            }
            Widget defensiveCasting = Static.getClient().getWidget(13172737);
            if (isNotNull(defensiveCasting))
            {
                defensiveCasting.interact(1, 57, 47, 13172737);
            }
            return true;
        }
        boolean hasSpecEnergy = Combat.getSpecEnergy() >= getBrotherSpecCost(target);
        boolean useSpec = isNonZero(shouldUseSpec(target) ? 1 : 0) && isNonZero(hasSpecEnergy ? 1 : 0);
        if (isNonZero(useSpec ? 1 : 0))
        {
            if (isZero(Gear.isEquipped(gearSets.getBrotherSpecGear(target)) ? 1 : 0))
            {
                Log.info(stringTable[1]);
                Gear.swapTo(gearSets.getBrotherSpecGear(target));
                return true;
            }
            if (isZero(Combat.isSpecEnabled() ? 1 : 0))
            {
                Log.info(stringTable[2]);
                Combat.toggleSpec();
                return true;
            }
        }
        if (isZero(useSpec ? 1 : 0) && isZero(Gear.isEquipped(gearSets.getBrotherGear(target)) ? 1 : 0))
        {
            Gear.swapTo(gearSets.getBrotherGear(target));
        }
        if (isSame(Players.getLocal().getInteracting(), brother))
        {
            return true;
        }
        brother.interact(stringTable[3]);
        barrows.setBrotherNpc(brother);
        return true;
    }

    private static boolean intsEqual(int a, int b)
    {
        return a == b;
    }

    private static String decryptDes(String encrypted, String secret)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(secret.getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(key, intTable[16]);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[9], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }

    private static boolean isNull(Object obj)
    {
        return obj == null;
    }

    private static boolean isNotNull(Object obj)
    {
        return obj != null;
    }

    private boolean shouldUseSpec(Brother brother)
    {
        return isSame(brother, Brother.AHRIM) && isNonZero(config.specOnAhrim() ? 1 : 0) || isSame(brother, Brother.KARIL) && isNonZero(config.specOnKaril() ? 1 : 0);
    }

    private static boolean isAtLeast(int a, int b)
    {
        return a >= b;
    }

    private static boolean isSame(Object a, Object b)
    {
        return a == b;
    }

    private static boolean isNonZero(int val)
    {
        return val != 0;
    }

    private static String decryptDesKeyless(String encrypted, String secret)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(secret.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[9], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static void initStrings()
    {
        stringTable = new String[intTable[15]];
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[7]] = decryptDesKeyless("", "");
        stringTable[intTable[9]] = decryptDes("", "");
        stringTable[intTable[5]] = decryptXor("", "");
    }

    private static boolean isZero(int val)
    {
        return val == 0;
    }

    public static int getSpecCost(int weapon)
    {
        // No spec weapon configured
        if (intsEqual(weapon, intTable[0]))
        {
            return intTable[1];
        }

        return Static.getClient().getEnum(ENUM_ID).getIntValue(weapon) / intTable[3];
    }

    private static boolean isNotSame(Object a, Object b)
    {
        return a != b;
    }

    private int getBrotherSpecCost(Brother brother)
    {
        if (isNotSame(brother, Brother.AHRIM) && isNotSame(brother, Brother.KARIL))
        {
            return intTable[1];
        }

        EquipmentSetup karilSpecGear = config.karilSpecGear().selected(EquipmentSetup.class);
        EquipmentSetup ahrimSpecGear = config.ahrimSpecGear().selected(EquipmentSetup.class);

        int ahrimWeaponId = intTable[0];
        int karilWeaponId = intTable[0];

        if (isNotNull(ahrimSpecGear))
        {
            ahrimWeaponId = ahrimSpecGear.get(EquipmentInventorySlot.WEAPON);
        }

        if (isNotNull(karilSpecGear))
        {
            karilWeaponId = karilSpecGear.get(EquipmentInventorySlot.WEAPON);
        }

        return getSpecCost(isSame(brother, Brother.AHRIM) ? ahrimWeaponId : karilWeaponId);
    }

    private static void initInts()
    {
        intTable = new int[17];
        intTable[0] = -" ".length();
        intTable[1] = 1337;
        intTable[2] = 906;
        intTable[3] = 10;
        intTable[4] = "".length();
        intTable[5] = "   ".length();
        intTable[6] = 1409;
        intTable[7] = " ".length();
        intTable[8] = 12658;
        intTable[9] = "  ".length();
        intTable[10] = 1410;
        intTable[11] = 38862874;
        intTable[12] = 57;
        intTable[13] = 13172737;
        intTable[14] = 47;
        intTable[15] = 4;
        intTable[16] = "  ".length() << "  ".length();
    }

    private static String decryptXor(String b64Encoded, String keyStr)
    {
        b64Encoded = new String(Base64.getDecoder().decode(b64Encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decrypted = new StringBuilder();
        char[] key = keyStr.toCharArray();
        int keyPos = intTable[4];

        for (char val : b64Encoded.toCharArray())
        {
            decrypted.append((char) (val ^ key[(keyPos % key.length)]));
            keyPos++;
        }

        return String.valueOf(decrypted);
    }
}
