package app.empire

/**
 * Kinds of trade item whose ItemDefinition key is [id] followed by a number: "tech12" is the tech
 * with TechType ordinal 12, "system5" the star system with id 5.
 */
enum class ItemKind(val id: String) {
    TECH("tech"),
    SYSTEM("system"),
}
