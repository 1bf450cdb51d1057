package app.empire

import app.core.Localization
import com.badlogic.gdx.graphics.Color
import com.garvavio.uciana.planets.Climate

/**
 * The seven race presets, in race order (the order of the races' victory achievements and of the
 * race badges). A preset gives an empire slot its colour (the banner colours of IconType, red to
 * white), its two default perks and its homeworld: the home system's and homeworld's names (keys
 * `home_system_<race>` in the system_names bundle and `homeworld_<race>` in the planets bundle),
 * climate, moon and rings (GameSetup.createHomeSystem).
 */
enum class Empire2(
    private val perk1: Trait,
    private val perk2: Trait,
    private val color: Color,
    val moonIndex: Int,
    val moonSize: Float,
    val hasRings: Boolean,
) {
    TARLISH(Trait.EXPANSIONIST, Trait.GROUND_COMBAT, Color.RED, 0, 0.4f, false),
    HUMAN(Trait.RESEARCH_FOCUSED, Trait.EXPANSIONIST, Color.BLUE, 1, 0.3f, false),
    SOTHREN(Trait.DEFENSIVE, Trait.RESEARCH_FOCUSED, Color.GREEN, 2, 0.5f, true),
    DARGATHI(Trait.GROUND_COMBAT, Trait.DEFENSIVE, Color.YELLOW, 3, 0.35f, false),
    BYLON(Trait.RESEARCH_FOCUSED, Trait.GROUND_COMBAT, Color.PURPLE, 4, 0.45f, true),
    AMEOLI(Trait.EXPANSIONIST, Trait.DEFENSIVE, Color.ORANGE, 5, 0.3f, false),
    MARRENAREE(Trait.DEFENSIVE, Trait.EXPANSIONIST, Color.WHITE, 6, 0.4f, true);

    /** The banner colour of the slot (called as a function by Java and Kotlin callers alike). */
    fun getEmpireColor(): Color = color

    /** The preset's two perks, the defaults of a human player of this race. */
    val attributes: List<Trait>
        get() = listOf(perk1, perk2)

    /** Every homeworld has the best climate a starting colony can have. */
    val homeworldClimate: Climate
        get() = Climate.GAIA

    val homeSystemName: String
        get() = Localization.getSystemNamesBundle().get("home_system_" + name.lowercase())

    val homeworldName: String
        get() = Localization.getPlanetsBundle().get("homeworld_" + name.lowercase())
}
