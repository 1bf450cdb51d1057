package model

import app.core.Localization
import app.empire.EmpireRegistry
import geometry.RandomUtil
import java.util.UUID
import model.Status2 as Status

object GovernorManager {
    private val governorsById = mutableMapOf<String, Governor>()

    fun addGovernor(governor: Governor) {
        governorsById[governor.id] = governor
    }

    /**
     * If governorId is unknown, nothing is unassigned or assigned. A governor already on this
     * colony is unassigned and then reassigned, which resets its xp.
     */
    fun assignGovernor(governorId: String, systemId: Int) {
        // Free the slot: unassign whoever already governs this colony on the same planet
        governorsById
            .filter { governorsById[governorId]?.let { gov -> it.value.empireId == gov.empireId && it.value.systemId == systemId } ?: false }
            .forEach { (_, value) -> unassignGovernor(value.id) }

        // Assigning always resets xp to 0, even for a governor that was already assigned.
        governorsById[governorId]?.let { gov ->
            gov.status = Status.ASSIGNED
            gov.experience = 0
            gov.systemId = systemId
        }
    }

    fun clear() {
        governorsById.clear()
    }

    fun createGovernor(empireId: Int): Governor {
        val type = GovernorClass.entries.random(RandomUtil.random)
        // The weights add up to 100, so they read as percentages: LEGENDARY comes up 5 times in
        // 100.
        val rarity = RandomUtil.weightedRandom(
            mapOf(
                Rarity.COMMON to 30,
                Rarity.UNCOMMON to 30,
                Rarity.RARE to 25,
                Rarity.EPIC to 10,
                Rarity.LEGENDARY to 5
            )
        ) as Rarity
        // The governor starts PENDING with systemId -1, meaning no system. It is registered
        // here, so it is stored even if it is never hired.
        val id = UUID.randomUUID().toString()
        val name = run {
            val first = Localization.getStrings().get("name_" + RandomUtil.nextInt(100))
            val last = Localization.getStrings().get("name_" + RandomUtil.nextInt(100))
            "$first $last"
        }
        var skills = buildSkills(type, rarity)
        val status = Status.PENDING
        val effi = when (rarity) {
            Rarity.COMMON -> 5
            Rarity.UNCOMMON -> 10
            Rarity.RARE -> 15
            Rarity.EPIC -> 20
            Rarity.LEGENDARY -> 25
        }
        val cost = when (rarity) {
            Rarity.COMMON -> 200
            Rarity.UNCOMMON -> 450
            Rarity.RARE -> 750
            Rarity.EPIC -> 1100
            Rarity.LEGENDARY -> 1500
        }
        val governor =
            Governor(id, name, type, rarity, status, empireId, -1, skills, cost, effi, 10)
        governorsById[id] = governor
        return governor
    }

    private fun buildSkills(type: GovernorClass, rarity: Rarity): MutableList<Bonus> {
        // Number of skills depends on rarity
        val numSkills = rarity.ordinal + 1

        // Assign base skills first
        val skills = mutableListOf<EffectType>()
        // With ordinal + 1 skills, COMMON gets 1 and LEGENDARY gets 5 if Rarity is declared in
        // that order. Slots beyond the class's own skillTypes are drawn at random and may repeat a
        // type.
        for (i in 0 until numSkills) {
            val skill = if (i < type.skillTypes.size) {
                type.skillTypes[i]
            } else {
                EffectType.entries.random(RandomUtil.random)
            }
            skills.add(skill)
        }

        // Convert to Bonus with weight
        return skills.map { s -> Bonus(getSkillWeight(s), s) }.toMutableList()
    }

