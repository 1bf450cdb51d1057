package com.garvavio.uciana.starsystem

import app.empire.EmpireRegistry
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.colonies.ColonyManager
import com.garvavio.uciana.colonies.ColonyRecord
import com.garvavio.uciana.colonies.OutpostManager
import com.garvavio.uciana.planets.Resource
import com.garvavio.uciana.ui.scenes.SceneType
import galaxy.Galaxy

/**
 * One orbit of a star system, located by (systemId, orbit): a Planet, GasGiant, AsteroidBelt or
 * an empty orbit (SpecialObject). One row of the system_objects table.
 *
 * Ownership is not stored here: a colony (ColonyManager) or an outpost (OutpostManager) at
 * (systemId, orbit) owns the body. exploredValue and pinnedValue are bit sets over empire ids:
 * bit e of exploredValue is set once empire e has explored the body, bit e of pinnedValue once
 * empire e has claimed it.
 */
abstract class SystemObject(
    val systemId: Int,
    val orbit: Int,
    val type: BodyType2,
    var exploredValue: Int,
    var pinnedValue: Int,
) {
    val isPlanet: Boolean get() = type == BodyType2.PLANET
    val isGasGiant: Boolean get() = type == BodyType2.GAS_GIANT
    val isAsteroidBelt: Boolean get() = type == BodyType2.ASTEROID_BELT

    // Kotlin callers read some members as properties and others call them (isPlanet, bodyType,
    // ownerId, colony, isColonized); each call form has its own JVM name so Java sees one getter.
    @JvmName("isPlanetOf")
    fun isPlanet(): Boolean = isPlanet

    val bodyType: BodyType2 get() = type

    @JvmName("bodyTypeOf")
    fun getBodyType(): BodyType2 = type

    fun getOrbitId(): Int = orbit

    /** The body's slot in its system's views: its orbit. */
    val slot: Int get() = orbit

    val systemIndex: Int get() = systemId
    val planetIndex: Int get() = orbit

    /** A body's place as list screens remember it: x is the system, y the orbit. */
    fun getX(): Int = systemId

    fun getY(): Int = orbit

    val isBelt: Boolean get() = isAsteroidBelt

    /** This body as a planet; only for a body with isPlanet. */
    val planet: Planet get() = this as Planet

    /** This body as an asteroid belt; only for a body with isBelt. */
    val belt: AsteroidBelt get() = this as AsteroidBelt

    /** The system's name followed by the orbit's number, e.g. "Sol III". */
    fun getName(): String = Galaxy.systems[systemId].name + " " + ORBIT_NUMERALS[orbit]

    /** Resources of the body; only planets carry any. */
    open val resources: List<Resource> get() = emptyList()

    /** The resources empire [empireId] can see. */
    fun getResources(empireId: Int): List<Resource> = resources.filter { it.isVisible(empireId) }

    fun hasColony(): Boolean = ColonyManager.hasColony(systemId, orbit)

    /** The colony here; only when hasColony(). */
    val colony: Colony get() = ColonyManager.getColony(systemId, orbit)

    @JvmName("colonyOf")
    fun getColony(): Colony = colony

    fun hasOutpost(): Boolean = OutpostManager.hasOutpostAt(systemId, orbit)

    /** The outpost here; call only when hasOutpost(). Its index is the owning empire. */
    fun getOutpost(): ColonyRecord = OutpostManager.findOutpost(systemId, orbit)

    /** A colony or an outpost stands here. */
    val isColonized: Boolean get() = hasColony() || hasOutpost()

    @JvmName("isColonizedOf")
    fun isColonized(): Boolean = isColonized

    /** Owned means an empire's colony lives here. */
    open fun isOwned(): Boolean = hasColony()

    /**
     * The empire of the colony here, else of the outpost, else the lowest empire that claimed the
     * body, else -1. Setting it records a claim by that empire.
     */
    var ownerId: Int
        get() = when {
            hasColony() -> getColony().empireId
            hasOutpost() -> getOutpost().index
            pinnedValue != 0 -> Integer.numberOfTrailingZeros(pinnedValue)
            else -> -1
        }
        set(value) {
            pinnedValue = pinnedValue or (1 shl value)
        }

    @JvmName("ownerIdOf")
    fun getOwnerId(): Int = ownerId

    fun getEmpireId(): Int = ownerId

    fun hasOwner(): Boolean = ownerId >= 0

    fun isOwnedBy(empireId: Int): Boolean = isOwned() && ownerId == empireId

    /** A colony or outpost stands here, which an orbital battery in the system fights. */
    fun isHostile(): Boolean = isColonized()

    fun isClaimedBy(empireId: Int): Boolean =
        (isOwned() && ownerId == empireId) || (pinnedValue and (1 shl empireId)) != 0

    /** Free for [empireId]: nobody owns it, or that empire does. */
    fun isAvailableTo(empireId: Int): Boolean = !isOwned() || ownerId == empireId

    fun isPopulated(): Boolean = hasColony() && getColony().population > 0

    open fun isHabitable(): Boolean = false

    fun isUninhabitable(): Boolean = !isHabitable()

    open fun isDevastated(): Boolean = false

    /** An empty orbit has nothing to show or visit. */
    fun isHidden(): Boolean = type == BodyType2.NONE

    /** Marked by the galaxy view's status bar: someone owns or claimed it. */
    fun isHighlighted(): Boolean = ownerId >= 0

    /** It belongs to the empire whose turn it is. */
    fun isSelected(): Boolean = ownerId == EmpireRegistry.selectedIndex

    fun isExploredBy(empireId: Int): Boolean = (exploredValue and (1 shl empireId)) != 0

    fun setVisitedBy(empireId: Int) {
        exploredValue = exploredValue or (1 shl empireId)
    }

    /** The selected empire knows the system this body is in. */
    fun isDiscovered(): Boolean = EmpireRegistry.getSelectedEmpire().isSystemExplored(systemId)

    /** Sprite scale of a body of [sizeScale] in a scene: small on the map, full size on a planet's own screen. */
    protected fun sceneScale(sizeScale: Float, sceneType: SceneType): Float = sizeScale * when (sceneType) {
        SceneType.GALAXY -> 0.3f
        SceneType.SYSTEM, SceneType.GOVERNORS -> 0.5f
        else -> 1.0f
    }

    companion object {
        private val ORBIT_NUMERALS = listOf("I", "II", "III", "IV", "V", "VI", "VII", "VIII")
    }
}
