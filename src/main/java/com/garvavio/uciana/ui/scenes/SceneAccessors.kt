/*
 * Gives typed access to whichever scene the game is showing, and every accessor reads the one
 * shared UcianaGame.game.screen reference. No accessor keeps its result, so a scene a caller got
 * before the game's screen changed still points at the old scene. A fresh read after the change
 * sees the new screen or fails its cast. Several names differ from the type they return, so pick
 * an accessor by its return type.
 */
package com.garvavio.uciana.ui.scenes

import com.garvavio.uciana.UcianaGame
import app.galaxy.GalaxyScene
import shipdesign.ShipDesignScene
import app.ui.system.SystemScene
import tech.TechScene
import trade.TradeScene
import app.battle.BattleScene
import battleoverview.BattleOverview
import buildlist.BuildListScreen
import buildings.BuildingsScene
import app.ui.colonydetail.ColonyDetailScene
import perks.PerksScreen
import app.ui.empire.EmpireSelectScene
import empireinfo.EmpireInfoScene
import empire.EmpireScreen
import raceselect.RaceSelectScene
import app.ui.events.EventListScene
import fleets.FleetsScene
import app.galaxy2.GalaxyScreen
import galaxyview.GalaxyView
import governors.GovernorsScene
import history.HistoryGraphScene
import invasion.InvasionScene
import listscreen.ListScreenController
import loadsave.LoadSaveScene
import menu.MainMenuScene
import population.MovePopulationScene
import app.newgame.NewGameScene
import options.OptionsScene
import app.starsystem.ui.StarSystemScene
import production.ProductionScreen
import ui.race.RaceScene
import selectattack.SelectAttackScene

/**
 * Each accessor casts the screen currently set on the game and evaluates it on every read. It
 * throws if a different scene, or no screen, is showing, so it is usable only while that scene is
 * the active one. Each returns the class its SceneType constant builds; Kotlin callers reach some
 * as properties and some as get functions, Java callers reach all as SceneAccessorsKt.getXxxScene().
 */
fun getSelectPlayerScene() : GalaxyScene =
    UcianaGame.game.screen as GalaxyScene

val shipDesignScene : ShipDesignScene
    get() = UcianaGame.game.screen as ShipDesignScene

/**
 * Returns SystemScene, a different type from the StarSystemScene that getPlanetScene returns
 * below.
 */
fun getSystemScene() : SystemScene =
    UcianaGame.game.screen as SystemScene

val techScene : TechScene
    get() = UcianaGame.game.screen as TechScene

val tradeScene : TradeScene
    get() = UcianaGame.game.screen as TradeScene

/**
 * attackScene yields a BattleScene, while battleScene just below yields a BattleOverview, so the
 * two names cannot be swapped.
 */
val attackScene : BattleScene
    get() = UcianaGame.game.screen as BattleScene

val battleScene : BattleOverview
    get() = UcianaGame.game.screen as BattleOverview

val buildListScene : BuildListScreen
    get() = UcianaGame.game.screen as BuildListScreen

val buildingsScene : BuildingsScene
    get() = UcianaGame.game.screen as BuildingsScene

val colonyInfoScene : ColonyDetailScene
    get() = UcianaGame.game.screen as ColonyDetailScene

val customizePerksScene : PerksScreen
    get() = UcianaGame.game.screen as PerksScreen

/**
 * diplomacyScene is the accessor for EmpireSelectScene; getEmpireSelectScene further down returns
 * RaceSelectScene instead.
 */
val diplomacyScene : EmpireSelectScene
    get() = UcianaGame.game.screen as EmpireSelectScene

val empireInfoScene : EmpireInfoScene
    get() = UcianaGame.game.screen as EmpireInfoScene

val empireScene : EmpireScreen
    get() = UcianaGame.game.screen  as EmpireScreen

fun getEmpireSelectScene() : RaceSelectScene =
    UcianaGame.game.screen  as RaceSelectScene

val eventsScene : EventListScene
    get() = UcianaGame.game.screen as EventListScene

val fleetsScene : FleetsScene
    get() = UcianaGame.game.screen as FleetsScene

/**
 * Returns GalaxyScreen, which is not the GalaxyScene type that getSelectPlayerScene returns.
 */
fun getGalaxyScene() : GalaxyScreen =
    UcianaGame.game.screen as GalaxyScreen

/**
 * The only accessor that reaches past the scene to one of its members. It goes through
 * getGalaxyScene, so it fails on the same cast whenever another screen is showing.
 */
fun getGalaxyView() : GalaxyView = getGalaxyScene().galaxyView

val governorsScene : GovernorsScene
    get() = UcianaGame.game.screen as GovernorsScene

val historyGraphScene : HistoryGraphScene
    get() = UcianaGame.game.screen as HistoryGraphScene

val invasionScene : InvasionScene
    get() = UcianaGame.game.screen  as InvasionScene

fun getListScene() : ListScreenController =
    UcianaGame.game.screen as ListScreenController

fun getLoadSaveScene() : LoadSaveScene =
    UcianaGame.game.screen as LoadSaveScene

fun getMenuScene() : MainMenuScene =
    UcianaGame.game.screen as MainMenuScene

val movePopulationScene : MovePopulationScene
    get() = UcianaGame.game.screen as MovePopulationScene

fun getNewGameScene() : NewGameScene =
    UcianaGame.game.screen as NewGameScene

fun getOptionsScene() : OptionsScene =
    UcianaGame.game.screen as OptionsScene

/**
 * Returns StarSystemScene, so code that needs a SystemScene must use getSystemScene instead.
 */
fun getPlanetScene() : StarSystemScene =
    UcianaGame.game.screen as StarSystemScene

val productionScene : ProductionScreen
    get() = UcianaGame.game.screen as ProductionScreen

val raceScene : RaceScene
    get() = UcianaGame.game.screen as RaceScene

/**
 * Like the rest, it evaluates the cast on each call, so callers that need the scene repeatedly can
 * hold the result only while this scene stays active.
 */
fun getSelectAttackScene() : SelectAttackScene =
    UcianaGame.game.screen as SelectAttackScene
