/*
 * Defines the six armor kinds as singleton subclasses of one abstract Tech type, plus a catalog
 * that picks among them by the techs a player holds. Each subclass fixes its tier, name key, id,
 * required TechType, cost, ShipPart ordinal and weight through the masked constructor, and the
 * plain getters hand those values to Tech callers. ArmorCatalog.getAll lists the armors from tier
 * 6 down to tier 1. getAvailable and getFirstAvailable filter that list by the same rule: an armor
 * qualifies when it needs TechType.NONE or its tech is in the given list.
 */
package equipment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import tech2.TechType;
import app.game.ShipPart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class Armor implements Tech {
    /**
     * Shared stateless catalog, built with a null marker because only the marker-taking
     * constructor is public.
     */
    public static final ArmorCatalog CATALOG = new ArmorCatalog(null);
    /**
     * Tier runs from 1 for Titanium to 6 for Neutronium, and the catalog order follows it
     * downward.
     */
    private final int tier;
    private final String nameKey;
    /**
     * Returned by getShortNameKey. Every armor passes null here with mask 4, so the stored value
     * is the empty string.
     */
    private final String descriptionKey;
    /**
     * Ids 0 to 5 match each armor's position in getAll, for example Neutronium 0 and Titanium 5.
     */
    private final int techId;
    private final TechType tech;
    private final int powerCost;
    /**
     * Filled with each armor's ShipPart ordinal and reported by getCapacity.
     */
    private final int iconIndex;
    private final int weight;

    private Armor(int tier, String nameKey, String descriptionKey, int techId, TechType techType, int powerCost, int iconIndex, int weight) {
        this.tier = tier;
        this.nameKey = nameKey;
        this.descriptionKey = descriptionKey;
        this.techId = techId;
        this.tech = techType;
        this.powerCost = powerCost;
        this.iconIndex = iconIndex;
        this.weight = weight;
    }

    // Bit 4 of the mask replaces the short name key with an empty string.
    public Armor(int i, String str, String str2, int i2, TechType techType, int i3, int i4, int i5, int i6, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: 4 & 4 = 4, so the null key that every armor passes is stored as "" and never as
        // null.
        this(i, str, (i6 & 4) != 0 ? "" : str2, i2, techType, i3, i4, i5, null);
    }

    /**
     * The trailing marker only sets this signature apart from the private constructor, and no
     * default is applied.
     */
    public Armor(int i, String str, String str2, int i2, TechType techType, int i3, int i4, int i5, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, str, str2, i2, techType, i3, i4, i5);
    }

    @Override
    public String getName() {
        return Tech.TechNames.localizedName(this);
    }

    @Override
    public String getShortName() {
        return Tech.TechNames.localizedShortName(this);
    }

    @Override
    public TechType getTechRequirement() {
        return this.tech;
    }

    @Override
    public String getNameKey() {
        return this.nameKey;
    }

    @Override
    public String getShortNameKey() {
        return this.descriptionKey;
    }

    @Override
    public int getCost() {
        return this.powerCost;
    }

    @Override
    public int getCapacity() {
        // Reports the ShipPart ordinal held in iconIndex.
        return this.iconIndex;
    }

    @Override
    public int getSize() {
        return this.weight;
    }

    @Override
    public int getId() {
        return this.techId;
    }

    public final int getTier() {
        return this.tier;
    }

    
    public static final class ArmorCatalog {
        private ArmorCatalog() {
        }

        
        public ArmorCatalog(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final List getAll() {
            // Builds a new list on each call, ordered from tier 6 down to tier 1. The forward scan
            // in getFirstAvailable relies on this order to prefer the highest tier.
            return CollectionsKt.listOf(new Armor[]{NeutroniumArmor.INSTANCE, CrystaliumArmor.INSTANCE, ThetriumArmor.INSTANCE, DetrutiumArmor.INSTANCE, VanadiumArmor.INSTANCE, TitaniumArmor.INSTANCE});
        }

        public final List getAvailable(List techs) {
            // A null techs list is rejected here, before any filtering.
            Intrinsics.checkNotNullParameter(techs, "techs");
            Iterable all = getAll();
            Collection arrayList = new ArrayList();
            for (Object next : all) {
                Armor armor = (Armor) next;
                // Titanium needs TechType.NONE, so it passes even for an empty techs list, and
                // with no techs the result is just [Titanium].
                if (armor.getTechRequirement() == TechType.NONE || techs.contains(armor.getTechRequirement())) {
                    arrayList.add(next);
                }
            }
            // Copies the matches into a list presized to their count, keeping catalog order. For
            // example, techs [VANADIUM_ARMOR] gives [Vanadium, Titanium].
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add((Armor) it.next());
            }
            return arrayList2;
        }

        // Returns the first entry of the catalog whose tech is known.
        public final Armor getFirstAvailable(List techs) {
            Object next;
            Intrinsics.checkNotNullParameter(techs, "techs");
            Iterator<Armor> it = getAll().iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                Armor armor = (Armor) next;
                // Example: techs [THETRIUM_ARMOR, VANADIUM_ARMOR] skips Neutronium and Crystalium
                // and stops at Thetrium, tier 4. With this list the scan ends at Titanium at the
                // latest.
                if (armor.getTechRequirement() == TechType.NONE || techs.contains(armor.getTechRequirement())) {
                    break;
                }
            }
            if (next != null) {
                return (Armor) next;
            }
            // Reached only if no entry meets the rule above.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }

    
    public static final class CrystaliumArmor extends Armor {
        public static final CrystaliumArmor INSTANCE = new CrystaliumArmor();

        private CrystaliumArmor() {
            // Arguments run tier 5, name key, null short key, id 1, required tech, cost 15,
            // ShipPart ordinal and weight 18, followed by mask 4, which turns the short key into
            // "".
            super(5, "armor_crystalium", null, 1, TechType.CRYSTALIUM_ARMOR, 15, ShipPart.CRYSTALIUM_ARMOR.ordinal(), 18, 4, null);
        }
    }

    
    public static final class DetrutiumArmor extends Armor {
        public static final DetrutiumArmor INSTANCE = new DetrutiumArmor();

        private DetrutiumArmor() {
            super(3, "armor_detrutium", null, 3, TechType.DETRUTIUM_ARMOR, 10, ShipPart.DETRUTIUM_ARMOR.ordinal(), 15, 4, null);
        }
    }

    
    public static final class NeutroniumArmor extends Armor {
        public static final NeutroniumArmor INSTANCE = new NeutroniumArmor();

        private NeutroniumArmor() {
            super(6, "armor_neutronium", null, 0, TechType.NEUTRONIUM_ARMOR, 15, ShipPart.NEUTRONIUM_ARMOR.ordinal(), 20, 4, null);
        }
    }

    
    public static final class ThetriumArmor extends Armor {
        public static final ThetriumArmor INSTANCE = new ThetriumArmor();

        private ThetriumArmor() {
            super(4, "armor_thetrium", null, 2, TechType.THETRIUM_ARMOR, 10, ShipPart.THETRIUM_ARMOR.ordinal(), 18, 4, null);
        }
    }

    
    public static final class TitaniumArmor extends Armor {
        public static final TitaniumArmor INSTANCE = new TitaniumArmor();

        private TitaniumArmor() {
            // The only armor with TechType.NONE, which makes it the fallback for both catalog
            // queries.
            super(1, "armor_titanium", null, 5, TechType.NONE, 10, ShipPart.TITIANIUM_ARMOR.ordinal(), 10, 4, null);
        }
    }

    
    public static final class VanadiumArmor extends Armor {
        public static final VanadiumArmor INSTANCE = new VanadiumArmor();

        private VanadiumArmor() {
            super(2, "armor_vanadium", null, 4, TechType.VANADIUM_ARMOR, 10, ShipPart.VANADIUM_ARMOR.ordinal(), 12, 4, null);
        }
    }
}
