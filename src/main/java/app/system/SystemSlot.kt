package app.system

/**
 * A system's name label on the saved galaxy preview: one row of the system_name_displays table.
 * [occupiers] has one entry per slot (five), null for an empty slot, else the empire shown there.
 */
class SystemSlot(
    val x: Int,
    val y: Int,
    val name: String,
    val occupiers: List<Int?>,
) {
    fun getText(): String = name

    fun getValues(): List<Int?> = occupiers
}
