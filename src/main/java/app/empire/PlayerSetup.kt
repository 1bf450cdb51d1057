package app.empire

/**
 * One of the seven empire slots of a new game, as GameSetup.startNewGame reads it: who plays it
 * ([type]; a slot of type NONE stays empty), which race preset gives its homeworld
 * ([homeworldIndex], a position in Empire2.entries), its perks, its name and its colour
 * ([color], a position in Empire2.entries whose colour the empire takes) and the preset whose
 * ships it flies ([shipStyle]; the race's own unless a custom empire picks another).
 */
class PlayerSetup @JvmOverloads constructor(
    var type: PlayerType,
    val homeworldIndex: Int,
    val traits: List<Trait>,
    val name: String,
    val color: Int,
    val shipStyle: Int = homeworldIndex,
)
