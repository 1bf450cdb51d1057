package app.combat

/**
 * An AI empire's temper in war and peace (DiplomacyAi). The ordinal is saved in the empires
 * table, so new constants go at the end.
 *
 * [minGoToWar] is a relation score (0..100): below it the AI may declare war.
 * [minTurnsAskForPeace] is how long a war lasts at least before the AI asks for (or accepts)
 * peace, [minTurnsAfterPeaceToGoToWar] how long a peace lasts at least before it may declare war.
 */
enum class Personality(
    val minGoToWar: Int,
    val minTurnsAskForPeace: Int,
    val minTurnsAfterPeaceToGoToWar: Int,
) {
    PEACEFUL(10, 5, 40),
    BALANCED(20, 10, 25),
    AGGRESSIVE(35, 20, 15),
}
