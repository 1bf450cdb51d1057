/*
 * Sets up the save-game database layout: createTables passes one CREATE TABLE statement per table,
 * in a fixed order, to the StorageGateway given to the constructor, and returns nothing. The
 * tables cover galaxy map data, per-empire state, colony and fleet state, events and governors.
 * Rows point at each other only through plain columns such as empireID, systemID plus orbit, or
 * text ids. No foreign keys, indexes or uniqueness rules beyond the primary keys are declared, so
 * keeping those links consistent rests with the code that writes the rows.
 */
package app.rows;

import kotlin.jvm.internal.Intrinsics;

public final class GameDatabaseSchema {
    /**
     * The only state: the gateway that every statement in createTables goes to. The constructor
     * rejects null with an exception naming dataSource.
     */
    private final StorageGateway database;

    public GameDatabaseSchema(StorageGateway dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.database = dataSource;
    }

    /**
     * Each table is one call on the gateway's delete method, with the SQL text as its only
     * argument, run top to bottom. If a call throws, the later tables are never reached. No
     * statement uses IF NOT EXISTS, so under standard SQL, running this against a database that
     * already has one of these tables fails at that statement. Run it once per fresh database.
     */
    public final void createTables() {
        // Holds the game header under an integer primary key. It has eight player status columns,
        // playerStatus0 to playerStatus7, stores difficulty as real, and stores timeStamp and
        // galaxySeed as text.
        database.delete("\n  CREATE TABLE details (\n    id integer primary key,\n    galaxySize integer not null,\n    turn integer not null,\n    currentPlayer integer not null,\n    bannerID integer not null,\n    playerStatus0 integer not null,\n    playerStatus1 integer not null,\n    playerStatus2 integer not null,\n    playerStatus3 integer not null,\n    playerStatus4 integer not null,\n    playerStatus5 integer not null,\n    playerStatus6 integer not null,\n    playerStatus7 integer not null,\n    timePlayed integer not null,\n    difficulty real not null,\n    techCostVersion integer not null,\n    timeStamp text not null,\n    gameVersion integer not null,\n    galaxySeed text not null\n  );\n  ");
        // Tables keyed by _id integer primary key autoincrement get their keys from the database,
        // and under SQLite's AUTOINCREMENT rule a deleted row's key is not reused. Tables with a
        // plain id integer primary key, such as nebulas and starsystems, take the id given on
        // insert, and other tables refer to those ids through columns like systemID and nebulaID.
        database.delete("\n  CREATE TABLE fleet_icons (\n    _id integer primary key autoincrement,\n    x integer not null,\n    y integer not null,\n    imageIndex integer not null,\n    rotation integer not null\n  );\n  ");
        // occupier1 to occupier5 are the only nullable columns here, so a name display holds up to
        // five occupier values and leaves unused slots NULL.
        database.delete("\n  CREATE TABLE system_name_displays (\n    _id integer primary key autoincrement,\n    x integer not null,\n    y integer not null,\n    name text not null,\n    occupier1 integer,\n    occupier2 integer,\n    occupier3 integer,\n    occupier4 integer,\n    occupier5 integer\n  );\n  ");
        database.delete("\n  CREATE TABLE nebulas (\n    id integer primary key,\n    x integer not null,\n    y integer not null,\n    size real not null,\n    type integer not null,\n    rotation real not null\n  );\n  ");
        // starsystems.id is the value held by the many systemID columns below. wormholeCount is
        // stored here rather than counted from the wormholes table, so the two must be updated
        // together.
        database.delete("\n  CREATE TABLE starsystems (\n    id integer primary key,\n    name text not null,\n    x integer not null,\n    y integer not null,\n    starType integer not null,\n    starShape integer not null,\n    starSize real not null,\n    wormholeCount integer not null\n  );\n  ");
        // Each row links two systems by id. The schema does not order system1 and system2, so a
        // pair may appear either way round.
        database.delete("\n  CREATE TABLE wormholes (\n    id integer primary key,\n    system1 integer not null,\n    system2 integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE blackholes (\n    id integer primary key,\n    x integer not null,\n    y integer not null,\n    size real not null,\n    spinDirection integer not null,\n    spinSpeed real not null\n  );\n  ");
        database.delete("\n  CREATE TABLE spacerifts (\n    id integer primary key,\n    x integer not null,\n    y integer not null,\n    size real not null,\n    spinDirection integer not null,\n    spinSpeed real not null\n  );\n  ");
        // Join rows between nebulas and starsystems. A system can have several nebulas, and
        // nothing stops the same pair being inserted twice.
        database.delete("\n  CREATE TABLE system_nebulas (\n    _id integer primary key autoincrement,\n    nebulaID integer not null,\n    systemID integer not null\n  );\n  ");
        // Slots are identified by systemID plus orbit here and in planets, gas_giants,
        // asteroid_belts, resources, colonies and the colony-level tables. No constraint stops two
        // rows from claiming the same slot.
        database.delete("\n  CREATE TABLE system_objects (\n    _id integer primary key autoincrement,\n    systemID integer not null,\n    orbit integer not null,\n    objectType integer not null,\n    exploredValue integer not null,\n    pinnedValue integer not null\n  );\n  ");
        // Flags such as isTerraformed, hasRing and hasMoon are integer columns, so boolean fields
        // like Planet's are stored as integers.
        database.delete("\n  CREATE TABLE planets (\n    _id integer primary key autoincrement,\n    systemID integer not null,\n    orbit integer not null,\n    imageIndex integer not null,\n    ringIndex integer not null,\n    cityLightsIndex integer not null,\n    moonIndex integer not null,\n    moonSize real not null,\n    climate integer not null,\n    terraformedClimate integer not null,\n    planetSize integer not null,\n    richness integer not null,\n    gravity integer not null,\n    isTerraformed integer not null,\n    explorationFind integer not null,\n    hasRing integer not null,\n    hasMoon integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE gas_giants (\n    _id integer primary key autoincrement,\n    systemID integer not null,\n    orbit integer not null,\n    imageIndex integer not null,\n    ringIndex integer not null,\n    moonIndex integer not null,\n    moonSize real not null,\n    planetSize integer not null,\n    hasRing integer not null,\n    hasMoon integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE asteroid_belts (\n    _id integer primary key autoincrement,\n    systemID integer not null,\n    orbit integer not null,\n    imageIndex integer not null,\n    richness integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE ion_storms (\n    _id integer primary key autoincrement,\n    systemID integer not null,\n    x integer not null,\n    y integer not null,\n    isVisible integer not null,\n    imageIndex1 integer not null,\n    imageIndex2 integer not null,\n    x1 integer not null,\n    y1 integer not null,\n    x2 integer not null,\n    y2 integer not null,\n    alpha1 real not null,\n    alpha2 real not null,\n    rotation1 real not null,\n    rotation2 real not null\n  );\n  ");
        database.delete("\n  CREATE TABLE resources (\n    _id integer primary key autoincrement,\n    resourceID integer not null,\n    systemID integer not null,\n    orbit integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE wormhole_objects (\n    _id integer primary key autoincrement,\n    systemID integer not null,\n    x integer not null,\n    y integer not null,\n    size integer not null,\n    bottomSpinSpeed real not null,\n    topSpinSpeed real not null\n  );\n  ");
        // Matches Empire field by field, with type, sortBy, personality and currentTechID held as
        // integers. name, homeSystem and homeWorld are the only columns here that accept NULL.
        database.delete("\n  CREATE TABLE empires (\n    id integer primary key,\n    name text,\n    homeSystem integer,\n    homeWorld integer,\n    type integer not null,\n    sortBy integer not null,\n    credits integer not null,\n    taxrate real not null,\n    shipCount integer not null,\n    baseCommandPoints integer not null,\n    spyNetworks integer not null,\n    personality integer not null,\n    currentTechID integer not null,\n    bannerID integer not null,\n    raceID integer not null,\n    shipStyleID integer not null\n  );\n  ");
        // Rows here and in the diplomacy tables below pair an empireID with a second empire id.
        // The schema neither makes a pair unique nor mirrors it in the other direction.
        database.delete("\n  CREATE TABLE known_empires (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    knownEmpire integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE treaties (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    contactID integer not null,\n    treaties integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE treaties_start_dates (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    contactID integer not null,\n    treatyID integer not null,\n    StartTurn integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE hide_auto_select_attack (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    otherEmpireID integer not null,\n    hide integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE hide_ai_proposals (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    otherEmpireID integer not null,\n    hide integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE tech (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    techID integer not null,\n    value integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE technologies (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    techID integer not null,\n    research integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE discovered_systems (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    systemID integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE migrants (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    systemID integer not null,\n    orbit integer not null,\n    populationCount integer not null,\n    turns integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE design_versions (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    shipType integer not null,\n    version integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE relation_values (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    otherEmpireID integer not null,\n    value integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE disposition (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    otherEmpireID integer not null,\n    value integer not null\n  );\n  ");
        // The key is text and the value is an integer, the reverse of event_data, where the key is
        // an integer and the value is text.
        database.delete("\n  CREATE TABLE empire_events (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    key text not null,\n    value integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE turns_to_ask_again (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    otherEmpireID integer not null,\n    turns integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE race_attributes (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    attributeID integer not null\n  );\n  ");
        // turn is part of every row, so stats for different turns sit side by side, one row per
        // empire, turn and type.
        database.delete("\n  CREATE TABLE empire_stats (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    turn integer not null,\n    type integer not null,\n    amount integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE player_settings (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    setting integer not null,\n    value integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE build_list (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    buildListID integer not null,\n    name text not null\n  );\n  ");
        // Items belong to a build_list through empireID plus buildListID, and buildOrder gives
        // each building's place in that list.
        database.delete("\n  CREATE TABLE build_list_items (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    buildListID integer not null,\n    buildOrder integer not null,\n    buildingID integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE allowed_random_tech (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    techID integer not null\n  );\n  ");
        // A colony has no key other than _id. The tables after it, such as production_queues,
        // buildings and building_progress, identify a colony by systemID plus orbit instead. name
        // is the only nullable column.
        database.delete("\n  CREATE TABLE colonies (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    population integer not null,\n    systemID integer not null,\n    orbit integer not null,\n    farmingPercent integer not null,\n    workerPercent integer not null,\n    scientistPercent integer not null,\n    finishedProductionPoints integer not null,\n    manufacturingType integer not null,\n    manufacturingInfo text not null,\n    manufacturingIsRepeatOn integer not null,\n    hasSoldABuildingThisTurn integer not null,\n    infDivisions integer not null,\n    turnFounded integer not null,\n    name text,\n    autoBuild integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE production_queues (\n    _id integer primary key autoincrement,\n    systemID integer not null,\n    orbit integer not null,\n    id text not null,\n    type integer not null,\n    name text not null,\n    isRepeatOn integer not null,\n    requiredProduction integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE buildings (\n    _id integer primary key autoincrement,\n    buildingID integer not null,\n    systemID integer not null,\n    orbit integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE building_progress (\n    _id integer primary key autoincrement,\n    systemID integer not null,\n    orbit integer not null,\n    buildingID integer not null,\n    progress integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE population_percent (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    systemID integer not null,\n    orbit integer not null\n  );\n  ");
        // Fleets and ships use text ids that are separate from their _id keys: ships.fleetID holds
        // a fleet's id text, and ship_components.shipID holds a ship's id text.
        database.delete("\n   CREATE TABLE fleets (\n    _id integer primary key autoincrement,\n    id text not null,\n    x integer not null,\n    y integer not null,\n    empireID integer not null,\n    systemID integer not null,\n    originID integer not null,\n    isMoving integer not null,\n    wormholeTravel integer not null,\n    inOrbit integer not null\n  );\n  ");
        // Every column after type accepts NULL, so a ship row can be written with only its id,
        // fleet, name and type.
        database.delete("\n  CREATE TABLE ships (\n    _id integer primary key autoincrement,\n    id text not null,\n    fleetID text not null,\n    name text not null,\n    type integer not null,\n    designNumber integer,\n    productionCost integer,\n    armorHitPoints integer,\n    armor integer,\n    shield integer,\n    targetingComputer integer,\n    sublightEngine integer,\n    isAuto integer,\n    shipDesignIndex integer,\n    beenUsed integer\n  );\n  ");
        database.delete("\n  CREATE TABLE ship_components (\n    _id integer primary key autoincrement,\n    shipID text not null,\n    component integer,\n    componentCount integer\n  );\n  ");
        database.delete("\n  CREATE TABLE outposts (\n    _id integer primary key autoincrement,\n    empireID integer not null,\n    systemID integer not null,\n    orbit integer not null\n  );\n  ");
        // event_data rows attach to an event through events.eventID, not _id, so several data rows
        // share one event number.
        database.delete("\n   CREATE TABLE events (\n    _id integer primary key autoincrement,\n    eventID integer not null,\n    empireID integer not null,\n    previewed integer not null,\n    eventType integer not null\n  );\n  ");
        database.delete("\n  CREATE TABLE event_data (\n    _id integer primary key autoincrement,\n    eventID integer not null,\n    key integer not null,\n    value text not null\n  );\n  ");
        database.delete("\n  CREATE TABLE game_settings (\n    _id integer primary key autoincrement,\n    id integer not null,\n    value integer\n  );\n  ");
        database.delete("\n  CREATE TABLE random_events (\n    _id integer primary key autoincrement,\n    type integer not null,\n    data1 integer,\n    data2 integer,\n    data3 integer\n  );\n  ");
        database.delete("\n  CREATE TABLE refit_ships (\n    _id integer primary key autoincrement,\n    refitShipId text not null,\n    productionCost integer not null\n  );\n  ");
        // Matches Governor field by field. id and name are declared string, and
        // governor_skills.governorID uses the same declared type for a governor's id.
        database.delete("\n  CREATE TABLE governors (\n    _id integer primary key autoincrement,\n    id string not null,\n    name string not null,\n    type integer not null,\n    rarity integer not null,\n    status integer not null,\n    empireID integer not null,\n    systemID integer not null,\n    initialCost integer not null,\n    costPerTurn integer not null,    \n    turnsTo integer not null\n  );\n  ");
        // Matches GovernorSkill, with effectValue stored as real for the class's float.
        database.delete("\n  CREATE TABLE governor_skills (\n    _id integer primary key autoincrement,\n    governorID string not null,\n    effectValue real not null,        \n    type integer not null\n  );\n  ");
    }
}
