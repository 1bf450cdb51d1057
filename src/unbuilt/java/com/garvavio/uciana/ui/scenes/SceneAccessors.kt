package com.garvavio.uciana.ui.scenes

import com.garvavio.uciana.UcianaGame
import selectplayer.SelectPlayerScene
import shipdesign.ShipDesignScene
import system.SystemScene
import tech.TechScene
import trade.TradeScene
import attack.AttackScene
import battle.BattleScene
import buildlist.BuildListScene
import buildings.BuildingsScene
import colonyinfo.ColonyInfoScene
import customizeperks.CustomizePerksScene
import diplomacy.DiplomacyScene
import empireinfo.EmpireInfoScene
import empire.EmpireScene
import empireselect.EmpireSelectScene
import events.EventsScene
import fleets.FleetsScene
import galaxy.GalaxyScene
import governors.GovernorsScene
import historygraph.HistoryGraphScene
import invasion.InvasionScene
import list.ListScene
import loadsave.LoadSaveScene
import menu.MenuScene
import movepopulation.MovePopulationScene
import newgame.NewGameScene
import options.OptionsScene
import planet.PlanetScene
import production.ProductionScene
import race.RaceScene
import selectattack.SelectAttackScene

/**
 * Each accessor casts the screen currently set on the game and evaluates it on every read. It
 * throws if a different scene, or no screen, is showing, so it is usable only while that scene is
 * the active one.
 */
val selectPlayerScene : SelectPlayerScene
    get() = UcianaGame.game.screen as SelectPlayerScene

/**
 * A local copy of the result keeps referring to that scene object after the screen changes.
 * Reading the property again casts whatever screen is current at that time.
 */
val shipDesignScene : ShipDesignScene
    get() = UcianaGame.game.screen as ShipDesignScene

val systemScene : SystemScene
    get() = UcianaGame.game.screen as SystemScene

val techScene : TechScene
    get() = UcianaGame.game.screen as TechScene

val tradeScene : TradeScene
    get() = UcianaGame.game.screen as TradeScene

val attackScene : AttackScene
    get() = UcianaGame.game.screen as AttackScene

val battleScene : BattleScene
    get() = UcianaGame.game.screen as BattleScene

val buildListScene : BuildListScene
    get() = UcianaGame.game.screen as BuildListScene

val buildingsScene : BuildingsScene
    get() = UcianaGame.game.screen as BuildingsScene

val colonyInfoScene : ColonyInfoScene
    get() = UcianaGame.game.screen as ColonyInfoScene

val customizePerksScene : CustomizePerksScene
    get() = UcianaGame.game.screen as CustomizePerksScene

val diplomacyScene : DiplomacyScene
    get() = UcianaGame.game.screen as DiplomacyScene

val empireInfoScene : EmpireInfoScene
    get() = UcianaGame.game.screen as EmpireInfoScene

val empireScene : EmpireScene
    get() = UcianaGame.game.screen  as EmpireScene

val empireSelectScene : EmpireSelectScene
    get() = UcianaGame.game.screen  as EmpireSelectScene

val eventsScene : EventsScene
    get() = UcianaGame.game.screen as EventsScene

val fleetsScene : FleetsScene
    get() = UcianaGame.game.screen as FleetsScene

val galaxyScene : GalaxyScene
    get() = UcianaGame.game.screen as GalaxyScene

val governorsScene : GovernorsScene
    get() = UcianaGame.game.screen as GovernorsScene

val historyGraphScene : HistoryGraphScene
    get() = UcianaGame.game.screen as HistoryGraphScene

val invasionScene : InvasionScene
    get() = UcianaGame.game.screen  as InvasionScene

val listScene : ListScene
    get() = UcianaGame.game.screen as ListScene

val loadSaveScene : LoadSaveScene
    get() = UcianaGame.game.screen as LoadSaveScene

val menuScene : MenuScene
    get() = UcianaGame.game.screen as MenuScene

val movePopulationScene : MovePopulationScene
    get() = UcianaGame.game.screen as MovePopulationScene

val newGameScene : NewGameScene
    get() = UcianaGame.game.screen as NewGameScene

val optionsScene : OptionsScene
    get() = UcianaGame.game.screen as OptionsScene

val planetScene : PlanetScene
    get() = UcianaGame.game.screen as PlanetScene

val productionScene : ProductionScene
    get() = UcianaGame.game.screen as ProductionScene

val raceScene : RaceScene
    get() = UcianaGame.game.screen as RaceScene

val selectAttackScene : SelectAttackScene
    get() = UcianaGame.game.screen as SelectAttackScene
