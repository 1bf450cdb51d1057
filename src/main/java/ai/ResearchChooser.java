/*
 * Sets the empire's current research each time chooseProduction runs. Under the
 * one-random-tech-per-level rule it picks any available tech at random. Otherwise it holds or
 * starts STAR_BASE when the empire has opponents and lacks that tech. Only when the current
 * research is NONE or MINIATURIZATION does it pick anew: MINIATURIZATION when nothing is
 * available, then AUTOMATED_FACTORY, then CLONING_CENTER, else a random available tech that
 * research-focused or expansionist empires may override. Any other current research is left
 * unchanged.
 */
package ai;

import app.empire.Empire;
import app.fleet.ai.ShipTaskPlanner;
import geometry.RandomUtil;
import app.settings.SettingsStore;
import tech2.Tech;
import tech2.BuildList;
import tech2.TechResearchRule;
import tech2.TechType;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ResearchChooser {
    private final Empire empire;

    public ResearchChooser(Empire empire) {
        this.empire = empire;
    }

    public final void chooseProduction() {
        // With one random tech per level, pick any currently available tech at random.
        if (this.empire.canChooseResearch() && SettingsStore.INSTANCE.getTechProgressionType() == TechResearchRule.ALLOW_ONLY_ONE_RANDOM_TECH_PER_LEVEL) {
            Iterable<TechType> techTypes = this.empire.getTech().getTechTypes();
            List<TechType> available = new ArrayList<>();

            for (TechType techType : techTypes) {

                if (this.empire.getTech().getTech(techType).isAvailable()) {
                    available.add(techType);

                }
            }

            if (available.isEmpty()) {

                return;
            }

            this.empire.setCurrentResearch(available.get(RandomUtil.nextInt(available.size())));

            return;
        }
        // Once STAR_BASE is being researched, it is kept regardless of the other checks.
        if (this.empire.getTech().getCurrentTechId() == TechType.STAR_BASE) {

            return;
        } else if (!this.empire.getTech().hasTech(TechType.STAR_BASE) && (!this.empire.getOpponents().isEmpty())) {

            this.empire.setCurrentResearch(TechType.STAR_BASE);
            return;
        } else if (this.empire.getTech().getCurrentTechId() == TechType.NONE || this.empire.getTech().getCurrentTechId() == TechType.MINIATURIZATION) {
            List<TechType> availableTechs = this.empire.getTech().getAvailableTechs();
            if (availableTechs.isEmpty()) {

                this.empire.setCurrentResearch(TechType.MINIATURIZATION);
                return;
            } else if (availableTechs.contains(TechType.AUTOMATED_FACTORY) && !this.empire.getTech().hasTech(TechType.AUTOMATED_FACTORY)) {

                this.empire.setCurrentResearch(TechType.AUTOMATED_FACTORY);
                return;
            } else if (!this.empire.getTech().hasTech(TechType.CLONING_CENTER)) {

                this.empire.setCurrentResearch(TechType.CLONING_CENTER);
                return;
            }

            // This random pick is set first and stays only if no override below replaces it.
            this.empire.setCurrentResearch(availableTechs.get(RandomUtil.nextInt(availableTechs.size())));
            // rollPercent(66) gates the ship-tech override for research-focused empires. The
            // expansionist branch is checked only when that gate fails.
            if (this.empire.isResearchFocused() && RandomUtil.rollPercent(66)) {
                // Prefer ship weapon, armor or shield techs; the last match in the list wins.
                for (TechType techType : availableTechs) {
                    Tech techInfo = this.empire.getTech().getTech(techType);
                    if (CollectionsKt.listOf(new BuildList[]{BuildList.SHIP_WEAPON, BuildList.SHIP_ARMOR, BuildList.SHIP_SHIELD}).contains(techInfo.getBuildList())) {
                        this.empire.setCurrentResearch(techType);
                    }
                }
            } else if (this.empire.isExpansionist()) {
                // An asteroid mining outpost comes first when ShipTaskPlanner has other targets
                // and the empire lacks one.
                if (!this.empire.hasStructure(TechType.ASTEROID_MINING_OUTPOST) && ShipTaskPlanner.INSTANCE.getOtherTargets().size() != 0) {

                    this.empire.setCurrentResearch(TechType.ASTEROID_MINING_OUTPOST);

                    return;
                }
                // Power techs are sought only when range is not 1000 and no colonize targets
                // remain. The first one in the order below that is available and not yet held is
                // chosen.
                if (this.empire.getTech().getRange() != 1000 && ShipTaskPlanner.INSTANCE.getColonizeTargets().size() == 0) {
                    if (!this.empire.hasStructure(TechType.ZERO_POINT_ENERGY) && this.empire.getTech().getTech(TechType.ZERO_POINT_ENERGY).isAvailable()) {

                        this.empire.setCurrentResearch(TechType.ZERO_POINT_ENERGY);

                        return;
                    } else if (!this.empire.hasStructure(TechType.ANTIMATTER_REACTOR) && this.empire.getTech().getTech(TechType.ANTIMATTER_REACTOR).isAvailable()) {

                        this.empire.setCurrentResearch(TechType.ANTIMATTER_REACTOR);

                        return;
                    } else if (!this.empire.hasStructure(TechType.QUANTUM_GENERATOR) && this.empire.getTech().getTech(TechType.QUANTUM_GENERATOR).isAvailable()) {

                        this.empire.setCurrentResearch(TechType.QUANTUM_GENERATOR);

                        return;
                    } else if (!this.empire.hasStructure(TechType.FUSION_REACTOR) && this.empire.getTech().getTech(TechType.FUSION_REACTOR).isAvailable()) {

                        this.empire.setCurrentResearch(TechType.FUSION_REACTOR);

                        return;
                    }
                }
            }
        }
    }
}
