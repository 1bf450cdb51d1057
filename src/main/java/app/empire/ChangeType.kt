package app.empire

/** A change in the treaties between two empires, reported to Empire.recordChange by TreatyTracker. */
enum class ChangeType {
    NEW_TREATY,
    PEACE,
}
