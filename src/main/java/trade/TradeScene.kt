package trade

import com.garvavio.uciana.ui.scenes.ContactPageScene

/**
 * Trade with another empire (SceneType.TRADE), opened from the race screen's Discuss button with
 * the contact empire (openWith). This page shows its title and a races button back to that empire.
 */
class TradeScene : ContactPageScene("race_discuss") {
    fun openWith(empireId: Int) {
        this.empireId = empireId
    }
}
