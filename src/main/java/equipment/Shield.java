/*
 * Defines five shield kinds, from none up to multi-phased, as singleton subclasses of one abstract
 * Tech type, plus a catalog that chooses among them by the techs a player holds. Each subclass
 * fixes shield capacity, recharge rate, absorption, name key, id, required TechType, cost,
 * ShipPart ordinal and weight through the masked constructor. ShieldCatalog.getAll lists the
 * shields from strongest down to NoShield. getAvailable keeps every entry whose tech is NONE or
 * known, and getFirstAvailable returns the first such entry: the strongest allowed shield, or
 * NoShield when nothing else qualifies.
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

public abstract class Shield implements Tech {
    public static final ShieldCatalog CATALOG = new ShieldCatalog(null);
    /**
     * Returned by getShieldCapacity, whereas getCapacity reports iconIndex.
     */
    private final int capacity;
    private final int rechargeRate;
    /**
     * A float fraction, from 0.0 for NoShield up to 0.3 for the two phased kinds.
     */
    private final float absorption;
    private final String nameKey;
    /**
     * Returned by getShortNameKey. Each shield passes null here with mask 16, so the field holds
     * "".
     */
    private final String descriptionKey;
    /**
     * Ids 6 to 10, rising by one with each position in getAll.
     */
    private final int shieldId;
    private final TechType tech;
    private final int powerCost;
    private final int iconIndex;
    private final int weight;

    private Shield(int i, int i2, float f, String str, String str2, int i3, TechType techType, int i4, int i5, int i6) {
        this.capacity = i;
        this.rechargeRate = i2;
        this.absorption = f;
        this.nameKey = str;
        this.descriptionKey = str2;
        this.shieldId = i3;
        this.tech = techType;
        this.powerCost = i4;
        this.iconIndex = i5;
        this.weight = i6;
    }

    // Bit 16 of the mask replaces the short name key with an empty string.
    public Shield(int i, int i2, float f, String str, String str2, int i3, TechType techType, int i4, int i5, int i6, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: 16 & 16 = 16, so the null key that every shield passes becomes "".
        this(i, i2, f, str, (i7 & 16) != 0 ? "" : str2, i3, techType, i4, i5, i6);
    }

    /**
     * The trailing marker only sets this signature apart from the private constructor, and no
     * default is applied.
     */
    public Shield(int i, int i2, float f, String str, String str2, int i3, TechType techType, int i4, int i5, int i6, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, i2, f, str, str2, i3, techType, i4, i5, i6);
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
        // Reports the ShipPart ordinal, while the shield's capacity value comes from
        // getShieldCapacity.
        return this.iconIndex;
    }

    @Override
    public int getSize() {
        return this.weight;
    }

    @Override
    public int getId() {
        return this.shieldId;
    }

    public final int getRechargeRate() {
        return this.rechargeRate;
    }

    public final float getAbsorption() {
        return this.absorption;
    }

    public final int getShieldCapacity() {
        return this.capacity;
    }

    
    public static final class DeflectorShield extends Shield {
        public static final DeflectorShield INSTANCE = new DeflectorShield();

        private DeflectorShield() {
            super(15, 3, 0.25f, "shield_deflector", null, 8, TechType.DEFLECTOR_SHIELDS, 10, ShipPart.DEFLECTOR_SHIELDS.ordinal(), 10, 16, null);
        }
    }

    
    public static final class ForceShield extends Shield {
        public static final ForceShield INSTANCE = new ForceShield();

        private ForceShield() {
            super(5, 1, 0.2f, "shield_force", null, 9, TechType.FORCE_SHIELDS, 10, ShipPart.FORCE_SHIELDS.ordinal(), 8, 16, null);
        }
    }

    
    public static final class MultiPhasedShield extends Shield {
        public static final MultiPhasedShield INSTANCE = new MultiPhasedShield();

        private MultiPhasedShield() {
            // Matches Phased in recharge rate 7 and absorption 0.3. Capacity 35 versus 25, cost
            // and weight set the two apart.
            super(35, 7, 0.3f, "shield_multi_phased", null, 6, TechType.MULTIPHASIC_SHIELDS, 15, ShipPart.MULTIPHASIC_SHIELDS.ordinal(), 18, 16, null);
        }
    }

    
    public static final class NoShield extends Shield {
        public static final NoShield INSTANCE = new NoShield();

        private NoShield() {
            // All stats are zero and the tech is TechType.NONE, so it always passes the catalog's
            // tech check and ends the forward scan.
            super(0, 0, 0.0f, "shield_no", null, 10, TechType.NONE, 0, ShipPart.NO_SHIELDS.ordinal(), 0, 16, null);
        }
    }

    
    public static final class PhasedShield extends Shield {
        public static final PhasedShield INSTANCE = new PhasedShield();

        private PhasedShield() {
            super(25, 7, 0.3f, "shield_phased", null, 7, TechType.PHASED_SHIELDS, 12, ShipPart.PHASED_SHIELDS.ordinal(), 15, 16, null);
        }
    }

    
    public static final class ShieldCatalog {
        private ShieldCatalog() {
        }

        
        public ShieldCatalog(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final List getAll() {
            // Ordered by falling capacity, 35, 25, 15, 5 and 0. Because getFirstAvailable scans
            // forward, this order makes it pick the strongest allowed shield.
            return CollectionsKt.listOf(new Shield[]{MultiPhasedShield.INSTANCE, PhasedShield.INSTANCE, DeflectorShield.INSTANCE, ForceShield.INSTANCE, NoShield.INSTANCE});
        }

        public final List getAvailable(List techs) {
            Intrinsics.checkNotNullParameter(techs, "techs");
            Iterable all = getAll();
            Collection arrayList = new ArrayList();
            Iterator it = all.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                Shield shield = (Shield) next;
                // NoShield always passes, so empty techs give [NoShield].
                if (shield.getTechRequirement() == TechType.NONE || techs.contains(shield.getTechRequirement())) {
                    arrayList.add(next);
                }
            }
            // Presized copy in catalog order. For example, techs [FORCE_SHIELDS] gives [Force,
            // NoShield].
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                arrayList2.add((Shield) it2.next());
            }
            return arrayList2;
        }

        // Returns the first entry of the catalog whose tech is known.
        public final Shield getFirstAvailable(List techs) {
            Object next;
            Intrinsics.checkNotNullParameter(techs, "techs");
            Iterator<Shield> it = getAll().iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                Shield shield = (Shield) next;
                // Example: techs [DEFLECTOR_SHIELDS, FORCE_SHIELDS] skips MultiPhased and Phased
                // and returns Deflector. With no techs the result is NoShield.
                if (shield.getTechRequirement() == TechType.NONE || techs.contains(shield.getTechRequirement())) {
                    break;
                }
            }
            if (next != null) {
                return (Shield) next;
            }
            // Reached only if no entry passes the check above.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }
}
