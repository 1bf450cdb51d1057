package app.empire

/**
 * One of the seven empire slots of a new game, as GameSetup.startNewGame reads it: who plays it
 * ([type]; a slot of type NONE stays empty), which race preset gives its homeworld
 * ([homeworldIndex], a position in Empire2.entries), its perks, its name and its colour
 * ([color], a position in Empire2.entries whose colour the empire takes).
 */
class PlayerSetup(
    var type: PlayerType,
    val homeworldIndex: Int,
    val traits: List<Trait>,
    val name: String,
    val color: Int,
)
