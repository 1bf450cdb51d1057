package app.core

import android.content.ActivityNotFoundException
import app.turn.ExceptionMapper

/** The Android ExceptionMapper: 1 when no activity can handle an intent (no Play Games app), else 0. */
class GameConfig : ExceptionMapper {
    override fun errorCode(cause: Exception): Int = if (cause is ActivityNotFoundException) 1 else 0
}
