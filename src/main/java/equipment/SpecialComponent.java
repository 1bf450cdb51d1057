/*
 * Defines the special ship components as six singleton subclasses that hand their flags,
 * efficiency, description key and Tech stats to one private constructor. Besides the Tech getters
 * shared with other equipment, each component exposes an enabled flag, a passive flag, an
 * efficiency fraction and a localized description read from the ships bundle.
 * SpecialComponentRegistry lists the singletons and filters them by unlocked techs. Unlike the
 * engine and targeting registries, it has no method that picks a single best entry.
 */
package equipment;

import app.core.Localization;
import app.game.ShipPart;
import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import tech2.TechType;

public abstract class SpecialComponent implements Tech {
    private final boolean enabled;
    private final String descriptionKey;
    private final float efficiency;
    private final boolean passive;
    private final String nameKey;
    private final String shortNameKey;
    private final int id;
    private final TechType techRequirement;
    private final int cost;
    private final int capacity;
    private final int size;

    /**
     * Private, so only the classes nested here can create components. The argument order is
     * enabled, passive, descriptionKey, efficiency, then the Tech stats. enabled and passive are
     * adjacent booleans, so swapping them still compiles.
     */
    private SpecialComponent(boolean enabled, boolean passive, String descriptionKey, float efficiency, String nameKey, String shortNameKey, int id, TechType techRequirement, int cost, int capacity, int size) {
        this.enabled = enabled;
        this.passive = passive;
        this.descriptionKey = descriptionKey;
        this.efficiency = efficiency;
        this.nameKey = nameKey;
        this.shortNameKey = shortNameKey;
        this.id = id;
        this.techRequirement = techRequirement;
        this.cost = cost;
        this.capacity = capacity;
        this.size = size;
    }

    public String getName() {
        return TechNames.localizedName(this);
    }

    public String getShortName() {
        // Only ScannerComponent has a non-empty shortNameKey, so the other five return an empty
        // string here.
        return TechNames.localizedShortName(this);
    }

    public TechType getTechRequirement() {
        return techRequirement;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getShortNameKey() {
        return shortNameKey;
    }

    public int getCost() {
        return cost;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * 本地化的描述文本。
     */
    public final String getDescription() {
        // Looks up descriptionKey in the ships bundle on every call; only the key is stored.
        return Localization.getShipsBundle().get(descriptionKey);
    }

    public final float getEfficiency() {
        // Fraction set per component: 0.5 for HullComponent, 0.25 for AlloyComponent, 0.1 for
        // ShieldCapacitorComponent and 0 for the other three.
        return efficiency;
    }

    public final boolean isPassive() {
        // Only ScannerComponent passes true here. All six components pass enabled as false.
        return passive;
    }

    // 1. ScoutingComponent
    public static final class ScoutingComponent extends SpecialComponent {
        public static final ScoutingComponent INSTANCE = new ScoutingComponent();

        private ScoutingComponent() {
            super(false, false, "special_component_scouting_desc", 0f, "special_component_scouting", "", 28, TechType.NONE, 10, ShipPart.SCOUTING.ordinal(), 10);
        }
    }

    // 2. HullComponent
    public static final class HullComponent extends SpecialComponent {
        public static final HullComponent INSTANCE = new HullComponent();

        private HullComponent() {
            // HullComponent is the only component with cost and size both 0, yet it still requires
            // EXTENDED_HULL.
            super(false, false, "special_component_hull_desc", 0.5f, "special_component_hull", "", 41, TechType.EXTENDED_HULL, 0, ShipPart.EXTENDED_HULL.ordinal(), 0);
        }
    }

    // 3. AlloyComponent
    public static final class AlloyComponent extends SpecialComponent {
        public static final AlloyComponent INSTANCE = new AlloyComponent();

        private AlloyComponent() {
            super(false, false, "special_component_alloy_desc", 0.25f, "special_component_alloy", "", 26, TechType.HARDENED_ALLOY, 20, ShipPart.HARDENED_ALLOY.ordinal(), 20);
        }
    }

    // 4. ShieldCapacitorComponent
    public static final class ShieldCapacitorComponent extends SpecialComponent {
        public static final ShieldCapacitorComponent INSTANCE = new ShieldCapacitorComponent();

        private ShieldCapacitorComponent() {
            super(false, false, "special_component_shield_capacitor_desc", 0.1f, "special_component_shield_capacitor", "", 27, TechType.SHIELD_CAPACITOR, 15, ShipPart.SHIELD_CAPACITOR.ordinal(), 15);
        }
    }

    // 5. ScannerComponent
    public static final class ScannerComponent extends SpecialComponent {
        public static final ScannerComponent INSTANCE = new ScannerComponent();

        private ScannerComponent() {
            super(false, true, "special_component_scanner_desc", 0f, "special_component_scanner", "special_component_scanner_short", 43, TechType.NONE, 10, ShipPart.SCANNER.ordinal(), 10);
        }
    }

    // 6. TroopPodsComponent
    public static final class TroopPodsComponent extends SpecialComponent {
        public static final TroopPodsComponent INSTANCE = new TroopPodsComponent();

        private TroopPodsComponent() {
            // TroopPodsComponent is the largest entry here, with cost 50 and size 75, and it needs
            // no tech.
            super(false, false, "special_component_troop_pods_desc", 0f, "special_component_troop_pods", "", 47, TechType.NONE, 50, ShipPart.TROOP_PODS.ordinal(), 75);
        }
    }


    // 内部注册表对象，用于管理所有 SpecialComponent
    public static final SpecialComponentRegistry REGISTRY = new SpecialComponentRegistry();

    /**
     * SpecialComponent 的静态注册表。
     */
    public static final class SpecialComponentRegistry {

        private SpecialComponentRegistry() {
        }

        /**
         * 获取所有可用的 SpecialComponent 对象。
         */
        public List<SpecialComponent> getAll() {
            // Each call wraps a new array. ScoutingComponent, ScannerComponent and
            // TroopPodsComponent have requirement NONE, so filterByTechs always keeps them.
            return CollectionsKt.listOf(new SpecialComponent[]{
                    ScoutingComponent.INSTANCE,
                    HullComponent.INSTANCE,
                    AlloyComponent.INSTANCE,
                    ShieldCapacitorComponent.INSTANCE,
                    ScannerComponent.INSTANCE,
                    TroopPodsComponent.INSTANCE
            });
        }

        /**
         * 根据 TechType 列表筛选 SpecialComponent。
         */
        public List<SpecialComponent> filterByTechs(List<TechType> techs) {
            // Keeps the NONE entries plus those whose requirement is in techs, preserving getAll
            // order in a new ArrayList. Example: techs = [HARDENED_ALLOY] gives Scouting, Alloy,
            // Scanner and TroopPods, while Hull and ShieldCapacitor drop out. techs must not be
            // null.
            return getAll().stream()
                    .filter(item -> {
                        TechType requirement = item.getTechRequirement();
                        return requirement == TechType.NONE || techs.contains(requirement);
                    })
                    .map(item -> (SpecialComponent) item)
                    .collect(Collectors.toCollection(ArrayList::new));
        }
    }
}
