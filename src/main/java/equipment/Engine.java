/*
 * Defines the fixed set of ship engines as singleton subclasses of one abstract class, each
 * passing its thrust, cost, size, tech requirement and other stats to the shared private
 * constructor. The getters expose those stats through the Tech interface, with names resolved
 * through TechNames against the ships localization bundle. EngineRegistry lists the six singletons
 * in descending thrust order and picks from them by the techs a caller has unlocked. filterByTechs
 * keeps every match, while findFirstByTechs relies on that order to return the strongest one.
 */
package equipment;

import app.game.ShipPart;
import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;
import tech2.TechType;

public abstract class Engine implements Tech {

    private final int thrust;
    private final String nameKey;
    private final String shortNameKey;
    private final int id;
    private final TechType techRequirement;
    private final int cost;
    private final int capacity;
    private final int size;

    /**
     * Private, so only the singletons nested in this file can create engines. capacity receives a
     * ShipPart ordinal from each subclass, so reordering the ShipPart constants changes these
     * values.
     */
    private Engine(int thrust, String nameKey, String shortNameKey, int id, TechType techRequirement, int cost, int capacity, int size) {
        this.thrust = thrust;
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
        // Every engine here passes an empty shortNameKey, so this returns an empty string for all
        // six without a bundle lookup.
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

    /**
     * Thrust is the only stat not declared in Tech; the registry order below runs from 6 down to 0
     * thrust.
     */
    public final int getThrust() {
        return thrust;
    }

    // --- 1. IonEngine ---
    public static final class IonEngine extends Engine {
        public static final IonEngine INSTANCE = new IonEngine();

        private IonEngine() {
            // thrust = 3, cost = 10, size = 12
            // shortNameKey = omitted (uses "")
            super(3, "engine_ion", "", 20, TechType.ION_ENGINES, 10, ShipPart.ION_ENGINES.ordinal(), 12);
        }
    }

    // --- 2. ChemicalEngine ---
    public static final class ChemicalEngine extends Engine {
        public static final ChemicalEngine INSTANCE = new ChemicalEngine();

        private ChemicalEngine() {
            // thrust = 2, cost = 10, size = 10
            // shortNameKey = omitted (uses "")
            // techReq = NONE
            super(2, "engine_chemical", "", 21, TechType.NONE, 10, ShipPart.STANDARD_CHEMICAL_ENGINES.ordinal(), 10);
        }
    }

    // --- 3. DimensionalEngine ---
    public static final class DimensionalEngine extends Engine {
        public static final DimensionalEngine INSTANCE = new DimensionalEngine();

        private DimensionalEngine() {
            // thrust = 6, cost = 15, size = 18
            // shortNameKey = omitted (uses "")
            super(6, "engine_dimensional", "", 17, TechType.DIMENSIONAL_ENGINES, 15, ShipPart.DIMENSIONAL_ENGINES.ordinal(), 18);
        }
    }

    // --- 4. PhasedEngine ---
    public static final class PhasedEngine extends Engine {
        public static final PhasedEngine INSTANCE = new PhasedEngine();

        private PhasedEngine() {
            // thrust = 5, cost = 15, size = 15
            // shortNameKey = omitted (uses "")
            super(5, "engine_phased", "", 18, TechType.PHASED_ENGINES, 15, ShipPart.PHASED_ENGINES.ordinal(), 15);
        }
    }

    // --- 5. ImpulseEngine ---
    public static final class ImpulseEngine extends Engine {
        public static final ImpulseEngine INSTANCE = new ImpulseEngine();

        private ImpulseEngine() {
            // thrust = 4, cost = 12, size = 15
            // shortNameKey = omitted (uses "")
            super(4, "engine_impulse", "", 19, TechType.IMPULSE_ENGINES, 12, ShipPart.IMPULSE_ENGINES.ordinal(), 15);
        }
    }

    // --- 6. NoEngine ---
    public static final class NoEngine extends Engine {
        public static final NoEngine INSTANCE = new NoEngine();

        /**
         * NoEngine has the same ShipPart capacity value and NONE requirement as ChemicalEngine, so
         * id 42 versus 21 is what tells the two apart.
         */
        private NoEngine() {
            // thrust = 0, cost = 0, size = 0
            // techReq = NONE
            super(0, "engine_none", "", 42, TechType.NONE, 0, ShipPart.STANDARD_CHEMICAL_ENGINES.ordinal(), 0);
        }
    }

    // ------------------------------------------------------------------------

    // 内部注册表对象，用于管理所有 Engine
    public static final EngineRegistry REGISTRY = new EngineRegistry();

    /**
     * Engine 的静态注册表，通过 Engine.REGISTRY.method() 访问静态功能。
     */
    public static final class EngineRegistry {
        private EngineRegistry() {}

        /**
         * 获取所有可用的 Engine 对象。
         */
        public List<Engine> getAll() {
            // Order matters: thrust falls from 6 (Dimensional) to 0 (NoEngine), and
            // findFirstByTechs returns the first match. Each call wraps a new array, so callers
            // get a fresh list every time.
            return CollectionsKt.listOf(new Engine[]{
                    DimensionalEngine.INSTANCE,
                    PhasedEngine.INSTANCE,
                    ImpulseEngine.INSTANCE,
                    IonEngine.INSTANCE,
                    ChemicalEngine.INSTANCE,
                    NoEngine.INSTANCE
            });
        }

        /**
         * 根据可用 TechType 列表筛选 Engine。
         */
        public List<Engine> filterByTechs(List<TechType> techs) {
            // Keeps, in getAll order, the entries whose requirement is NONE or appears in techs,
            // and collects them into a new mutable ArrayList. With an empty techs list the result
            // is ChemicalEngine and NoEngine, the two NONE entries. techs must not be null, since
            // contains is called for every other requirement.
            return getAll().stream()
                    .filter(item -> {
                        TechType requirement = item.getTechRequirement();
                        return requirement == TechType.NONE || techs.contains(requirement);
                    })
                    .map(item -> (Engine) item)
                    .collect(Collectors.toCollection(ArrayList::new));
        }

        /**
         * 根据可用 TechType 列表查找最佳可用 Engine (线性扫描，依赖列表顺序)。
         */
        public Engine findFirstByTechs(List<TechType> techs) {
            // Example: techs = [ION_ENGINES, IMPULSE_ENGINES] skips Dimensional and Phased and
            // returns ImpulseEngine (thrust 4). ChemicalEngine needs NONE, so when nothing else is
            // unlocked the scan stops there at the latest.
            for (Engine item : getAll()) {
                TechType requirement = item.getTechRequirement();
                if (requirement == TechType.NONE || techs.contains(requirement)) {
                    return item;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }
}
