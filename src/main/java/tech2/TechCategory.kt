package tech2

/**
 * The four research fields of the tech tree, plus NONE for the entries that belong to none of them
 * (TechType.NONE and MINIATURIZATION). Each field has its own ladder of levels
 * (TechCatalog.getMaxLevel).
 */
enum class TechCategory {
    NONE,
    ENGINEERING,
    PHYSICS,
    CHEMISTRY,
    ENERGY
}
