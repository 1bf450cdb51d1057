package ui

/**
 * The scene that holds OptionSelectors. A selector calls [onOptionSelected] when the player has
 * picked one of its items, so the scene can close the expanded selector.
 */
interface OptionOwner {
    fun onOptionSelected()
}
