package events

/**
 * A random-event report as MessageBuilder shows it: a title, the text under it and the event's
 * image ([imageIndex] -1 = none, shown on the bad-event background).
 */
class MessageData(val text: String, val detail: String, val imageIndex: Int)
