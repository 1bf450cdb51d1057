package tech2

import app.empire.PlayerType
import app.settings.SettingsStore
import com.garvavio.uciana.UcianaGame
import geometry.RandomUtil

/**
 * One empire's research: its own TechCatalog (every Tech of the tree, holding this empire's
 * state of it), the tech being researched, and the rules that decide what can be researched next
 * and what it costs.
 *
 * Saved in three tables: `tech` ([progress], research points put into each tech), `technologies`
 * (Tech.research, completions of each tech) and `allowed_random_tech` ([allowedRandomTech]); the
 * current tech is the empires row's currentTechID.
 *
 * @param progress research points by tech, as saved in the `tech` table
 * @param research completions by tech ordinal, as saved in the `technologies` table
 */
class TechLink(
    progress: Map<TechType, Int>,
    research: Map<Int, Int>,
    val empireId: Int,
    /** AI empires pay research costs scaled by the difficulty. */
    var playerType: PlayerType,
) {
    val catalog = TechCatalog(this)

    init {
        for (tech in techs()) {
            tech.progress = progress[tech.type] ?: 0
            tech.research = research[tech.type.ordinal] ?: 0
        }
    }

    /** The tech being researched; NONE when nothing is. */
    var currentTechId: TechType = TechType.NONE

    val currentResearch: Tech
        get() = getTech(currentTechId)

    /** Research points put into each tech (the `tech` table). */
    val progress: Map<TechType, Int>
        get() = techs().associate { it.type to it.progress }

    /**
     * The techs drawn for ALLOW_ONLY_ONE_RANDOM_TECH_PER_LEVEL, one per category and level (the
     * `allowed_random_tech` table). Drawn at the first need when the list is empty.
     */
    var allowedRandomTech: List<TechType>
        get() = techs().filter { it.isAllowed }.map { it.type }
        set(value) {
            for (tech in techs()) {
                tech.isAllowed = tech.type in value
            }
        }

    /** Every tech of the tree, in catalog order. */
    val techTypes: List<TechType>
        get() = techs().map { it.type }

    /** The techs that can be researched now, in catalog order. */
    val availableTechs: List<TechType>
        get() = techs().filter { isAvailable(it) }.map { it.type }

    /** The techs of the tree completed at least once, in catalog order. */
    val researchedTechs: List<TechType>
        get() = researchable().filter { it.isResearched }.map { it.type }

    val researchedCount: Int
        get() = researchable().count { it.isResearched }

    /** Fleet speed: the best FASTER_THEN_LIGHT_DRIVE researched, else [BASE_SPEED]. */
    val speed: Int
        get() = bestValue(BuildList.FASTER_THEN_LIGHT_DRIVE, BASE_SPEED)

    /** Reach from friendly systems: the best POWER_CORE researched (1000 = unlimited), else [BASE_RANGE]. */
    val range: Int
        get() = bestValue(BuildList.POWER_CORE, BASE_RANGE)

    fun getTech(type: TechType): Tech = catalog.getTech(type)

    fun hasTech(type: TechType): Boolean = getTech(type).isResearched

    /**
     * Completes a tech (researched, traded or captured) and clears its points. A tech already
     * completed stays so, except MINIATURIZATION, which is researched once nothing else is left and
     * counts every completion. When it was the tech being researched, nothing is researched any
     * more (TurnProcessor's auto research then picks the next one).
     */
    fun addTech(type: TechType) {
        val tech = getTech(type)
        if (!tech.isResearched || type == TechType.MINIATURIZATION) {
            tech.research++
        }
        tech.progress = 0
        if (currentTechId == type) {
            currentTechId = TechType.NONE
        }
    }

    /**
     * Whether [tech] can be researched now. Only the techs of the tree count (not NONE,
     * MINIATURIZATION, BLANK or the level headers), and a tech is researched once. Level 1 of
     * each category is always open; above it, the game's progression rule decides:
     * ONE_TECH_REQUIRED_PER_LEVEL, one tech of the level below researched;
     * ALL_TECH_REQUIRED_PER_LEVEL, every tech of the level below researched;
     * ALLOW_ONLY_ONE_TECH_PER_LEVEL, as the first, and no other tech of its own level researched;
     * ALLOW_ONLY_ONE_RANDOM_TECH_PER_LEVEL, as the third, and the tech drawn for its level.
     */
    fun isAvailable(tech: Tech): Boolean {
        if (tech.buildList == BuildList.NONE || tech.isResearched) {
            return false
        }
        val sameCategory = researchable().filter { it.category == tech.category }
        val below = sameCategory.filter { it.level == tech.level - 1 }
        val oneBelow = tech.level <= 1 || below.any { it.isResearched }
        val noneOfLevel = sameCategory.none { it.level == tech.level && it.isResearched }
        return when (SettingsStore.INSTANCE.techProgressionType) {
            TechResearchRule.ONE_TECH_REQUIRED_PER_LEVEL -> oneBelow
            TechResearchRule.ALL_TECH_REQUIRED_PER_LEVEL -> tech.level <= 1 || below.all { it.isResearched }
            TechResearchRule.ALLOW_ONLY_ONE_TECH_PER_LEVEL -> oneBelow && noneOfLevel
            TechResearchRule.ALLOW_ONLY_ONE_RANDOM_TECH_PER_LEVEL -> {
                if (allowedRandomTech.isEmpty()) {
                    drawRandomTechs()
                }
                tech.isAllowed && oneBelow && noneOfLevel
            }
        }
    }

    /**
     * Research points [tech] takes: [LEVEL_COSTS] by its level (MINIATURIZATION, at level 0, costs
     * as much as the top level), halved under ALL_TECH_REQUIRED_PER_LEVEL since every tech of a
     * level must then be researched, and scaled by the difficulty's researchCostModifier for AI
     * empires.
     */
    fun getCost(tech: Tech): Int {
        val level = if (tech.level in 1..LEVEL_COSTS.size) tech.level else LEVEL_COSTS.size
        var cost = LEVEL_COSTS[level - 1].toFloat()
        if (SettingsStore.INSTANCE.techProgressionType == TechResearchRule.ALL_TECH_REQUIRED_PER_LEVEL) {
            cost /= 2
        }
        if (playerType == PlayerType.AI) {
            cost *= UcianaGame.difficulty.researchCostModifier
        }
        return cost.toInt()
    }

    private fun techs(): Collection<Tech> = catalog.techs.values.filterIsInstance<Tech>()

    private fun researchable(): List<Tech> = techs().filter { it.buildList != BuildList.NONE }

    private fun bestValue(buildList: BuildList, base: Int): Int =
        researchable().filter { it.buildList == buildList && it.isResearched }.maxOfOrNull { it.value } ?: base

    /** One tech drawn at random for every category and level of the tree. */
    private fun drawRandomTechs() {
        val drawn = researchable()
            .groupBy { it.category to it.level }
            .values
            .map { it.random(RandomUtil.random).type }
        allowedRandomTech = drawn
    }

    companion object {
        /** Research points of a tech by level, 1 to 8. */
        private val LEVEL_COSTS = intArrayOf(80, 160, 300, 500, 800, 1200, 1800, 2600)

        /** Fleet speed before any FASTER_THEN_LIGHT_DRIVE (warp drive gives 4). */
        private const val BASE_SPEED = 3

        /** Range before any POWER_CORE (the fusion reactor gives 15). */
        private const val BASE_RANGE = 10
    }
}
