/*
 * Declares the contract shared by all ship equipment, along with the helpers built on it.
 * TechRegistry gathers every category's catalog into one list, once, at class initialization, and
 * keeps a second list of the weapon categories only. TechNames turns name keys into localized text
 * for the implementing classes.
 */
package equipment;

import app.core.Localization;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import tech2.TechType;

public interface Tech {
    int getId();

    String getShortName();

    String getName();

    TechType getTechRequirement();

    String getNameKey();

    String getShortNameKey();

    int getCost();

    int getCapacity();

    int getSize();

    TechRegistry INSTANCE = TechRegistry.INSTANCE;

    // 汇总所有 Tech 的注册表
    final class TechRegistry {

        static final TechRegistry INSTANCE = new TechRegistry();

        /**
         * Filled once by the static block, in category order from Armor to SpecialComponent. When
         * ids repeat, that order decides which entry findById returns.
         */
        private static List<Tech> allTechs = new ArrayList<>();
        // 武器类技术
        private static List<Tech> coreTechs = new ArrayList<>();

        static {
            // 在注册表初始化时，一次性收集所有技术
            allTechs.addAll(Armor.CATALOG.getAll());
            allTechs.addAll(Shield.CATALOG.getAll());
            allTechs.addAll(Targeting.REGISTRY.getAll());
            allTechs.addAll(Engine.REGISTRY.getAll());
            allTechs.addAll(BeamWeapon.CATALOG.getAll());
            allTechs.addAll(BombWeapon.CATALOG.getAll());
            allTechs.addAll(Torpedo.REGISTRY.getAll());
            allTechs.addAll(ChargeWeapon.CATALOG.getAll());
            allTechs.addAll(SpecialComponent.REGISTRY.getAll());
            // 只收集武器类技术
            coreTechs.addAll(BeamWeapon.CATALOG.getAll());
            coreTechs.addAll(BombWeapon.CATALOG.getAll());
            coreTechs.addAll(Torpedo.REGISTRY.getAll());
            coreTechs.addAll(ChargeWeapon.CATALOG.getAll());
        }

        private TechRegistry() {
        }

        // 1. 通用根据ID查询，找不到时抛出 NullPointerException
        public Tech findById(int id) {
            // Scans linearly for the first tech with this id. When none matches, requireNonNull
            // throws NullPointerException instead of returning null.
            return Objects.requireNonNull(allTechs.stream().filter(tech -> tech.getId() == id).findFirst().orElse(null));
        }

        // 2. 根据技术要求过滤武器类技术
        public List<Tech> filterByTechs(List<TechType> techs) {
            return coreTechs.stream().filter(tech -> tech.getTechRequirement() == TechType.NONE || techs.contains(tech.getTechRequirement())).collect(Collectors.toCollection(ArrayList::new));
        }

        public List<Tech> getCoreTechs() {
            // Returns the internal list itself, so changes a caller makes to it also change what
            // filterByTechs sees.
            return coreTechs;
        }
    }


    abstract class TechNames {

        /**
         * 为所有 Tech 对象提供一个本地化的完整名称。
         */
        public static String localizedName(Tech self) {
            return Localization.getShipsBundle().get(self.getNameKey());
        }

        /**
         * 为所有 Tech 对象提供一个本地化的简称。
         * 如果原键 shortNameKey 为空字符串，则直接返回空字符串。
         */
        public static String localizedShortName(Tech self) {
            String key = self.getShortNameKey();
            // An empty key short-circuits to an empty string without a bundle lookup; a null key
            // throws here.
            if (key.equals("")) return "";
            return Localization.getShipsBundle().get(self.getShortNameKey());
        }
    }
}
