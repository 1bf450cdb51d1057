/*
 * Defines the four torpedo weapons as singleton subclasses of Weapon. Each adds damage and a
 * display color to the range, weight and Tech stats that the parent constructor handles.
 * TorpedoRegistry lists them from weakest to strongest and filters them by the techs a caller has
 * unlocked. findLastByTechs scans that list backwards to return the strongest unlocked torpedo.
 */
package equipment;

import app.game.ShipPart;
import com.badlogic.gdx.graphics.Color;
import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;
import tech2.TechType;

public abstract class Torpedo extends Weapon {
    private final int damage;

    private final Color color;

    /**
     * Private, so only the nested torpedoes can call it. It reorders the arguments into the
     * sequence the Weapon constructor takes, moving enabled from third place to after weight.
     */
    private Torpedo(int damage, Color color, boolean enabled, String descriptionKey, int minRange, int maxRange, int weight, String nameKey, String shortNameKey, int id, TechType techRequirement, int cost, int capacity, int size) {
        super(descriptionKey, minRange, maxRange, weight, enabled, nameKey, shortNameKey, id, techRequirement, cost, capacity, size);
        this.damage = damage;
        this.color = color;
    }

    public final int getDamage() {
        return damage;
    }

    public final Color getColor() {
        // Returns the libGDX Color instance stored at construction, not a copy. Color is mutable,
        // so changing it changes this torpedo's color for every user.
        return color;
    }

    // 1. 标准鱼雷
    public static final class StandardTorpedo extends Torpedo {
        public static final StandardTorpedo INSTANCE = new StandardTorpedo();

        private StandardTorpedo() {
            // damage, color, enabled, descriptionKey, minRange, maxRange, weight, nameKey, shortNameKey, id, techReq, cost, capacity, size
            super(225, new Color(0.195f, 0.97f, 0.1f, 1f), true, "weapon_torp_torpedo_desc", 5, 10, 4, "weapon_torp_torpedo", "weapon_torp_torpedo_short", 37, TechType.NONE, 15, ShipPart.TORPEDO.ordinal(), 10);
        }
    }

    // 2. 反物质鱼雷
    public static final class AntimatterTorpedo extends Torpedo {
        public static final AntimatterTorpedo INSTANCE = new AntimatterTorpedo();

        private AntimatterTorpedo() {
            // damage, color, enabled, descriptionKey, minRange, maxRange, weight, nameKey, shortNameKey, id, techReq, cost, capacity, size
            super(262, new Color(0.945f, 0.175f, 0f, 1f), true, "weapon_torp_antimatter_desc", 12, 20, 5, "weapon_torp_antimatter", "weapon_torp_antimatter_short", 38, TechType.ANTIMATTER_TORPEDO, 15, ShipPart.ANTIMATTER_TORPEDO.ordinal(), 15);
        }
    }

    // 3. 量子鱼雷
    public static final class QuantumTorpedo extends Torpedo {
        public static final QuantumTorpedo INSTANCE = new QuantumTorpedo();

        private QuantumTorpedo() {
            // damage, color, enabled, descriptionKey, minRange, maxRange, weight, nameKey, shortNameKey, id, techReq, cost, capacity, size
            super(300, new Color(0.23f, 0.687f, 1f, 1f), true, "weapon_torp_quantum_desc", 25, 36, 6, "weapon_torp_quantum", "weapon_torp_quantum_short", 39, TechType.QUANTUM_TORPEDO, 20, ShipPart.QUANTUM_TORPEDO.ordinal(), 15);
        }
    }

    // 4. 变相鱼雷
    public static final class TransphasicTorpedo extends Torpedo {
        public static final TransphasicTorpedo INSTANCE = new TransphasicTorpedo();

        private TransphasicTorpedo() {
            // damage, color, enabled, descriptionKey, minRange, maxRange, weight, nameKey, shortNameKey, id, techReq, cost, capacity, size
            super(337, new Color(1f, 0.785f, 0.1f, 1f), true, "weapon_torp_transphasic_desc", 45, 65, 7, "weapon_torp_transphasic", "weapon_torp_transphasic_short", 40, TechType.TRANSPHASIC_TORPEDO, 20, ShipPart.TRANSPHASIC_TORPEDO.ordinal(), 20);
        }
    }

    // ------------------------------------------------------------------------

    // 内部注册表对象，用于管理所有鱼雷
    public static final TorpedoRegistry REGISTRY = new TorpedoRegistry();

    /**
     * Torpedo 的静态注册表，通过 Torpedo.REGISTRY.method() 访问静态功能。
     */
    public static final class TorpedoRegistry {
        private TorpedoRegistry() {}

        /**
         * 获取所有可用的 Torpedo 对象。
         */
        public List<Torpedo> getAll() {
            // Ordered by rising damage and range, from 225 damage at range 5 to 10 up to 337 at 45
            // to 65; findLastByTechs depends on this order. Each call wraps a new array.
            return CollectionsKt.listOf(new Torpedo[]{
                    StandardTorpedo.INSTANCE,
                    AntimatterTorpedo.INSTANCE,
                    QuantumTorpedo.INSTANCE,
                    TransphasicTorpedo.INSTANCE
            });
        }

        /**
         * 根据可用 TechType 列表筛选 Torpedo。
         */
        public List<Torpedo> filterByTechs(List<TechType> techs) {
            // Keeps the NONE entries and those whose requirement is in techs, in getAll order, in
            // a new ArrayList. An empty techs list yields only StandardTorpedo. techs must not be
            // null.
            return getAll().stream()
                    .filter(item -> {
                        TechType requirement = item.getTechRequirement();
                        return requirement == TechType.NONE || techs.contains(requirement);
                    })
                    .map(item -> (Torpedo) item)
                    .collect(Collectors.toCollection(ArrayList::new));
        }

        /**
         * 查找列表中最后一个可用的 Torpedo (线性扫描，从后往前)。
         */
        public Torpedo findLastByTechs(List<TechType> techs) {
            List<Torpedo> allItems = getAll();
            // 从后往前扫描
            for (int i = allItems.size() - 1; i >= 0; i--) {
                Torpedo item = allItems.get(i);
                if (item.getTechRequirement() == TechType.NONE || techs.contains(item.getTechRequirement())) {
                    return item;
                }
            }
            throw new NoSuchElementException("List contains no element matching the predicate.");
        }
    }
}
