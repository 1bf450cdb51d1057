package orders

import app.core.Localization
import events.MessageData

/**
 * The random events. Saved by ordinal (random_events.type, the RANDOM_EVENTS_*_TYPE game
 * settings and the RandomEventState of the event reports), so new constants go at the end. NONE is
 * "no event".
 *
 * [duration] is how many turns an event lasts; [imageIndex] the event image of its report (-1 =
 * none). Each type builds its own reports (OrderManager.getMessageFactory).
 */
enum class OrderType(val duration: Int, val imageIndex: Int) {
    NONE(0, -1),

    /** Hyperspace travel is disturbed while it lasts (Galaxy.fluctuations). */
    HYPER_SPACE_FLUCTUATIONS(5, 0);

    /**
     * The report of this event. The random_events bundle holds the title under the type's name in
     * lower case (hyper_space_fluctuations) and the text under that name plus `_start` for
     * [messageType] 0 (the event begins) or `_end` for 1 (its last turn), formatted with the
     * event's three numbers.
     */
    fun build(data1: Int, data2: Int, data3: Int, messageType: Int): MessageData {
        val key = name.lowercase()
        val bundle = Localization.getRandomEventsBundle()
        val detail = bundle.format(key + if (messageType == OrderManager.MESSAGE_END) "_end" else "_start", data1, data2, data3)
        return MessageData(bundle.get(key), detail, imageIndex)
    }
}
