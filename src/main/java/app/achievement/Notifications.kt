package app.achievement

import app.empire.EmpireRegistry
import app.empire.Treaty
import com.garvavio.uciana.colonies.Building
import com.garvavio.uciana.colonies.Colony
import com.garvavio.uciana.starsystem.Planet
import com.garvavio.uciana.starsystem.SystemObject

/**
 * Unlocks the achievements that follow from what a human player does during play; the model
 * calls it when the event happens (each unlock is sent once, see AchievementUnlocker).
 */
object Notifications : AchievementUnlocker() {
    /** An outpost was set up on [body]: one on an asteroid belt is a mining outpost. */
    fun showOutpostNotice(body: SystemObject) {
        if (body.isAsteroidBelt) {
            unlockIfLocked(AchievementId.MINING_OUTPOST)
        }
    }

    /**
     * [building] was completed at [colony]. Every empire starts with its capital, so a capital
     * completed later is a rebuilt one.
     */
    fun onBuildingCompleted(colony: Colony, building: Building) {
        if (building == Building.CAPITAL) {
            unlockIfLocked(AchievementId.REBUILD_CAPITAL)
        }
    }

    /** [planet] was terraformed: the achievement named after its new climate, `<CLIMATE>_TERRAFORM`. */
    fun onTerraformed(planet: Planet) {
        val achievement = AchievementId.entries.firstOrNull { it.name == planet.climate.name + "_TERRAFORM" }
        if (achievement != null) {
            unlockIfLocked(achievement)
        }
    }

    fun onTreatySigned(treaty: Treaty) {
        if (treaty == Treaty.ALLIANCE) {
            unlockIfLocked(AchievementId.FORM_AN_ALLIANCE)
        }
    }

    /** [colony] was taken by a ground invasion: taking an empire's home world has its achievement. */
    fun showNotification(colony: Colony) {
        val homeWorld = EmpireRegistry.empires.any {
            it.homeSystem == colony.systemId && it.homeWorld == colony.orbit
        }
        if (homeWorld) {
            unlockIfLocked(AchievementId.INVADE_HOME_WORLD)
        }
    }
}
