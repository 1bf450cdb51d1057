/*
 * Wraps a StorageGateway and, on each runChecks call, builds a new GameDataExporter over it and
 * runs its export methods one after another in a fixed sequence, from game details and map objects
 * through fleets, empires and diplomacy, technology, colonies and production, to events, governors
 * and display settings. The runner keeps no state of its own besides the gateway, so calling
 * runChecks again repeats the whole sequence against the same storage.
 */
package app.empire2;

import app.rows.GameDataExporter;
import app.rows.StorageGateway;

import kotlin.jvm.internal.Intrinsics;

public final class DataSourceRunner {
    /**
     * The storage that every exporter created by runChecks reads from; set once in the constructor
     * and never replaced.
     */
    private final StorageGateway dataSource;

    /**
     * Calls are plain sequential statements with no try blocks, so an exception thrown by any
     * export step propagates to the caller and the steps after it are not run.
     */
    public final void runChecks() {
        // A fresh exporter per call means nothing held by an exporter carries over from one run to
        // the next.
        GameDataExporter exporter = new GameDataExporter(this.dataSource);
        exporter.exportDetails();
        exporter.exportNebulas();
        exporter.exportBlackholes();
        exporter.exportSpaceRifts();
        exporter.exportWormholes();
        exporter.exportStarSystems();
        exporter.exportSystemNebulas();
        exporter.exportSystemObjects();
        exporter.exportResources();
        exporter.exportPlanets();
        exporter.exportGasGiants();
        exporter.exportAsteroidBelts();
        exporter.exportIonStorms();
        exporter.exportWormholeObjects();
        exporter.exportFleets();
        exporter.exportShipDesigns();
        exporter.exportShipComponents();
        exporter.exportEmpires();
        exporter.exportDiscoveredSystems();
        exporter.exportKnownEmpires();
        exporter.exportTreaties();
        exporter.exportTreatiesStartDates();
        exporter.exportRelationValues();
        exporter.exportDisposition();
        exporter.exportHideAiProposals();
        exporter.exportHideAutoSelectAttack();
        exporter.exportTech();
        exporter.exportTechnologies();
        exporter.exportMigrants();
        exporter.exportEmpireEvents();
        exporter.exportTurnsToAskAgain();
        exporter.exportRaceAttributes();
        exporter.exportBuildList();
        exporter.exportBuildListItems();
        exporter.exportAllowedRandomTech();
        exporter.exportEmpireStats();
        exporter.exportPlayerSettings();
        exporter.exportColonies();
        exporter.exportRefitShips();
        exporter.exportProductionQueues();
        exporter.exportQueuedShips();
        exporter.exportBuildings();
        exporter.exportBuildingProgress();
        exporter.exportPopulationPercent();
        exporter.exportEvents();
        exporter.exportEventData();
        exporter.exportOutposts();
        exporter.exportGameSettings();
        exporter.exportRandomEvents();
        exporter.exportGovernors();
        exporter.exportGovernorSkills();
        exporter.exportFleetIcons();
        exporter.exportSystemNameDisplays();
    }

    public DataSourceRunner(StorageGateway dataSource) {
        // The check throws before the field is assigned, so a runner can never exist with a null
        // gateway.
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }
}
