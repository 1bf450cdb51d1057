/*
 * Defines the targeting systems as six singleton subclasses, each giving range, accuracy and Tech
 * stats to one private constructor. The getters serve the Tech interface, with names localized
 * through TechNames, and add the range and accuracy specific to targeting. TargetingRegistry lists
 * the singletons from the longest range down to none and uses that order for selection.
 * filterByTechs keeps every entry the given techs unlock, and findFirstByTechs returns the first
 * one, which is the strongest unlocked system.
 */
package equipment;

import app.game.ShipPart;
import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;
import tech2.TechType;

public abstract class Targeting implements Tech {
    private final int range;
    private final int accuracy;
    private final String nameKey;
    private final String shortNameKey;
    private final int id;
    private final TechType techRequirement;
    private final int cost;
    private final int capacity;
    private final int size;

    /**
     * Private, so only the classes nested in this file can create targeting systems. range comes
     * before accuracy and both are ints, so swapping them still compiles. capacity receives a
     * ShipPart ordinal.
     */
    private Targeting(int range, int accuracy, String nameKey, String shortNameKey, int id, TechType techRequirement, int cost, int capacity, int size) {
        this.range = range;
        this.accuracy = accuracy;
        this.nameKey = nameKey;
        this.shortNameKey = shortNameKey;
        this.id = id;
        this.techRequirement = techRequirement;
        this.cost = cost;
        this.capacity = capacity;
        this.size = size;
    }

    @Override
    public String getName() {
        return TechNames.localizedName(this);
    }

    @Override
    public String getShortName() {
        return TechNames.localizedShortName(this);
    }

    @Override
    public TechType getTechRequirement() {
        return techRequirement;
    }

    @Override
    public String getNameKey() {
        return nameKey;
    }

    @Override
    public String getShortNameKey() {
        return shortNameKey;
    }

    @Override
    public int getCost() {
        // Every targeting system here passes cost 0, so this returns 0 for all six.
        return cost;
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getSize() {
        return size;
    }

    public final int getAccuracy() {
        // Accuracy rises with range across the catalog: accuracy 0, 2, 5, 8, 12 and 16 go with
        // ranges 0, 25, 45, 65, 85 and 115.
        return accuracy;
    }

    public final int getRange() {
        return range;
    }

    // --- 1. MultiPhasedTargeting ---
    public static final class MultiPhasedTargeting extends Targeting {
        public static final MultiPhasedTargeting INSTANCE = new MultiPhasedTargeting();

        private MultiPhasedTargeting() {
            super(115, 16, "targeting_multi_phased", "", 11, TechType.MULTI_PHASED_TARGETING, 0, ShipPart.MULTI_PHASED_TARGETING.ordinal(), 20);
        }
    }

    // --- 2. PhasedTargeting ---
    public static final class PhasedTargeting extends Targeting {
        public static final PhasedTargeting INSTANCE = new PhasedTargeting();

        private PhasedTargeting() {
            super(85, 12, "targeting_phased", "", 12, TechType.PHASED_TARGETING, 0, ShipPart.PHASED_TARGETING.ordinal(), 18);
        }
    }

    // --- 3. QuantumTargeting ---
    public static final class QuantumTargeting extends Targeting {
        public static final QuantumTargeting INSTANCE = new QuantumTargeting();

        private QuantumTargeting() {
            super(65, 8, "targeting_quantum", "", 13, TechType.QUANTUM_TARGETING, 0, ShipPart.QUANTUM_TARGETING.ordinal(), 15);
        }
    }

    // --- 4. AdaptiveOpticsTargeting ---
    public static final class AdaptiveOpticsTargeting extends Targeting {
        public static final AdaptiveOpticsTargeting INSTANCE = new AdaptiveOpticsTargeting();

        private AdaptiveOpticsTargeting() {
            super(45, 5, "targeting_adaptive", "", 14, TechType.ADAPTIVE_OPTICS_TARGETING, 0, ShipPart.ADAPTIVE_OPTICS_TARGETING.ordinal(), 12);
        }
    }

    // --- 5. OpticalTargeting ---
    public static final class OpticalTargeting extends Targeting {
        public static final OpticalTargeting INSTANCE = new OpticalTargeting();

        private OpticalTargeting() {
            // OpticalTargeting and NoTargeting are the only entries with requirement NONE, so both
            // are available without any tech.
            super(25, 2, "targeting_optical", "", 15, TechType.NONE, 0, ShipPart.OPTICS_TARGETING.ordinal(), 10);
        }
    }

    // --- 6. NoTargeting ---
    public static final class NoTargeting extends Targeting {
        public static final NoTargeting INSTANCE = new NoTargeting();

        private NoTargeting() {
            super(0, 0, "targeting_no", "", 16, TechType.NONE, 0, ShipPart.NO_TARGETING.ordinal(), 0);
        }
    }

    // ------------------------------------------------------------------------

    // 内部注册表对象，用于管理所有 Targeting
    public static final TargetingRegistry REGISTRY = new TargetingRegistry();

    /**
     * Targeting 的静态注册表，通过 Targeting.REGISTRY.method() 访问静态功能。
     */
    public static final class TargetingRegistry {
        private TargetingRegistry() {}

        /**
         * 获取所有可用的 Targeting 对象。
         */
        public List<Targeting> getAll() {
            // Ordered by falling range, from 115 down to 0, and findFirstByTechs depends on this
            // order. Each call wraps a new array, so callers get a fresh list.
            return CollectionsKt.listOf(new Targeting[]{
                    MultiPhasedTargeting.INSTANCE,
                    PhasedTargeting.INSTANCE,
                    QuantumTargeting.INSTANCE,
                    AdaptiveOpticsTargeting.INSTANCE,
                    OpticalTargeting.INSTANCE,
                    NoTargeting.INSTANCE
            });
        }

        /**
         * 根据可用 TechType 列表筛选 Targeting。
         */
        public List<Targeting> filterByTechs(List<TechType> techs) {
            // Filters getAll in order into a new ArrayList, keeping the NONE entries and those
            // whose requirement is in techs. An empty techs list yields OpticalTargeting and
            // NoTargeting. techs must not be null.
            return getAll().stream()
                    .filter(item -> {
                        TechType requirement = item.getTechRequirement();
                        return requirement == TechType.NONE || techs.contains(requirement);
                    })
                    .map(item -> (Targeting) item)
                    .collect(Collectors.toCollection(ArrayList::new));
        }

        /**
         * 根据可用 TechType 列表查找最佳可用 Targeting (线性扫描，依赖列表顺序)。
         */
        public Targeting findFirstByTechs(List<TechType> techs) {
            // Example: techs = [QUANTUM_TARGETING] skips MultiPhased and Phased and returns
            // QuantumTargeting (range 65, accuracy 8). With no matching techs the scan stops at
            // OpticalTargeting, so this loop never reaches NoTargeting.
            for (Targeting item : getAll()) {
                TechType requirement = item.getTechRequirement();
                if (requirement == TechType.NONE || techs.contains(requirement)) {
                    return item;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }
}
