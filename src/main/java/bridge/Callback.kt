package bridge

import backend.GameServices

/** Handed to UcianaGame by a launcher whose platform supplies its own game services (iOS). */
fun interface Callback {
    fun createServices(): GameServices
}
