package com.garvavio.uciana.planets

import app.core.Localization
import com.badlogic.gdx.graphics.Color

/**
 * Planet climates. The planets table stores the ordinal in "climate" and "terraformedClimate",
 * so the order is fixed. The ordinary climates come first, poorest to best; the special ones
 * (ruined, polluted, ring, sentient worlds) and GAS_GIANT follow.
 *
 * @property infoIconIndex index of the climate icon in Assets' info icons
 * @property populationLimitModifier share of the size's base population this climate supports
 * @property foodPerFarmer food one farmer grows; 0 means the planet cannot be farmed
 * @property researchBonus extra science per scientist
 * @property populationGrowthModifier growth rate, 1 being the normal rate
 * @property maintenanceCostModifier building maintenance multiplier, 1 being the normal cost
 * @property defenseBonus defence added to a colony here
 * @property imageCount number of surface images this climate has
 */
enum class Climate(
    val infoIconIndex: Int,
    val populationLimitModifier: Float,
    val foodPerFarmer: Float,
    val researchBonus: Int,
    val populationGrowthModifier: Float,
    val maintenanceCostModifier: Float,
    val defenseBonus: Int,
    private val imageCount: Int,
    private val atmosphere: List<Color>,
) {
    MOLTEN(13, 0.25f, 0f, 0, 0.8f, 1.25f, 2, 3, listOf(Color(1f, 0.45f, 0.2f, 1f))),
    SUPER_ACIDIC(14, 0.25f, 0f, 1, 0.8f, 1.25f, 0, 3, listOf(Color(0.75f, 0.95f, 0.2f, 1f))),
    METALLIC(15, 0.3f, 0f, 1, 0.85f, 1.1f, 1, 3, listOf(Color(0.7f, 0.7f, 0.75f, 1f))),
    VOLCANIC(16, 0.3f, 0f, 0, 0.85f, 1.2f, 1, 3, listOf(Color(0.9f, 0.3f, 0.15f, 1f))),
    METHANE(17, 0.35f, 0.5f, 0, 0.9f, 1.1f, 0, 3, listOf(Color(0.55f, 0.75f, 0.95f, 1f))),
    PLAGUE(18, 0.35f, 0.5f, 0, 0.7f, 1.1f, 0, 3, listOf(Color(0.6f, 0.8f, 0.4f, 1f))),
    APHOTIC(19, 0.4f, 0.5f, 1, 0.9f, 1.0f, 0, 3, listOf(Color(0.3f, 0.3f, 0.5f, 1f))),
    STAGNANT(20, 0.45f, 1f, 0, 0.9f, 1.0f, 0, 3, listOf(Color(0.55f, 0.6f, 0.45f, 1f))),
    BOG(21, 0.55f, 1.5f, 0, 1.0f, 1.0f, 0, 3, listOf(Color(0.45f, 0.55f, 0.35f, 1f))),
    BORALE(22, 0.6f, 1.5f, 0, 1.0f, 1.0f, 0, 3, listOf(Color(0.8f, 0.9f, 1f, 1f))),
    TROPICAL_OCEAN(23, 0.8f, 2.5f, 0, 1.1f, 1.0f, 0, 3, listOf(Color(0.3f, 0.55f, 1f, 1f))),
    PLAINS(24, 0.85f, 3f, 0, 1.15f, 1.0f, 0, 3, listOf(Color(0.45f, 0.7f, 1f, 1f))),
    GARDEN(25, 0.95f, 3.5f, 0, 1.2f, 1.0f, 0, 3, listOf(Color(0.5f, 0.9f, 0.7f, 1f))),
    GAIA(26, 1.0f, 4f, 0, 1.25f, 1.0f, 0, 3, listOf(Color(0.5f, 1f, 0.6f, 1f))),
    BROKEN(27, 0.3f, 0f, 2, 0.9f, 1.25f, 0, 1, listOf(Color(0.6f, 0.5f, 0.4f, 1f))),
    POLLUTED(28, 0.35f, 0.5f, 0, 0.8f, 1.5f, 0, 1, listOf(Color(0.6f, 0.7f, 0.3f, 1f))),
    RING(29, 0.4f, 1f, 0, 1.0f, 1.25f, 3, 1, listOf(Color(0.85f, 0.85f, 1f, 1f))),
    SENTIENT(30, 0.9f, 3f, 3, 1.1f, 1.0f, 1, 1, listOf(Color(0.8f, 0.5f, 1f, 1f))),
    GAS_GIANT(31, 0f, 0f, 0, 0f, 1.0f, 0, 4, listOf(
        Color(0.9f, 0.7f, 0.5f, 1f), Color(0.5f, 0.7f, 0.9f, 1f),
        Color(0.9f, 0.5f, 0.5f, 1f), Color(0.6f, 0.9f, 0.6f, 1f))),
    ;

    /** Key of this climate's textures in Assets. */
    val id: Int get() = ordinal

    /** Atmosphere tint per image level; gas giants pick one by level, other climates use the first. */
    val atmosphereColor: List<Color> get() = atmosphere

    val displayName: String
        get() = Localization.getPlanetsBundle()["climate_" + name.lowercase()]

    /** Surface image number (from 1) for a body's image level. */
    fun getImageIndex(level: Int): Int = Math.floorMod(level, imageCount) + 1
}
