package app.empire

/**
 * A race perk. Each empire has a list of them (Empire.raceAttributes), saved by ordinal in the
 * race_attributes table, so new constants go at the end. Every race preset (Empire2) names its
 * two; a human picks them on the empire screen, an AI draws two at random (GameSetup).
 */
enum class Trait {
    /** Colonizes first: the AI prefers outpost and range techs (ResearchChooser). */
    EXPANSIONIST,
    /** Prefers ship weapon, armor and shield techs (ResearchChooser). */
    RESEARCH_FOCUSED,
    /** Adds Empire.DEFENSIVE_BONUS to the defense of every colony. */
    DEFENSIVE,
    /** Troops fight longer in a ground invasion (Empire.getBuildTicks). */
    GROUND_COMBAT,
}
