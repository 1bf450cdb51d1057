/*
 * Defines five bombs as singleton subclasses of Weapon, each adding a separate damage value to the
 * Weapon stats, plus a catalog that picks among them by known techs. The constructors pass the
 * Weapon stats in this order: description key, min and max damage, range, area flag, keys, cost,
 * tech, size, ShipPart ordinal and sell price. BombCatalog.getAll lists Nuclear, Antimatter, Nova,
 * Dimensional and then Bio. getAvailable filters that list by tech, while getFirstAvailable first
 * drops Bio and then takes the last allowed entry, which yields the highest damage among the other
 * four.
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
import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class BombWeapon extends Weapon {
    public static final BombCatalog CATALOG = new BombCatalog(null);
    /**
     * Held apart from the min and max damage given to Weapon. For example, Nuclear has 50 here but
     * 25 to 35 there.
     */
    private final int damage;

    private BombWeapon(int i, boolean z, String str, int i2, int i3, int i4, String str2, String str3, int i5, TechType techType, int i6, int i7, int i8) {
        // Every bomb passes range 0 in the fourth slot.
        super(str, i2, i3, i4, z, str2, str3, i5, techType, i6, i7, i8, null);
        this.damage = i;
    }

    // Bit 2 of the mask forces the area flag to false.
    public BombWeapon(int i, boolean z, String str, int i2, int i3, int i4, String str2, String str3, int i5, TechType techType, int i6, int i7, int i8, int i9, DefaultConstructorMarker defaultConstructorMarker) {
        // Each bomb passes false together with mask 2, so the flag ends up false either way.
        this(i, (i9 & 2) != 0 ? false : z, str, i2, i3, i4, str2, str3, i5, techType, i6, i7, i8);
    }

    public BombWeapon(int i, boolean z, String str, int i2, int i3, int i4, String str2, String str3, int i5, TechType techType, int i6, int i7, int i8, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, z, str, i2, i3, i4, str2, str3, i5, techType, i6, i7, i8);
    }

    public final int getDamage() {
        return this.damage;
    }

    public static final class BombCatalog {
        private BombCatalog() {
        }

        
        public BombCatalog(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final List getAll() {
            // Bio sits last even though its damage of 65 is below Nova and Dimensional, and this
            // is why getFirstAvailable filters it out before scanning backward.
            return CollectionsKt.listOf(new BombWeapon[]{NuclearBomb.INSTANCE, AntimatterBomb.INSTANCE, NovaBomb.INSTANCE, DimensionalBomb.INSTANCE, BioBomb.INSTANCE});
        }

        public final List getAvailable(List techs) {
            Intrinsics.checkNotNullParameter(techs, "techs");
            Iterable all = getAll();
            Collection arrayList = new ArrayList();
            Iterator it = all.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                BombWeapon bombWeapon = (BombWeapon) next;
                // Nuclear needs TechType.NONE, so empty techs give [Nuclear]. Bio is kept here
                // whenever BIO_BOMB is known.
                if (bombWeapon.getTechRequirement() == TechType.NONE || techs.contains(bombWeapon.getTechRequirement())) {
                    arrayList.add(next);
                }
            }
            // Presized copy in catalog order. For example, techs [NOVA_BOMB, BIO_BOMB] gives
            // [Nuclear, Nova, Bio].
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                arrayList2.add((BombWeapon) it2.next());
            }
            return arrayList2;
        }

        // Returns the last known bomb of the catalog, leaving bio bombs out.
        public final BombWeapon getFirstAvailable(List techs) {
            Object obj;
            Intrinsics.checkNotNullParameter(techs, "techs");
            Iterable all = getAll();
            Collection arrayList = new ArrayList();
            for (Object obj2 : all) {
                // Without this filter the backward scan would return Bio whenever BIO_BOMB is
                // known, because Bio is the last entry.
                if (((BombWeapon) obj2).getTechRequirement() != TechType.BIO_BOMB) {
                    arrayList.add(obj2);
                }
            }
            List list = (List) arrayList;
            ListIterator listIterator = list.listIterator(list.size());
            while (true) {
                if (!listIterator.hasPrevious()) {
                    obj = null;
                    break;
                }
                obj = listIterator.previous();
                BombWeapon bombWeapon = (BombWeapon) obj;
                // Example: techs [NOVA_BOMB, BIO_BOMB] leaves [Nuclear, Antimatter, Nova,
                // Dimensional]. Dimensional fails, and Nova matches and is returned. Nuclear stops
                // the scan at the latest.
                if (bombWeapon.getTechRequirement() == TechType.NONE || techs.contains(bombWeapon.getTechRequirement())) {
                    break;
                }
            }
            if (obj != null) {
                return (BombWeapon) obj;
            }
            throw new NoSuchElementException("List contains no element matching the predicate.");
        }
    }

    public static final class DimensionalBomb extends BombWeapon {
        public static final DimensionalBomb INSTANCE = new DimensionalBomb();

        private DimensionalBomb() {
            super(95, false, "weapon_bomb_dimensional_desc", 200, 300, 0, "weapon_bomb_dimensional", "weapon_bomb_dimensional_short", 35, TechType.DIMENSIONAL_ENERGY_BOMB, 15, ShipPart.DIMENSIONAL_ENERGY_BOMB.ordinal(), 15, 2, null);
        }
    }

    public static final class BioBomb extends BombWeapon {
        public static final BioBomb INSTANCE = new BioBomb();

        private BioBomb() {
            super(65, false, "weapon_bomb_bio_desc", 75, 100, 0, "weapon_bomb_bio", "weapon_bomb_bio_short", 36, TechType.BIO_BOMB, 10, ShipPart.BIO_BOMB.ordinal(), 15, 2, null);
        }
    }

    public static final class NovaBomb extends BombWeapon {
        public static final NovaBomb INSTANCE = new NovaBomb();

        private NovaBomb() {
            super(80, false, "weapon_bomb_nova_desc", 100, 150, 0, "weapon_bomb_nova", "weapon_bomb_nova_short", 34, TechType.NOVA_BOMB, 12, ShipPart.NOVA_BOMB.ordinal(), 12, 2, null);
        }
    }

    public static final class NuclearBomb extends BombWeapon {
        public static final NuclearBomb INSTANCE = new NuclearBomb();

        private NuclearBomb() {
            // The only bomb needing TechType.NONE, and the fallback of both catalog queries.
            super(50, false, "weapon_bomb_nuclear_desc", 25, 35, 0, "weapon_bomb_nuclear", "weapon_bomb_nuclear_short", 24, TechType.NONE, 8, ShipPart.NUCLUEAR_BOMB.ordinal(), 8, 2, null);
        }
    }

    public static final class AntimatterBomb extends BombWeapon {
        public static final AntimatterBomb INSTANCE = new AntimatterBomb();

        private AntimatterBomb() {
            super(65, false, "weapon_bomb_antimatter_desc", 50, 75, 0, "weapon_bomb_antimatter", "weapon_bomb_antimatter_short", 33, TechType.ANTIMATTER_BOMB, 10, ShipPart.ANTIMATTER_BOMB.ordinal(), 10, 2, null);
        }
    }
}
