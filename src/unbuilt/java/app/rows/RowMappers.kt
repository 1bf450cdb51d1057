package app.rows

import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.planets.Climate
import com.garvavio.uciana.planets.ExplorationFind
import com.garvavio.uciana.planets.PlanetGravity
import com.garvavio.uciana.planets.PlanetRichness
import com.garvavio.uciana.planets.PlanetSettings
import com.garvavio.uciana.planets.PlanetSize
import galaxy.Galaxy
import com.garvavio.uciana.starsystem.BodyType
import galaxy.systems.SizedPosition
import geometry.Point

class RowMappers(private val dataSource: DataSource) {

    // Reads a column value; booleans are stored as 0/1 integers.
    private inline fun <reified T> Map<String, Any?>.column(name: String): T {
        val value = this[name]
        // Only 1 reads as true; any other integer reads as false, and a non-Int value throws.
        return if (T::class == Boolean::class) {
            ((value as Int) == 1) as T
        } else {
            // The cast is checked against the reified type, so a wrong or missing value fails here
            // rather than later.
            value as T
        }
    }

    private fun toColonyRecord(row: Map<String, Any?>): ColonyRecord =
        ColonyRecord(
            row.column<Int>("empireID"),
            row.column<Int>("systemID"),
            row.column<Int>("orbit"),
            row.column<Int>("populationCount"),
            row.column<Int>("turns"),
        )

    private fun toSizedPosition(row: Map<String, Any?>): SizedPosition =
        SizedPosition(
            Point(row.column<Any>("x"), row.column<Any>("y")),
            row.column<Float>("size"),
            BodyType.entries[row.column<Int>("type")],
            row.column<Float>("rotation"),
        )

    /**
     * Resolves against the live galaxy, so systems must already be loaded and the orbit must exist
     * there.
     */
    private fun toColony(row: Map<String, Any?>): Colony =
        Colony(
            Galaxy.systems[row.column<Int>("systemID")].systemObjects[row.column<Int>("orbit")],
            row.column<Int>("empireID"),
        )

    /**
     * Enum columns hold ordinals, so reordering or inserting entries in these enums changes how
     * saved rows decode, and an out-of-range ordinal throws.
     */
    private fun toPlanet(row: Map<String, Any?>): Planet =
        Planet(
            row.column<Int>("systemID"),
            row.column<Int>("orbit"),
            row.column<Int>("imageIndex"),
            Climate.entries[row.column<Int>("climate")],
            Climate.entries[row.column<Int>("terraformedClimate")],
            row.column<Int>("ringIndex"),
            row.column<Int>("cityLightsIndex"),
            PlanetSize.entries[row.column<Int>("planetSize")],
            PlanetRichness.entries[row.column<Int>("richness")],
            PlanetGravity.entries[row.column<Int>("gravity")],
            row.column<Boolean>("isTerraformed"),
            row.column<Boolean>("hasRing"),
            row.column<Boolean>("hasMoon"),
            PlanetSettings(row.column<Int>("moonIndex"), row.column<Float>("moonSize")),
            ExplorationFind.entries[row.column<Int>("explorationFind")]
        )

    private fun toViewSettingRecord(row: Map<String, Any?>): ViewSettingRecord =
        ViewSettingRecord(
            row.column<Int>("empireID"),
            row.column<Int>("setting"),
            row.column<Int>("value"),
        )
}
