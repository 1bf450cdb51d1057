/*
 * Turns storage rows, keyed by column name, into records for games, morale, empires, diplomacy,
 * planets, governors and star systems. Every mapper sits in the companion object and reads only
 * the row it is passed, casting each value with as in the record constructor's parameter order. A
 * null in a column cast to a non-null type throws. Six planet columns read as Float? fall back to
 * 0 when null and are rounded with roundToInt, so 2.5 becomes 3 and 2.4 becomes 2, while defense
 * stays a Float.
 */
package app.rows

import com.garvavio.uciana.planets.PlanetSize
import com.garvavio.uciana.planets.PlanetSettings
import com.garvavio.uciana.ships.Fleet
import geometry.Point
import model.EffectType
import model.GovernorClass
import model.Rarity
import model.Status2
import app.settings.SettingKey
import kotlin.math.roundToInt

/**
 * Each mapper reads a row keyed by column name and casts each value. A missing column or a value
 * of another type throws, unless the mapper supplies a default.
 */
class RowMappers(private val source: StorageGateway) {
    /**
     * Because they sit in the companion, the mappers are called on the class itself and need no
     * StorageGateway.
     */
    companion object {
        /**
         * Arguments are positional, so their order must match the constructor's parameter order.
         */
        fun toGame(row: Map<String, Any?>): GameDetails = GameDetails(
            row[GameTable.ID_COLUMN] as String,
            row[GameTable.NAME_COLUMN] as String,
            row[GameTable.STORY_COLUMN] as String,
            row[GameTable.DIFFICULTY_COLUMN] as Int,
            row[GameTable.SIZE_COLUMN] as String,
            row[GameTable.CAMPAIGN_COLUMN] as String,
        )

        /**
         * Reads a MoraleTable row into a Performance. All thirteen columns are cast to Int, so a
         * Long, a Float or a null in any of them throws instead of being converted.
         */
        fun toMorale(row: Map<String, Any?>): Performance = Performance(
            row[MoraleTable.EMPIRE_ID_COLUMN] as Int,
            row[MoraleTable.YEAR_COLUMN] as Int,
            row[MoraleTable.SCORE_COLUMN] as Int,
            row[MoraleTable.POPULATION_COLUMN] as Int,
            row[MoraleTable.CLIMATE_COLUMN] as Int,
            row[MoraleTable.SHIPS_COLUMN] as Int,
            row[MoraleTable.RESEARCH_COLUMN] as Int,
            row[MoraleTable.TECHNOLOGIES_COLUMN] as Int,
            row[MoraleTable.GOVERNORS_COLUMN] as Int,
            row[MoraleTable.GUILDS_COLUMN] as Int,
            row[MoraleTable.BUILDINGS_COLUMN] as Int,
            row[MoraleTable.TREASURE_COLUMN] as Int,
            row[MoraleTable.DEBT_COLUMN] as Int,
        )

        /**
         * The type is lowercased before matching, so "Player" and "PLAYER" both map to PLAYER. Any
         * other text, including an unknown type, becomes PIRATE.
         */
        fun toShipRecord(row: Map<String, Any?>): ShipRecord = ShipRecord(
            row[EmpireTable.ID_COLUMN] as Int,
            when ((row[EmpireTable.TYPE_COLUMN] as String).lowercase()) {
                "player" -> EmpireType.PLAYER
                "native" -> EmpireType.NATIVE
                else -> EmpireType.PIRATE
            },
            row[EmpireTable.NAME_COLUMN] as String,
            row[EmpireTable.PRIMARY_COLUMN] as String,
            row[EmpireTable.SECONDARY_COLUMN] as String,
            row[EmpireTable.TAX_RATE_COLUMN] as Float,
            row[EmpireTable.SPENDING_RATE_COLUMN] as Float,
            row[EmpireTable.TREASURY_COLUMN] as Float,
            row[EmpireTable.SPIES_COLUMN] as Int,
            row[EmpireTable.AMBITION_COLUMN] as Int,
            row[EmpireTable.GREED_COLUMN] as Int,
            row[EmpireTable.SCIENCE_COLUMN] as Int,
            row[EmpireTable.NONAGGRESSION_COLUMN] as Int,
            row[EmpireTable.DIPLOMACY_COLUMN] as Int,
        )

        /**
         * Reads a DiplomacyTable row into a SystemTraitRecord of two empire ids and their value,
         * keeping the ids in stored order without swapping or sorting them.
         */
        fun toSystemTraitRecord(row: Map<String, Any?>): SystemTraitRecord = SystemTraitRecord(
            row[DiplomacyTable.EMPIRE_1_COLUMN] as Int,
            row[DiplomacyTable.EMPIRE_2_COLUMN] as Int,
            row[DiplomacyTable.VALUE_COLUMN] as Int,
        )

        /**
         * Enum columns store the ordinal. An index outside the entries throws.
         */
        fun toPlanetSnapshot(row: Map<String, Any?>): PlanetSnapshot = PlanetSnapshot(
            row[PlanetTable.ID_COLUMN] as String,
            row[PlanetTable.ORIGINAL_EMPIRE_ID_COLUMN] as Int,
            row[PlanetTable.EMPIRE_ID_COLUMN] as Int,
            row[PlanetTable.ORIGINAL_NAME_COLUMN] as String,
            row[PlanetTable.PLANET_NAME_COLUMN] as String,
            Point(row[PlanetTable.X_COLUMN] as Float, row[PlanetTable.Y_COLUMN] as Float),
            row[PlanetTable.SYSTEM_ID_COLUMN] as Int,
            row[PlanetTable.ORBIT_COLUMN] as Int,
            PlanetSize.entries[row[PlanetTable.TYPE_COLUMN] as Int],
            row[PlanetTable.PRIMARY_COLUMN] as Float,
            row[PlanetTable.SECONDARY_COLUMN] as Float,
            row[PlanetTable.IMAGE_INDEX_COLUMN] as Int,
            ((row[PlanetTable.CLIMATE_COLUMN] as Float?) ?: 0f).roundToInt(),
            ((row[PlanetTable.AGRICULTURE_COLUMN] as Float?) ?: 0f).roundToInt(),
            ((row[PlanetTable.TECHNOLOGY_COLUMN] as Float?) ?: 0f).roundToInt(),
            ((row[PlanetTable.CONDITION_COLUMN] as Float?) ?: 0f).roundToInt(),
            ((row[PlanetTable.CORRUPTION_COLUMN] as Float?) ?: 0f).roundToInt(),
            ((row[PlanetTable.MORALE_COLUMN] as Float?) ?: 0f).roundToInt(),
            row[PlanetTable.POPULATION_COLUMN] as Int,
            row[PlanetTable.AUTOMATED_COLUMN] as Boolean,
            (row[PlanetTable.DEFENSE_COLUMN] as Float?) ?: 0f,
        )

        /**
         * Governor class and state are stored as ordinals, so they depend on the enums'
         * declaration order: an ordinal of 2 yields the third entry, and reordering either enum
         * changes what stored rows mean.
         */
        fun toGovernorRecord(row: Map<String, Any?>): GovernorRecord = GovernorRecord(
            row[GovernorTable.ID_COLUMN] as String,
            row[GovernorTable.EMPIRE_ID_COLUMN] as Int,
            row[GovernorTable.SPAWN_SYSTEM_ID_COLUMN] as Int,
            row[GovernorTable.ORIGINAL_NAME_COLUMN] as String,
            row[GovernorTable.NAME_COLUMN] as String,
            row[GovernorTable.BIRTH_YEAR_COLUMN] as Int,
            GovernorClass.entries[row[GovernorTable.TYPE_COLUMN] as Int],
            row[GovernorTable.LEVEL_COLUMN] as Int,
            row[GovernorTable.EXPERIENCE_COLUMN] as Int,
            row[GovernorTable.IMAGE_INDEX_COLUMN] as Int,
            State.entries[row[GovernorTable.STATE_COLUMN] as Int],
        )

        /**
         * The size match is exact and case-sensitive. Any other string, such as "Tiny" or an empty
         * value, becomes Huge.
         */
        fun toBody(row: Map<String, Any?>): Body {
            // Only the four lowercase names pick a smaller size, unlike the empire type, which is
            // lowercased first; a null in the column throws at the cast rather than reaching the
            // else branch.
            val size = when (row[SystemTable.SIZE_COLUMN] as String) {
                "tiny" -> BodySize.Tiny
                "small" -> BodySize.Small
                "medium" -> BodySize.Medium
                "large" -> BodySize.Large
                else -> BodySize.Huge
            }
            // Body takes id, name, x, y and size in that order, with the size resolved just above.
            return Body(
                row[SystemTable.ID_COLUMN] as Int,
                row[SystemTable.NAME_COLUMN] as String,
                row[SystemTable.X_COLUMN] as Float,
                row[SystemTable.Y_COLUMN] as Float,
                size,
            )
        }

    }
}
