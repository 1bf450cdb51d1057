package com.garvavio.uciana.ships

import app.core.Localization

/**
 * The hull of a ship. The ships table saves the ordinal (RowMappers reads `ShipType.entries[type]`),
 * so new constants go at the end.
 *
 * [id] is the ship's place in the per-type tables: the eight fleet types have ids 0 to 7 (ship
 * counts by id, FleetManager.getCountsById, keyboard/ShipSelectPanel, FleetMaintenanceTutorial);
 * ShipSlotLayouts and ShipTables take the combat hulls as ids 4 to 7, the others as their own
 * layout index. Stations (defences that a colony's buildings put into a battle) and moving weapons
 * (torpedoes and spacial charges in flight, ShipWeapon) come after them.
 *
 * [commandPointCost]: what one ship of the type takes from the empire's command points
 * (FleetManager.getCommandPoints, FleetMaintenanceTutorial); only warships take any. [selectScreenSize]: the size of the
 * ship picture on the ship and production panels. [scale]: share of the 150-pixel portrait box
 * the picture fills (ShipSelectPanel). [hullPoints]: hull points with the basic armour; better
 * armour raises them (Ship). [baseCost]: production cost of the bare hull, before its parts.
 */
enum class ShipType(
    val id: Int,
    val commandPointCost: Int,
    val selectScreenSize: Int,
    val scale: Float,
    val hullPoints: Int,
    val baseCost: Int,
) {
    SCOUT(0, 0, 60, 0.5f, 10, 20),
    COLONY(1, 0, 80, 0.6f, 20, 60),
    CONSTRUCTION(2, 0, 80, 0.6f, 20, 50),
    TRANSPORT(3, 0, 80, 0.6f, 20, 40),
    DESTROYER(4, 2, 90, 0.7f, 30, 40),
    CRUISER(5, 3, 110, 0.8f, 60, 80),
    BATTLESHIP(6, 4, 130, 0.9f, 100, 150),
    DREADNOUGHT(7, 6, 150, 1.0f, 150, 250),
    STAR_BASE(8, 0, 150, 1.0f, 200, 0),
    TORPEDO_TURRET(9, 0, 100, 0.7f, 50, 0),
    TORPEDO(10, 0, 40, 0.3f, 1, 0),
    SPACIAL_CHARGE(11, 0, 40, 0.3f, 1, 0);

    /** Destroyers to dreadnoughts: the hulls built from a design with armour, shields and weapons. */
    val isCombatShip: Boolean
        get() = this == DESTROYER || this == CRUISER || this == BATTLESHIP || this == DREADNOUGHT

    /** Star bases and torpedo turrets: a colony's defences, drawn as a turret and never moving. */
    val isStation: Boolean
        get() = this == STAR_BASE || this == TORPEDO_TURRET

    /** Torpedoes and spacial charges: weapons that cross the battle board as ships (ShipWeapon). */
    val isMovingWeapons: Boolean
        get() = this == TORPEDO || this == SPACIAL_CHARGE

    /**
     * The picture of this type among an empire's ship pictures. Every ship style (0 to 6) has nine:
     * the four non-combat types by id, then five combat pictures, of which a combat hull shows the
     * one its design index picks (Ship.combatLayouts). Styles 8 and 9 (the Ascended and the
     * orbital batteries) have a single picture. ShipPlacement reads the same grid (row = style,
     * column = picture).
     */
    fun getIcon(empireId: Int, variant: Int): Int = when {
        empireId == 8 || empireId == 9 -> 0
        isCombatShip -> 4 + Ship.combatLayouts[id - 4][variant]
        else -> id
    }

    /** The class name of this type in ship style [style] (ships bundle `ship_<type>_<style>`). */
    fun getString(style: Int): String =
        Localization.getShipsBundle().get("ship_" + name.lowercase() + "_" + style)

    /** What the type is for, shown for ships without a design (ships bundle `ship_<type>_description`). */
    val description: String
        get() = Localization.getShipsBundle().get("ship_" + name.lowercase() + "_description")

    companion object Info {
        /** The type with the given [id]; throws for an id no type has. */
        @JvmStatic
        fun fromIndex(id: Int): ShipType = entries.first { it.id == id }
    }
}