    // Random bonus amount for a skill type: flat values or percentages depending on the type
    private fun getSkillWeight(s: EffectType): Float {
        return when (s) {
            EffectType.FOOD_PER_TURN -> listOf(5f, 10f, 15f, 20f).random(RandomUtil.random)
            EffectType.FOOD_PERCENT -> listOf(0.1f, 0.15f, 0.2f, 0.25f).random(RandomUtil.random)
            EffectType.PRODUCTION_PER_TURN -> listOf(5f, 10f, 15f, 20f).random(RandomUtil.random)
            EffectType.PRODUCTION_PERCENT -> listOf(0.1f, 0.15f, 0.2f, 0.25f).random(RandomUtil.random)
            EffectType.SCIENCE_PER_TURN -> listOf(5f, 10f, 15f, 20f).random(RandomUtil.random)
            EffectType.SCIENCE_PERCENT -> listOf(0.1f, 0.15f, 0.2f, 0.25f).random(RandomUtil.random)
            EffectType.HAPPINESS -> listOf(0.1f, 0.15f, 0.2f, 0.25f).random(RandomUtil.random)
            EffectType.POP_GROWTH -> listOf(0.1f, 0.15f, 0.2f, 0.25f).random(RandomUtil.random)
            EffectType.CREDITS_PER_TURN -> listOf(5f, 10f, 15f, 20f).random(RandomUtil.random)
            EffectType.CREDITS_PERCENT -> listOf(0.1f, 0.15f, 0.2f, 0.25f).random(RandomUtil.random)
            EffectType.GROUND_COMBAT -> listOf(5f, 10f, 15f, 25f).random(RandomUtil.random)
            EffectType.COMMAND_POINTS -> listOf(2f, 4f, 6f, 8f).random(RandomUtil.random)
            EffectType.ASTEROID_BELT_BONUS -> listOf(0.1f, 0.15f, 0.2f, 0.25f).random(RandomUtil.random)
            EffectType.GAS_GIANT_BONUS -> listOf(0.1f, 0.15f, 0.2f, 0.25f).random(RandomUtil.random)
            EffectType.INF_PER_COLONY -> listOf(2f, 3f, 4f, 5f).random(RandomUtil.random)
            // This type always gets a weight of 0, unlike every other type.
            EffectType.PREVENT_BLOCKADE -> 0.0f
        }
    }

    /**
     * Returns a copy of the values, so later adds or removes do not change it.
     */
    fun getAllGovernors(): List<Governor> {
        return governorsById.values.toList()
    }

    /** The same copy as getAllGovernors, in property form (the save exporter). */
    val governors: List<Governor> get() = getAllGovernors()

    fun findGovernor(empireId: Int, systemId: Int): Governor? {
        // Returns the first match only. Calling it with systemId -1 matches unassigned
        // governors.
        return governorsById.filterValues { it.empireId == empireId && it.systemId == systemId }.values.firstOrNull()
    }

    fun getGovernor(governorID: String): Governor {
        // Throws NullPointerException when the id is not registered.
        return governorsById[governorID]!!
    }

    /** The empire's governors on offer for hire and those it has hired; not the pending ones. */
    fun getGovernors(empireId: Int): List<Governor> {
        return governorsById.filterValues { it.empireId == empireId && it.status != Status.PENDING }.values.toList()
    }

    fun hireGovernor(empireId: Int): Governor {
        // Reuse a pending governor of this planet, otherwise create a new one
        var governor = governorsById.filterValues { it.empireId == empireId && it.status == Status.PENDING }.entries.firstOrNull()?.value
        // createGovernor has already stored the new governor in the map.
        if (governor == null) governor = createGovernor(empireId)
        governor.status = Status.FOR_HIRE
        return governor
    }

    fun pickNewSkill(governor: Governor): Bonus {
        val usedTypes = governor.skills.map { it.type }
        val possible = EffectType.entries.filter { it !in usedTypes }
        // Throws NoSuchElementException once the governor has every EffectType.
        val newTypeRaw = possible.random(RandomUtil.random)
        return Bonus(getSkillWeight(newTypeRaw), newTypeRaw)
    }

    fun hireGovernor(governorId: String) {
        val gov = governorsById[governorId]!!
        val empire = EmpireRegistry.empires[gov.empireId]
        // Hiring charges the empire the governor's cost. It throws if the id is unknown.
        empire.setCredits(empire.credits - gov.cost)
        gov.status = Status.UNASSIGNED
    }

    /** A governor for hire or without a system is let go. */
    fun dismissGovernor(governorId: String) {
        removeGovernor(governorId)
    }

    fun removeGovernor(governorId: String) {
        governorsById.remove(governorId)
    }

    fun unassignGovernor(governorId: String) {
        governorsById[governorId]?.let {
            it.status = Status.UNASSIGNED
            it.systemId = -1
        }
    }
}
