/*
 * Defines three charge weapons as singleton subclasses of Weapon that add a damage value, a sprite
 * index taken from IconType and a color, plus a catalog that selects among them by known techs.
 * Every charge passes a null color with mask 12, so each gets a fresh default Color and an area
 * flag of true. ChargeCatalog.getAll orders the charges by rising damage, 225 to 275, and
 * getFirstAvailable scans from the end for the strongest allowed one. No charge needs
 * TechType.NONE, so both queries depend wholly on the techs given.
 */
package equipment;

import com.badlogic.gdx.graphics.Color;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import tech2.TechType;
import app.game.IconType;
import app.game.ShipPart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class ChargeWeapon extends Weapon {
    public static final ChargeCatalog CATALOG = new ChargeCatalog(null);
    /**
     * Separate from the min and max damage passed to Weapon. For example, Spacial has 225 here and
     * 8 to 12 there.
     */
    private final int damage;
    /**
     * Holds an IconType ordinal, whereas Weapon receives a ShipPart ordinal.
     */
    private final int spriteIndex;
    private final Color color;

    private ChargeWeapon(int i, int i2, Color color, boolean z, String str, int i3, int i4, int i5, String str2, String str3, int i6, TechType techType, int i7, int i8, int i9) {
        // Weapon takes the description key first and the area flag fifth.
        super(str, i3, i4, i5, z, str2, str3, i6, techType, i7, i8, i9, null);
        this.damage = i;
        this.spriteIndex = i2;
        this.color = color;
    }

    // Bit 4 of the mask selects the default color, bit 8 forces the area flag to true.
    public ChargeWeapon(int i, int i2, Color color, boolean z, String str, int i3, int i4, int i5, String str2, String str3, int i6, TechType techType, int i7, int i8, int i9, int i10, DefaultConstructorMarker defaultConstructorMarker) {
        // With mask 12, 12 & 4 = 4 picks the default color and 12 & 8 = 8 sets the area flag,
        // overriding the null and false that each charge passes. Each call creates a new Color
        // object.
        this(i, i2, (i10 & 4) != 0 ? new Color(0.945f, 0.175f, 0.0f, 1.0f) : color, (i10 & 8) != 0 ? true : z, str, i3, i4, i5, str2, str3, i6, techType, i7, i8, i9);
    }

    public ChargeWeapon(int i, int i2, Color color, boolean z, String str, int i3, int i4, int i5, String str2, String str3, int i6, TechType techType, int i7, int i8, int i9, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, i2, color, z, str, i3, i4, i5, str2, str3, i6, techType, i7, i8, i9);
    }

    public final int getSpriteIndex() {
        return this.spriteIndex;
    }

    public final int getDamage() {
        return this.damage;
    }

    public final Color getColor() {
        // Every charge holds its own Color instance, all with the same default components.
        return this.color;
    }

    public static final class ChargeCatalog {
        private ChargeCatalog() {
        }

        
        public ChargeCatalog(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final List getAll() {
            // Ordered by rising damage and by range slot 8 to 10, and the backward scan in
            // getFirstAvailable relies on this order.
            return CollectionsKt.listOf(new ChargeWeapon[]{SpacialCharge.INSTANCE, SubspaceCharge.INSTANCE, DimensionalCharge.INSTANCE});
        }

        public final List getAvailable(List techs) {
            Intrinsics.checkNotNullParameter(techs, "techs");
            Iterable all = getAll();
            Collection arrayList = new ArrayList();
            for (Object next : all) {
                ChargeWeapon chargeWeapon = (ChargeWeapon) next;
                // No charge needs TechType.NONE, so empty techs yield an empty list.
                if (chargeWeapon.getTechRequirement() == TechType.NONE || techs.contains(chargeWeapon.getTechRequirement())) {
                    arrayList.add(next);
                }
            }
            // Presized copy in catalog order. For example, techs [SUBSPACE_CHARGE,
            // DIMENSIONAL_CHARGE] gives [Subspace, Dimensional].
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add((ChargeWeapon) it.next());
            }
            return arrayList2;
        }

        // Returns the last entry of the catalog whose tech is known.
        public final ChargeWeapon getFirstAvailable(List techs) {
            Object previous;
            Intrinsics.checkNotNullParameter(techs, "techs");
            List all = getAll();
            ListIterator listIterator = all.listIterator(all.size());
            while (true) {
                if (!listIterator.hasPrevious()) {
                    previous = null;
                    break;
                }
                previous = listIterator.previous();
                ChargeWeapon chargeWeapon = (ChargeWeapon) previous;
                // Example: techs [SUBSPACE_CHARGE] skips Dimensional and returns Subspace.
                if (chargeWeapon.getTechRequirement() == TechType.NONE || techs.contains(chargeWeapon.getTechRequirement())) {
                    break;
                }
            }
            if (previous != null) {
                return (ChargeWeapon) previous;
            }
            // Thrown whenever techs hold none of the three charge techs, for example an empty
            // list, since no charge needs TechType.NONE.
            throw new NoSuchElementException("List contains no element matching the predicate.");
        }
    }

    public static final class DimensionalCharge extends ChargeWeapon {
        public static final DimensionalCharge INSTANCE = new DimensionalCharge();

        private DimensionalCharge() {
            super(275, IconType.DIMENSIONAL_CHARGE.ordinal(), null, false, "weapon_charge_dimensional_desc", 35, 45, 10, "weapon_charge_dimensional", "weapon_charge_dimensional_short", 46, TechType.DIMENSIONAL_CHARGE, 20, ShipPart.DIMENSIONAL_CHARGE.ordinal(), 15, 12, null);
        }
    }

    public static final class SpacialCharge extends ChargeWeapon {
        public static final SpacialCharge INSTANCE = new SpacialCharge();

        private SpacialCharge() {
            super(225, IconType.SPACIAL_CHARGE.ordinal(), null, false, "weapon_charge_spacial_desc", 8, 12, 8, "weapon_charge_spacial", "weapon_charge_spacial_short", 44, TechType.SPACIAL_CHARGE, 15, ShipPart.SPACIAL_CHARGE.ordinal(), 10, 12, null);
        }
    }

    public static final class SubspaceCharge extends ChargeWeapon {
        public static final SubspaceCharge INSTANCE = new SubspaceCharge();

        private SubspaceCharge() {
            super(250, IconType.SUBSPACE_CHARGE.ordinal(), null, false, "weapon_charge_subspace_desc", 20, 30, 9, "weapon_charge_subspace", "weapon_charge_subspace_short", 45, TechType.SUBSPACE_CHARGE, 18, ShipPart.SUBSPACE_CHARGE.ordinal(), 12, 12, null);
        }
    }
}
