package tuples

import com.badlogic.gdx.scenes.scene2d.Actor

/** An actor paired with the flag that decides whether it shows (ColonyWarnings' warning icons). */
data class ActorFlag(val actor: Actor, val flag: Boolean)
