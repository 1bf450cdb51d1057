package empireinfo

import com.garvavio.uciana.ui.scenes.ContactPageScene

/**
 * The intel screen on another empire (SceneType.EMPIRE_INFO), opened from the race screen's Intel
 * button with the contact empire (showEmpire). This page shows its title and a races button back to
 * that empire.
 */
class EmpireInfoScene : ContactPageScene("race_intel") {
    fun showEmpire(empireId: Int) {
        this.empireId = empireId
    }
}
