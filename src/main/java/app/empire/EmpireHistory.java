/*
 * Keeps nine per-turn statistic series for one empire, each a map from turn number to value.
 * recordEmpire samples the empire, plus its fleet command points, under the current game turn.
 * getStatMap gathers every series under its HistoryStat id so a chart can select one by stat. The
 * getters return the live maps, so changes made by callers alter the stored history.
 */
package app.empire;

import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.ships.FleetManager;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EmpireHistory {
    /**
     * Number lets counts and other numeric stats share one map type. Iteration order is that of
     * the map supplied; with the no-argument constructor it is insertion order, so turns come out
     * in the order they were recorded.
     */
    private final Map<Integer, Number> coloniesCountHistory;
    private final Map<Integer, Number> commandPointUsageHistory;
    private final Map<Integer, Number> creditsPerTurnHistory;
    private final Map<Integer, Number> foodHistory;
    private final Map<Integer, Number> populationHistory;
    private final Map<Integer, Number> productionHistory;
    private final Map<Integer, Number> scienceHistory;
    private final Map<Integer, Number> systemsCountHistory;
    private final Map<Integer, Number> techHistory;

    /**
     * Starts with nine empty insertion-ordered series.
     */
    public EmpireHistory() {
        this(new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap());
    }

    /**
     * The maps are stored as given, not copied. The argument order differs from the field
     * declaration order, so pass them as named here. Any null map throws NullPointerException
     * before anything is stored.
     */
    public EmpireHistory(Map<Integer, Number> populationHistory, Map<Integer, Number> coloniesCountHistory, Map<Integer, Number> systemsCountHistory, Map<Integer, Number> commandPointUsageHistory, Map<Integer, Number> foodHistory, Map<Integer, Number> productionHistory, Map<Integer, Number> scienceHistory, Map<Integer, Number> techHistory, Map<Integer, Number> creditsPerTurnHistory) {
        Intrinsics.checkNotNullParameter(populationHistory, "populationHistory");
        Intrinsics.checkNotNullParameter(coloniesCountHistory, "coloniesCountHistory");
        Intrinsics.checkNotNullParameter(systemsCountHistory, "systemsCountHistory");
        Intrinsics.checkNotNullParameter(commandPointUsageHistory, "commandPointUsageHistory");
        Intrinsics.checkNotNullParameter(foodHistory, "foodHistory");
        Intrinsics.checkNotNullParameter(productionHistory, "productionHistory");
        Intrinsics.checkNotNullParameter(scienceHistory, "scienceHistory");
        Intrinsics.checkNotNullParameter(techHistory, "techHistory");
        Intrinsics.checkNotNullParameter(creditsPerTurnHistory, "creditsPerTurnHistory");
        this.populationHistory = populationHistory;
        this.coloniesCountHistory = coloniesCountHistory;
        this.systemsCountHistory = systemsCountHistory;
        this.commandPointUsageHistory = commandPointUsageHistory;
        this.foodHistory = foodHistory;
        this.productionHistory = productionHistory;
        this.scienceHistory = scienceHistory;
        this.techHistory = techHistory;
        this.creditsPerTurnHistory = creditsPerTurnHistory;
    }

    public final Map<Integer, Number> getColoniesCountHistory() {
        return this.coloniesCountHistory;
    }

    public final Map<Integer, Number> getCommandPointUsageHistory() {
        return this.commandPointUsageHistory;
    }

    public final Map<Integer, Number> getCreditsPerTurnHistory() {
        return this.creditsPerTurnHistory;
    }

    public final Map<Integer, Number> getFoodHistory() {
        return this.foodHistory;
    }

    public final Map<Integer, Number> getPopulationHistory() {
        return this.populationHistory;
    }

    public final Map<Integer, Number> getProductionHistory() {
        return this.productionHistory;
    }

    public final Map<Integer, Number> getScienceHistory() {
        return this.scienceHistory;
    }

    /**
     * Builds a new outer map on each call but fills it with the same series objects, in id order 0
     * to 8. For example, getStatMap().get(4) is the food series itself.
     */
    public final Map<Integer, Map<Integer, Number>> getStatMap() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(Integer.valueOf(HistoryStat.STAT_POP.getId()), this.populationHistory);
        linkedHashMap.put(Integer.valueOf(HistoryStat.STAT_COLONIES.getId()), this.coloniesCountHistory);
        linkedHashMap.put(Integer.valueOf(HistoryStat.STAT_SYSTEMS.getId()), this.systemsCountHistory);
        linkedHashMap.put(Integer.valueOf(HistoryStat.STAT_COMMAND_POINTS.getId()), this.commandPointUsageHistory);
        linkedHashMap.put(Integer.valueOf(HistoryStat.STAT_FOOD.getId()), this.foodHistory);
        linkedHashMap.put(Integer.valueOf(HistoryStat.STAT_PRODUCTION.getId()), this.productionHistory);
        linkedHashMap.put(Integer.valueOf(HistoryStat.STAT_SCIENCE.getId()), this.scienceHistory);
        linkedHashMap.put(Integer.valueOf(HistoryStat.STAT_TECH.getId()), this.techHistory);
        linkedHashMap.put(Integer.valueOf(HistoryStat.STAT_CREDITS_TURN.getId()), this.creditsPerTurnHistory);
        return linkedHashMap;
    }

    public final Map<Integer, Number> getSystemsCountHistory() {
        return this.systemsCountHistory;
    }

    public final Map<Integer, Number> getTechHistory() {
        return this.techHistory;
    }

    /**
     * Every stat is written under the same key from the turn counter, so a second call with an
     * unchanged key overwrites all nine entries instead of adding new ones.
     */
    public final void recordEmpire(Empire empire) {
        Intrinsics.checkNotNullParameter(empire, "empire");
        Map map = this.populationHistory;
        // The turn is read from the game companion for each stat. Command points come from the
        // fleet manager by empire id, not from the empire object.
        UcianaGame.Companion companion = UcianaGame.Companion;
        map.put(Integer.valueOf(companion.getTurn()), empire.getPopulation());
        // Colony and system counts are stored as list sizes.
        this.coloniesCountHistory.put(Integer.valueOf(companion.getTurn()), empire.getColonies().size());
        this.systemsCountHistory.put(Integer.valueOf(companion.getTurn()), empire.getSystems().size());
        this.commandPointUsageHistory.put(Integer.valueOf(companion.getTurn()), FleetManager.instance.getCommandPoints(empire.getId()));
        this.foodHistory.put(Integer.valueOf(companion.getTurn()), empire.getFood());
        this.productionHistory.put(Integer.valueOf(companion.getTurn()), empire.getProduction());
        this.scienceHistory.put(Integer.valueOf(companion.getTurn()), empire.getScience());
        // Tech history stores how many technologies have been researched.
        this.techHistory.put(Integer.valueOf(companion.getTurn()), empire.getTechnology().getResearchedCount());
        this.creditsPerTurnHistory.put(Integer.valueOf(companion.getTurn()), empire.getCreditsPerTurn());
    }
}
