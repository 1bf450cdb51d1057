package tech2

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * One entry of an empire's tech tree (TechCatalog builds one per TechType for each TechLink). The
 * texts, category, level, build list, value and icon are the tree's data; [research], [progress]
 * and [isAllowed] are the empire's state of this tech, saved through the TechLink.
 *
 * [value] is the strength of the tech's effect where it has one: the speed of a
 * FASTER_THEN_LIGHT_DRIVE, the range of a POWER_CORE (1000 = unlimited), the reach of a
 * SHIP_COMMUNICATION or COLONY_SCANNER tech, the bonus of a TROOP_IMPROVEMENT; 0 otherwise.
 * [imageIndex] is a ShipPart ordinal for ship parts, an index of the tech textures for RESOURCE and
 * PERK techs, and an IconType ordinal for the others (TechIcon).
 */
class Tech(
    val type: TechType,
    val buildList: BuildList,
    var name: String,
    var shortName: String,
    var description: String,
    val category: TechCategory,
    /**
     * How many times the empire has completed this tech (the `technologies` table); 0 = not yet.
     * Only MINIATURIZATION is completed more than once.
     */
    var research: Int,
    /** Research points put into this tech and not yet turned into a completion (the `tech` table). */
    var progress: Int,
    val level: Int,
    val value: Int,
    val imageIndex: Int,
    private val link: TechLink,
    /** Drawn as its level's one researchable tech under ALLOW_ONLY_ONE_RANDOM_TECH_PER_LEVEL. */
    var isAllowed: Boolean,
) {
    /**
     * The form TechCatalog calls: each set bit of [mask] (bit n = the argument at position n,
     * counted from 0 at the tech type) replaces that argument with its default: the name for the
     * short name, an empty description, 0 for the counters, the value and the icon, false for
     * [isAllowed].
     */
    constructor(
        type: TechType, buildList: BuildList, name: String, shortName: String?, description: String?,
        category: TechCategory, research: Int, progress: Int, level: Int, value: Int, imageIndex: Int,
        link: TechLink, isAllowed: Boolean, mask: Int, marker: DefaultConstructorMarker?,
    ) : this(
        type, buildList, name,
        if (mask and (1 shl 3) != 0 || shortName == null) name else shortName,
        if (mask and (1 shl 4) != 0 || description == null) "" else description,
        category,
        if (mask and (1 shl 6) != 0) 0 else research,
        if (mask and (1 shl 7) != 0) 0 else progress,
        if (mask and (1 shl 8) != 0) 0 else level,
        if (mask and (1 shl 9) != 0) 0 else value,
        if (mask and (1 shl 10) != 0) 0 else imageIndex,
        link,
        if (mask and (1 shl 12) != 0) false else isAllowed,
    )

    /** Completed at least once. */
    val isResearched: Boolean
        get() = research > 0

    /** Research points this tech takes for its empire (TechLink.getCost). */
    val cost: Int
        get() = link.getCost(this)

    /** Researchable now under the game's tech progression rule (TechLink.isAvailable). */
    val isAvailable: Boolean
        get() = link.isAvailable(this)

    /** A ship part: its icon is a ShipPart texture. */
    val isShipPart: Boolean
        get() = buildList == BuildList.SHIP_ARMOR || buildList == BuildList.SHIP_SHIELD ||
            buildList == BuildList.SHIP_WEAPON || buildList == BuildList.SHIP_TARGETING_COMPUTER ||
            buildList == BuildList.SHIP_SUBLIGHT_ENGINE || buildList == BuildList.SHIP_SPECIAL_COMPONENT

    /** A resource detection tech: its icon is a tech texture (a GovernorActions resource). */
    val isSpecial: Boolean
        get() = buildList == BuildList.RESOURCE

    /** A perk: its icon is a tech texture of its own (16, 17, 18). */
    val isUnique: Boolean
        get() = buildList == BuildList.PERK

    /** Adds research points; once they reach the cost, the tech is completed (TechLink.addTech). */
    fun addProgress(points: Int) {
        progress += points
        if (progress >= cost) {
            link.addTech(type)
        }
    }
}
