package app.empire

/**
 * One of the seven empire slots offered when a new game is set up (ui.empire.EmpireSelectionPanel):
 * the ambassador portrait shown for it (images/ambassador_icons/<ambassadorIcon>.png), its banner
 * (an IconType icon index, IconType.fromIconIndex) and who plays it; a slot taken by a human
 * player is dimmed.
 */
class EmpireInfo(val ambassadorIcon: String, val iconIndex: Int, val playerType: PlayerType)
