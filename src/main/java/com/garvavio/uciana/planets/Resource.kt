package com.garvavio.uciana.planets

import app.empire.EmpireRegistry
import geometry.RandomUtil
import tech2.TechType

/**
 * A planet's special resource. The resources table stores the ordinal ("resourceID"), and resource
 * icons are Assets' regions at ordinal - 1, so NONE (no icon) comes first and the order is fixed.
 *
 * @property detectionTech the tech an empire needs before it can see this resource, or null
 */
enum class Resource(val detectionTech: TechType?) {
    NONE(null),
    WHEAT(null),
    GOLD(null),
    SILVER(null),
    PLATINUM(null),
    COZIURIUM(TechType.COZIURIUM),
    ANTIMATTER(TechType.ANTIMATTER_DETECTION),
    LESCITE(TechType.LESCITE_DETECTION),
    ADVANCED_RUINS(null);

    /** Whether the empire can see this resource: always, or once it has the detection tech. */
    fun isVisible(empireId: Int): Boolean {
        val tech = detectionTech ?: return this != NONE
        return EmpireRegistry.getEmpire(empireId).hasTech(tech)
    }

    companion object {
        /** Resources an ordinary planet may carry. */
        private val ordinary = listOf(WHEAT, GOLD, SILVER, PLATINUM, COZIURIUM, ANTIMATTER, LESCITE)

        /**
         * The resources of a planet with natives: one or two ordinary resources, plus WHEAT when
         * the natives farm a fertile world (the planet's climate can be farmed).
         */
        fun pickNatives(climate: Climate, nativeClimate: Climate): MutableList<Resource> {
            val natives = ordinary.shuffled(RandomUtil.random()).take(1 + RandomUtil.nextInt(2)).toMutableList()
            if (climate.foodPerFarmer > 0 && nativeClimate.foodPerFarmer > 0 && WHEAT !in natives) natives.add(WHEAT)
            return natives
        }

        /** The resources of a newly generated ordinary planet: none, or one at a 30% chance. */
        fun random(): MutableList<Resource> =
            if (RandomUtil.chance(30)) mutableListOf(ordinary[RandomUtil.nextInt(ordinary.size)]) else mutableListOf()
    }
}
