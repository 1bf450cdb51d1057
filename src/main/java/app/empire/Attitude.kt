package app.empire

import app.core.Localization

/**
 * How an empire feels about another, read from its relation score (0..100, 50 at first contact).
 * The id is the ordinal. [messageIndex] picks the tone of the empire messages: 0 negative,
 * 1 neutral, 2 positive (DiplomacyMessages).
 */
enum class Attitude(private val minScore: Int, val messageIndex: Int) {
    HATE(0, 0),
    DISLIKE(15, 0),
    DISTRUST(30, 1),
    TRUSTING(50, 1),
    LIKE(70, 2),
    LOVE(85, 2);

    /** Strings key `attitude_<name>`, for example attitude_trusting. */
    val displayName: String
        get() = Localization.getStringsBundle().get("attitude_" + name.lowercase())

    companion object Info {
        /** The attitude of a relation score; scores below 0 give HATE, above 100 LOVE. */
        fun fromScore(score: Int): Attitude = entries.last { score >= it.minScore || it == HATE }

        /** Same as [fromScore]: a relationship level is a relation score. */
        fun forLevel(level: Int): Attitude = fromScore(level)

        /** By id (the ordinal); an id out of range throws. */
        fun fromId(id: Int): Attitude = entries[id]

        fun fromIndex(index: Int): Attitude = fromId(index)

        fun of(id: Int): Attitude = fromId(id)
    }
}
