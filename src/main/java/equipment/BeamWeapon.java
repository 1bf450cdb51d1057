/*
 * Defines four beam weapons as singleton subclasses of Weapon that add a display color, plus a
 * catalog that chooses among them by known techs. Each subclass passes its damage bounds, range
 * slot, keys, cost, required TechType, size, ShipPart ordinal and sell price to Weapon through the
 * masked constructor. BeamCatalog.getAll orders the beams from Laser (4 to 8) up to Phasor (32 to
 * 64). getAvailable keeps that order, while getFirstAvailable scans it from the end, so it favors
 * the strongest beam the techs allow.
 */
package equipment;

import com.badlogic.gdx.graphics.Color;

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

public abstract class BeamWeapon extends Weapon {
    /**
     * Stateless shared catalog, whose getAll rebuilds its list on every call.
     */
    public static final BeamCatalog CATALOG = new BeamCatalog(null);
    /**
     * For three beams this holds a libGDX Color constant, while Phasor holds its own RGBA
     * instance.
     */
    private final Color color;

    private BeamWeapon(Color color, boolean isArea, String descriptionKey, int minDamage, int maxDamage, int range, String nameKey, String shortNameKey, int powerCost, TechType techType, int size, int iconIndex, int sellPrice) {
        // Weapon takes the description key first and the area flag fifth, so its argument order
        // differs from this constructor's.
        super(descriptionKey, minDamage, maxDamage, range, isArea, nameKey, shortNameKey, powerCost, techType, size, iconIndex, sellPrice, null);
        this.color = color;
    }

    // Bit 2 of the mask forces the area flag to true.
    public BeamWeapon(Color color, boolean z, String str, int i, int i2, int i3, String str2, String str3, int i4, TechType techType, int i5, int i6, int i7, int i8, DefaultConstructorMarker defaultConstructorMarker) {
        // Every beam passes false with mask 2. Since 2 & 2 = 2, the stored area flag is true for
        // all of them.
        this(color, (i8 & 2) != 0 ? true : z, str, i, i2, i3, str2, str3, i4, techType, i5, i6, i7);
    }

    public BeamWeapon(Color color, boolean z, String str, int i, int i2, int i3, String str2, String str3, int i4, TechType techType, int i5, int i6, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        this(color, z, str, i, i2, i3, str2, str3, i4, techType, i5, i6, i7);
    }

    public final Color getColor() {
        // Returns the stored reference, so a change made through it reaches the shared libGDX
        // constant for Laser, Disruptor and Polaron.
        return this.color;
    }

    public static final class BeamCatalog {
        private BeamCatalog() {
        }

        
        public BeamCatalog(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final List getAll() {
            // Ordered by rising damage and by range slot 0 to 3, and getFirstAvailable's backward
            // scan depends on this order.
            return CollectionsKt.listOf(new BeamWeapon[]{LaserBeam.INSTANCE, DisruptorBeam.INSTANCE, PolaronBeam.INSTANCE, PhasorBeam.INSTANCE});
        }

        public final List getAvailable(List techs) {
            Intrinsics.checkNotNullParameter(techs, "techs");
            Iterable all = getAll();
            Collection arrayList = new ArrayList();
            for (Object next : all) {
                BeamWeapon beamWeapon = (BeamWeapon) next;
                // Laser needs TechType.NONE, so it is always in the result, and empty techs give
                // [Laser].
                if (beamWeapon.getTechRequirement() == TechType.NONE || techs.contains(beamWeapon.getTechRequirement())) {
                    arrayList.add(next);
                }
            }
            // Copies the matches into a presized list in catalog order. For example, techs
            // [POLARON_BEAM] gives [Laser, Polaron].
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add((BeamWeapon) it.next());
            }
            return arrayList2;
        }

        // Returns the last entry of the catalog whose tech is known.
        public final BeamWeapon getFirstAvailable(List techs) {
            Object previous;
            Intrinsics.checkNotNullParameter(techs, "techs");
            List all = getAll();
            // Starting the iterator at size makes previous() walk from Phasor back to Laser.
            ListIterator listIterator = all.listIterator(all.size());
            while (true) {
                if (!listIterator.hasPrevious()) {
                    previous = null;
                    break;
                }
                previous = listIterator.previous();
                BeamWeapon beamWeapon = (BeamWeapon) previous;
                // Example: techs [DISRUPTOR_BEAM] skips Phasor and Polaron and returns Disruptor.
                // Laser ends the scan at the latest.
                if (beamWeapon.getTechRequirement() == TechType.NONE || techs.contains(beamWeapon.getTechRequirement())) {
                    break;
                }
            }
            if (previous != null) {
                return (BeamWeapon) previous;
            }
            throw new NoSuchElementException("List contains no element matching the predicate.");
        }
    }

    public static final class DisruptorBeam extends BeamWeapon {
        public static final DisruptorBeam INSTANCE = new DisruptorBeam();

        private DisruptorBeam() {
            super(Color.GREEN, false, "weapon_beam_disruptor_desc", 8, 16, 1, "weapon_beam_disruptor", "weapon_beam_disruptor_short", 30, TechType.DISRUPTOR_BEAM, 12, ShipPart.DISRUPTOR.ordinal(), 12, 2, null);
        }
    }

    public static final class LaserBeam extends BeamWeapon {
        public static final LaserBeam INSTANCE = new LaserBeam();

        private LaserBeam() {
            // Slots hold damage 4 to 8, range 0, cost 23, no required tech, size 10 and sell price
            // 10, and mask 2 makes the beam an area weapon.
            super(Color.RED, false, "weapon_beam_laser_desc", 4, 8, 0, "weapon_beam_laser", "weapon_beam_laser_short", 23, TechType.NONE, 10, ShipPart.LAZER.ordinal(), 10, 2, null);
        }
    }

    public static final class PhasorBeam extends BeamWeapon {
        public static final PhasorBeam INSTANCE = new PhasorBeam();

        private PhasorBeam() {
            super(new Color(0.98f, 0.65f, 0.05f, 1.0f), false, "weapon_beam_phasor_desc", 32, 64, 3, "weapon_beam_phasor", "weapon_beam_phasor_short", 29, TechType.PHASOR_BEAM, 18, ShipPart.PHASOR.ordinal(), 18, 2, null);
        }
    }

    public static final class PolaronBeam extends BeamWeapon {
        public static final PolaronBeam INSTANCE = new PolaronBeam();

        private PolaronBeam() {
            super(Color.BLUE, false, "weapon_beam_polaron_desc", 16, 32, 2, "weapon_beam_polaron", "weapon_beam_polaron_short", 31, TechType.POLARON_BEAM, 15, ShipPart.POLARON_BEAM.ordinal(), 15, 2, null);
        }
    }
}
