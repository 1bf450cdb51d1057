/*
 * Maps each kind of scene to a factory that builds a new BaseScene on every call of get. Several
 * constant names do not match the class they build. ATTACK builds BattleScene while BATTLE builds
 * BattleOverview. GALAXY builds GalaxyScreen while SELECT_PLAYER builds GalaxyScene. Read the body
 * before picking a constant.
 */
package com.garvavio.uciana.ui.scenes;

import ui.language.LanguageSelectionScene;

import menu.MainMenuScene;

import app.newgame.NewGameScene;

import app.battle.BattleScene;
import app.galaxy.GalaxyScene;
import app.starsystem.ui.StarSystemScene;
import app.ui.colonydetail.ColonyDetailScene;
import app.ui.empire.EmpireSelectScene;
import app.ui.events.EventListScene;
import app.ui.system.SystemScene;
import app.galaxy2.GalaxyScreen;
import buildings.BuildingsScene;
import listscreen.ListScreenController;
import loadsave.LoadSaveScene;
import ui.race.RaceScene;
import production.ProductionScreen;
import governors.GovernorsScene;
import battleoverview.BattleOverview;
import buildlist.BuildListScreen;
import perks.PerksScreen;
import empire.EmpireScreen;
import empireinfo.EmpireInfoScene;
import raceselect.RaceSelectScene;
import fleets.FleetsScene;
import history.HistoryGraphScene;
import invasion.InvasionScene;
import population.MovePopulationScene;
import options.OptionsScene;
import trade.TradeScene;
import selectattack.SelectAttackScene;
import shipdesign.ShipDesignScene;
import tech.TechScene;

public enum SceneType {
    /**
     * Builds the battle scene itself; the target choice screen is SELECT_ATTACK.
     */
    ATTACK {
        public BaseScene get(Object... obj) {
            return new BattleScene();
        }
    },
    /**
     * Builds the battle overview, not the BattleScene that ATTACK returns.
     */
    BATTLE {
        public BaseScene get(Object... objArr) {
            return new BattleOverview();
        }
    },
    BUILDINGS {
        public BaseScene get(Object... objArr) {
            return new BuildingsScene();
        }
    },
    BUILD_LIST {
        public BaseScene get(Object... objArr) {
            return new BuildListScreen();
        }
    },
    /**
     * Builds a ListScreenController, which is used here as a BaseScene.
     */
    LIST {
        public BaseScene get(Object... objArr) {
            return new ListScreenController();
        }
    },
    COLONY_INFO {
        public BaseScene get(Object... objArr) {
            return new ColonyDetailScene();
        }
    },
    CUSTOMIZE_PERKS {
        public BaseScene get(Object... objArr) {
            return new PerksScreen();
        }
    },
    /**
     * Opens EmpireSelectScene, not the RaceSelectScene that EMPIRE_SELECT builds.
     */
    DIPLOMACY {
        public BaseScene get(Object... objArr) {
            return new EmpireSelectScene();
        }
    },
    EMPIRE {
        public BaseScene get(Object... objArr) {
            return new EmpireScreen();
        }
    },
    EMPIRE_INFO {
        public BaseScene get(Object... objArr) {
            return new EmpireInfoScene();
        }
    },
    /**
     * Builds RaceSelectScene; the class named EmpireSelectScene belongs to DIPLOMACY.
     */
    EMPIRE_SELECT {
        public BaseScene get(Object... objArr) {
            return new RaceSelectScene();
        }
    },
    EVENTS {
        public BaseScene get(Object... objArr) {
            return new EventListScene();
        }
    },
    FLEETS {
        public BaseScene get(Object... objArr) {
            return new FleetsScene();
        }
    },
    /**
     * Builds GalaxyScreen from the galaxy2 package; the other galaxy class, GalaxyScene, belongs
     * to SELECT_PLAYER.
     */
    GALAXY {
        public BaseScene get(Object... objArr) {
            return new GalaxyScreen();
        }
    },
    HISTORY_GRAPH {
        public BaseScene get(Object... objArr) {
            return new HistoryGraphScene();
        }
    },
    INVASION {
        public BaseScene get(Object... objArr) {
            return new InvasionScene();
        }
    },
    LANGUAGE_SELECT {
        public BaseScene get(Object... objArr) {
            return new LanguageSelectionScene();
        }
    },
    MENU {
        public BaseScene get(Object... objArr) {
            return new MainMenuScene();
        }
    },
    MOVE_POPULATION {
        public BaseScene get(Object... objArr) {
            return new MovePopulationScene();
        }
    },
    NEW_GAME {
        public BaseScene get(Object... objArr) {
            return new NewGameScene();
        }
    },
    OPTIONS {
        public BaseScene get(Object... objArr) {
            return new OptionsScene();
        }
    },
    /**
     * Opens StarSystemScene; SYSTEM builds the separate SystemScene.
     */
    PLANET {
        public BaseScene get(Object... objArr) {
            return new StarSystemScene();
        }
    },
    PRODUCTION {
        public BaseScene get(Object... objArr) {
            return new ProductionScreen();
        }
    },
    RACE {
        public BaseScene get(Object... objArr) {
            return new RaceScene();
        }
    },
    TRADE {
        public BaseScene get(Object... objArr) {
            return new TradeScene();
        }
    },
    SELECT_ATTACK {
        public BaseScene get(Object... objArr) {
            return new SelectAttackScene();
        }
    },
    SHIP_DESIGN {
        public BaseScene get(Object... objArr) {
            return new ShipDesignScene();
        }
    },
    SYSTEM {
        public BaseScene get(Object... objArr) {
            return new SystemScene();
        }
    },
    TECH {
        public BaseScene get(Object... objArr) {
            return new TechScene();
        }
    },
    /**
     * Builds the app.galaxy GalaxyScene, not the GalaxyScreen used by GALAXY.
     */
    SELECT_PLAYER {
        public BaseScene get(Object... objArr) {
            return new GalaxyScene();
        }
    },
    LOAD_SAVE {
        public BaseScene get(Object... objArr) {
            return new LoadSaveScene();
        }
    },
    GOVERNORS {
        public BaseScene get(Object... objArr) {
            return new GovernorsScene();
        }
    };
    
    /**
     * Built from values() when the class loads, so a new constant shows up here on its own, in
     * declaration order.
     */
    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Every constant overrides this and none reads the arguments, so callers may pass anything or
     * nothing; each call returns a new scene, never a cached one.
     */
    public abstract BaseScene get(Object... objArr);
}
