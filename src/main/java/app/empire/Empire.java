package app.empire;

import ai.ColonyAssignmentPlanner;
import ai.ColonyBalancer;
import ai.ColonyPlanner;
import ai.DiplomacyAi;
import ai.FleetPlanner;
import ai.ResearchChooser;
import ai.TargetFinder;
import app.combat.Personality;
import app.fleet.ai.ShipTaskPlanner;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ColonyManager;
import com.garvavio.uciana.colonies.ColonyRecord;
import com.garvavio.uciana.colonies.ColonySortOrder;
import com.garvavio.uciana.colonies.OutpostManager;
import com.garvavio.uciana.ships.FleetManager;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipSort;
import com.garvavio.uciana.starsystem.StarSystem;
import diplomacy.DiplomacyEvent;
import diplomacy.DiplomaticAction;
import diplomacy.EventBus;
import diplomacy.GameState;
import galaxy.Galaxy;
import geometry.RandomUtil;
import model.Governor;
import model.GovernorManager;
import model.Status2;
import tech2.TechLink;
import tech2.TechType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * One of the seven empires of a game at run time (app/rows/Empire is only its save row).
 *
 * Saved state (the empires table and the per-empire tables GameLoader reads and GameDataExporter
 * writes) comes in through the constructor. The totals of its colonies (population, food,
 * production, science, income) are summed by updateStats and kept until the next call, because
 * TreatyTracker reads the partners' income while summing this empire's: a live sum would call
 * back and forth between two empires for ever.
 *
 * Relations: the relation value towards another empire (relation_values) is a score from 0 to 100
 * that starts at 50; DiplomacyAi's yearly judgement (changeRelationScore) moves it, and its last
 * change is kept as the disposition (disposition table).
 */
public final class Empire {

    public static final Factory FACTORY = new Factory();

    /** The relation value towards an empire met for the first time. */
    public static final int NEUTRAL_RELATION = 50;
    /** Colony defense added by the DEFENSIVE perk. */
    public static final int DEFENSIVE_BONUS = 1;
    /** A large empire may hire 6 governors instead of 5 (TurnProcessor). */
    public static final int LARGE_EMPIRE_COLONIES = 10;

    private final int id;
    private final List<Integer> discoveredSystems;
    private final PlayerType type;
    private final int homeSystem;
    private int homeWorld;
    private final TechLink techState;
    private ColonySortOrder sortBy;
    private ShipSort shipSortOrder;
    private int credits;
    private float taxRate;
    private final List<Integer> knownEmpires;
    private final String name;
    private final Map<Integer, Boolean> autoSelectAttack;
    private final Map<Integer, Boolean> aiProposals;
    private final String iconKey;
    private final List<Ship> designs;
    private final List<ColonyCountdown> migrants;
    private final Map<Integer, Integer> relationValues;
    private final Map<Integer, Integer> dispositions;
    private int shipCount;
    private final int baseCommandPoints;
    private int spyNetworks;
    private final TreatyTracker treatyTracker;
    private final Personality personality;
    private final Map<String, Integer> events;
    private final List<Trait> raceAttributes;
    private final BuildingSlots buildLists;
    private final int bannerId;
    private final int raceId;
    private final int shipStyleId;

    private EmpireHistory statistics;
    private final DiplomacyAi diplomacyAi;
    private FleetPlanner fleetPlanner;
    /** Colonies whose build queue ran empty during the last colony pass; cleared each turn. */
    private final List<Object> idleColonies;

    private int population;
    private int food;
    private int production;
    private int science;
    private int income;
    private int researchPoints;

    /**
     * The loader's form: every argument is a saved column or table, apart from the ship sort
     * order (not saved) and iconKey ("none": the race's own badge).
     */
    public Empire(int id, List<Integer> discoveredSystems, PlayerType type, int homeSystem, int homeWorld,
                  TechLink techState, ColonySortOrder sortBy, ShipSort shipSortOrder, int credits,
                  float taxRate, List<Integer> knownEmpires, String name, Map<Integer, Boolean> autoSelectAttack,
                  Map<Integer, Boolean> aiProposals, String iconKey, List<Ship> designs,
                  List<ColonyCountdown> migrants, Map<Integer, Integer> relationValues,
                  Map<Integer, Integer> dispositions, int shipCount, int baseCommandPoints, int spyNetworks,
                  TreatyTracker treatyTracker, Personality personality, Map<String, Integer> events,
                  List<Trait> raceAttributes, BuildingSlots buildLists, int bannerId, int raceId, int shipStyleId) {
        Intrinsics.checkNotNullParameter(discoveredSystems, "discoveredSystems");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(techState, "techState");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(treatyTracker, "treatyTracker");
        Intrinsics.checkNotNullParameter(personality, "personality");
        this.id = id;
        this.discoveredSystems = discoveredSystems;
        this.type = type;
        this.homeSystem = homeSystem;
        this.homeWorld = homeWorld;
        this.techState = techState;
        this.sortBy = sortBy;
        this.shipSortOrder = shipSortOrder;
        this.credits = credits;
        this.taxRate = taxRate;
        this.knownEmpires = knownEmpires;
        this.name = name;
        this.autoSelectAttack = autoSelectAttack;
        this.aiProposals = aiProposals;
        this.iconKey = iconKey;
        this.designs = designs;
        this.migrants = migrants;
        this.relationValues = relationValues;
        this.dispositions = dispositions;
        this.shipCount = shipCount;
        this.baseCommandPoints = baseCommandPoints;
        this.spyNetworks = spyNetworks;
        this.treatyTracker = treatyTracker;
        this.personality = personality;
        this.events = events;
        this.raceAttributes = raceAttributes;
        this.buildLists = buildLists;
        this.bannerId = bannerId;
        this.raceId = raceId;
        this.shipStyleId = shipStyleId;
        this.statistics = new EmpireHistory();
        this.diplomacyAi = new DiplomacyAi(this);
        this.idleColonies = new ArrayList<>();
    }

    // ── Identity ──

    public final int getId() {
        return this.id;
    }

    public final int getEmpireId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final PlayerType getType() {
        return this.type;
    }

    public final PlayerType getPlayerType() {
        return this.type;
    }

    public final boolean isType(PlayerType playerType) {
        return this.type == playerType;
    }

    public final boolean hasType(PlayerType playerType) {
        return this.type == playerType;
    }

    public final boolean isHuman() {
        return this.type == PlayerType.HUMAN;
    }

    public final boolean isHumanControlled() {
        return isHuman();
    }

    public final boolean isPlayer() {
        return isHuman();
    }

    public final boolean isAi() {
        return this.type == PlayerType.AI;
    }

    /** A slot of type NONE holds no player: its empire only keeps the slot's homeworld. */
    public final boolean isInGame() {
        return this.type != PlayerType.NONE;
    }

    /** In the game and still holding a colony or a ship. */
    public final boolean isAlive() {
        return isInGame() && (!getColonies().isEmpty() || FleetManager.instance.getShipCount(this.id) > 0);
    }

    public final boolean isActive() {
        return isAlive();
    }

    /** In the game but with neither colonies nor ships left. */
    public final boolean isDefeated() {
        return isInGame() && !isAlive();
    }

    /** Known to the selected (human) empire. */
    public final boolean isRevealed() {
        return isMet();
    }

    /** The selected empire has met this one (or is this one). */
    public final boolean isMet() {
        int selected = EmpireRegistry.getSelectedIndex();
        return selected == this.id || (selected != -1 && EmpireRegistry.getEmpire(selected).isContacted(this.id));
    }

    public final Personality getPersonality() {
        return this.personality;
    }

    /** The race (Empire2 position) whose art, messages and badge the empire uses. */
    public final int getRaceId() {
        return this.raceId;
    }

    public final int getRace() {
        return this.raceId;
    }

    public final int getRaceIndex() {
        return this.raceId;
    }

    public final int getRaceTextureIndex() {
        return this.raceId;
    }

    public final int getBackgroundIndex() {
        return this.raceId;
    }

    public final int getBannerId() {
        return this.bannerId;
    }

    public final int getShipStyleId() {
        return this.shipStyleId;
    }

    public final int getLayoutId() {
        return this.shipStyleId;
    }

    /** The preset whose colour the empire wears (its banner). */
    public final Empire2 getTheme() {
        return (Empire2) Empire2.getEntries().get(this.bannerId);
    }

    /** Name of the race's art, as Assets.selectEmpireArt takes it. */
    public final String raceId() {
        return ((Empire2) Empire2.getEntries().get(this.raceId)).name().toLowerCase();
    }

    /** Name of the banner colour's art, as Assets.selectEmpireArt takes it. */
    public final String colorId() {
        return getTheme().name().toLowerCase();
    }

    /** The badge name (IconType2) of the empire: the race's unless the empire was given another. */
    public final String getIconKey() {
        return "none".equals(this.iconKey) ? ((Empire2) Empire2.getEntries().get(this.raceId)).name() : this.iconKey;
    }

    // ── Home ──

    public final int getHomeSystem() {
        return this.homeSystem;
    }

    public final int getHomeSystemId() {
        return this.homeSystem;
    }

    public final int getHomeSystemIndex() {
        return this.homeSystem;
    }

    public final int getHomeWorld() {
        return this.homeWorld;
    }

    public final int getHomePlanetIndex() {
        return this.homeWorld;
    }

    /** The race preset of the homeworld (its name, climate, moon). */
    public final int getHomeworldIndex() {
        return this.raceId;
    }

    /**
     * Called by GameSetup once the homeworld colony is founded: the homeworld is the orbit of the
     * empire's colony in its home system.
     */
    public final void markHomeworldSet() {
        for (Colony colony : getColonies()) {
            if (colony.getSystemId() == this.homeSystem) {
                this.homeWorld = colony.getPlanetIndex();
                break;
            }
        }
    }

    /**
     * Called once by GameSetup after the homeworld colony and the first ships exist: the home
     * system counts as explored and the colony totals are summed. Income waits for the first turn:
     * the treaty terms read all seven empires, and the later slots are not registered yet.
     */
    public final void initialize() {
        if (!this.discoveredSystems.contains(this.homeSystem)) {
            this.discoveredSystems.add(this.homeSystem);
        }
        resetTurnState();
        sumColonies();
        this.researchPoints = this.science;
        updateDiplomacy();
    }

    // ── Economy ──

    public final int getCredits() {
        return this.credits;
    }

    public final void setCredits(int credits) {
        this.credits = credits;
    }

    public final int getTreasury() {
        return this.credits;
    }

    public final void setTreasury(int credits) {
        this.credits = credits;
    }

    public final float getTaxRate() {
        return this.taxRate;
    }

    /** The share of income raised (0 to 0.5 in the AI's steps); the tax rate. */
    public final float getSpendingRate() {
        return this.taxRate;
    }

    public final void setSpendingRate(float rate) {
        this.taxRate = rate;
    }

    /** Credits per turn as summed by the last updateStats. */
    public final int getIncome() {
        return this.income;
    }

    public final int getCreditsPerTurn() {
        return this.income;
    }

    /** Credits per turn summed now, so a change of the spending rate shows at once. */
    public final int getSurplus() {
        return computeIncome();
    }

    // Colony credits, plus the treaties' net income, minus the pay of governors in service as their
    // cards show it.
    private int computeIncome() {
        float total = 0.0F;
        for (Colony colony : getColonies()) {
            total += colony.getCreditsPerTurn();
        }
        total += this.treatyTracker.totalEffect();
        for (Governor governor : GovernorManager.INSTANCE.getGovernors(this.id)) {
            if (governor.getStatus() != Status2.FOR_HIRE) {
                total -= governor.getProductionBonus();
            }
        }
        return (int) total;
    }

    public final int getPopulation() {
        return this.population;
    }

    public final int getFood() {
        return this.food;
    }

    /** The food balance of all colonies, summed now (the AI changes food shares and asks again). */
    public final int getTotalFoodBalance() {
        float total = 0.0F;
        for (Colony colony : getColonies()) {
            total += colony.getFoodBalance();
        }
        return (int) total;
    }

    public final int getProduction() {
        return this.production;
    }

    public final int getScience() {
        return this.science;
    }

    /** Science plus what research treaties bring in, as the last updateResearch summed it. */
    public final int getResearchPoints() {
        return this.researchPoints;
    }

    /**
     * Command points left: the empire's own and its governors' minus those its ships take (negative
     * when over).
     */
    public final int getCommandPoints() {
        int points = this.baseCommandPoints - FleetManager.instance.getCommandPoints(this.id);
        for (Colony colony : getColonies()) {
            points += colony.getCommandPoints();
        }
        return points;
    }

    public final int getBaseCommandPoints() {
        return this.baseCommandPoints;
    }

    public final int getShipCount() {
        return this.shipCount;
    }

    public final int getSpyNetworks() {
        return this.spyNetworks;
    }

    public final void addSpies(int amount) {
        this.spyNetworks += amount;
    }

    /** AI empires pay costs scaled by the difficulty (UcianaGame.speedMultiplier). */
    public final boolean hasCostMultiplier() {
        return !isHuman();
    }

    /** The factor on this empire's building costs. */
    public final float getCostInfo() {
        return hasCostMultiplier() ? UcianaGame.Companion.getSpeedMultiplier() : 1.0F;
    }

    public final int getDefenseBonus() {
        return this.raceAttributes.contains(Trait.DEFENSIVE) ? DEFENSIVE_BONUS : 0;
    }

    /** How long the empire's troops hold out in a ground invasion. */
    public final int getBuildTicks() {
        return this.raceAttributes.contains(Trait.GROUND_COMBAT) ? 15 : 10;
    }

    /** The name of the next ship built: the empire's initials and a running number (saved as shipCount). */
    public final String getNextShipName() {
        this.shipCount++;
        String initials = this.name.length() >= 2 ? this.name.substring(0, 2) : this.name;
        return initials.toUpperCase() + "-" + this.shipCount;
    }

    // ── Territory ──

    public final List<Colony> getColonies() {
        return ColonyManager.INSTANCE.getColoniesOf(this.id);
    }

    public final List<Integer> getDiscoveredSystems() {
        return this.discoveredSystems;
    }

    /** The systems the empire has explored. */
    public final List<Integer> getSystemIds() {
        return this.discoveredSystems;
    }

    public final boolean hasSystem(int systemId) {
        return this.discoveredSystems.contains(systemId);
    }

    public final boolean isSystemExplored(int systemId) {
        return this.discoveredSystems.contains(systemId);
    }

    /** Systems holding one of the empire's colonies, in colony order. */
    public final List<Integer> getControlledSystemIds() {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Colony colony : getColonies()) {
            ids.add(colony.getSystemId());
        }
        return new ArrayList<>(ids);
    }

    /** Systems holding one of the empire's colonies or outposts. */
    public final List<Integer> getOwnedSystemIds() {
        Set<Integer> ids = new LinkedHashSet<>(getControlledSystemIds());
        for (ColonyRecord outpost : OutpostManager.INSTANCE.getOutposts()) {
            // ColonyRecord: getIndex() is the owner, getSystemOwnerId() the system.
            if (outpost.getIndex() == this.id) {
                ids.add(outpost.getSystemOwnerId());
            }
        }
        return new ArrayList<>(ids);
    }

    public final boolean ownsSystem(int systemId) {
        return getOwnedSystemIds().contains(systemId);
    }

    /** The systems the AI's fleets start their attacks from. */
    public final List<Integer> getTargetSystems() {
        return getControlledSystemIds();
    }

    /** Systems owned by the empire or by an ally: the space its ships may cross. */
    public final List<Integer> getAlliedSystems() {
        Set<Integer> ids = new LinkedHashSet<>(getOwnedSystemIds());
        for (Empire other : EmpireRegistry.getEmpires()) {
            if (other.id != this.id && isAllied(other.id)) {
                ids.addAll(other.getOwnedSystemIds());
            }
        }
        return new ArrayList<>(ids);
    }

    /** The systems where the empire is present; another empire's fleet there makes contact. */
    public final List<Integer> getRelations() {
        return getOwnedSystemIds();
    }

    public final List<StarSystem> getStarSystems() {
        List<StarSystem> systems = new ArrayList<>();
        for (Integer systemId : getOwnedSystemIds()) {
            systems.add(Galaxy.INSTANCE.getSystems().get(systemId));
        }
        return systems;
    }

    public final List<StarSystem> getSystems() {
        return getStarSystems();
    }

    public final boolean isLargeEmpire() {
        return getColonies().size() >= LARGE_EMPIRE_COLONIES;
    }

    public final void addIdleColony(Object colony) {
        this.idleColonies.add(colony);
    }

    public final List<ColonyCountdown> getMigrants() {
        return this.migrants;
    }

    /** Population on its way to the planet at systemId/orbit. */
    public final List<ColonyCountdown> getSupplyLines(int systemId, int orbit) {
        List<ColonyCountdown> result = new ArrayList<>();
        for (ColonyCountdown countdown : this.migrants) {
            if (countdown.getSystemId() == systemId && countdown.getPlanetIndex() == orbit) {
                result.add(countdown);
            }
        }
        return result;
    }

    public final List<ColonyCountdown> getColonyCountdowns(int systemId, int orbit) {
        return getSupplyLines(systemId, orbit);
    }

    /** Sends amount population to the colony at systemId/orbit; it arrives after turns turns. */
    public final void addShipment(int systemId, int orbit, int amount, int turns) {
        this.migrants.add(new ColonyCountdown(systemId, orbit, amount, turns));
    }

    // ── Research ──

    public final TechLink getTechState() {
        return this.techState;
    }

    public final TechLink getTech() {
        return this.techState;
    }

    public final TechLink getTechs() {
        return this.techState;
    }

    public final TechLink getTechnology() {
        return this.techState;
    }

    public final TechLink getEmpireTech() {
        return this.techState;
    }

    public final TechLink getStats() {
        return this.techState;
    }

    public final TechLink getTechBonuses() {
        return this.techState;
    }

    public final TechLink getResearch() {
        return this.techState;
    }

    public final ResearchChooser getResearchPlanner() {
        return new ResearchChooser(this);
    }

    /** Nothing is being researched, so a topic may be chosen. */
    public final boolean canChooseResearch() {
        return this.techState.getCurrentTechId() == TechType.NONE;
    }

    public final void setCurrentResearch(TechType tech) {
        Intrinsics.checkNotNullParameter(tech, "tech");
        this.techState.setCurrentTechId(tech);
    }

    public final boolean hasTech(TechType tech) {
        return this.techState.hasTech(tech);
    }

    /** The structures a tech allows are the empire's once it has the tech. */
    public final boolean hasStructure(TechType tech) {
        return hasTech(tech);
    }

    public final void addTech(TechType tech) {
        this.techState.addTech(tech);
    }

    public final boolean isResearchFocused() {
        return this.raceAttributes.contains(Trait.RESEARCH_FOCUSED);
    }

    public final boolean isExpansionist() {
        return this.raceAttributes.contains(Trait.EXPANSIONIST);
    }

    /** A per-empire setting or flag kept with the empire's events (0 when never set). */
    public final int getSettingValue(String key) {
        Integer value = this.events.get(key);
        return value == null ? 0 : value;
    }

    // ── Diplomacy ──

    public final TreatyTracker getTreatyTracker() {
        return this.treatyTracker;
    }

    public final TreatyTracker getDiplomacy() {
        return this.treatyTracker;
    }

    public final TreatyTracker getTreatyHistory() {
        return this.treatyTracker;
    }

    /** The treaty flags held with each of the 7 empires. */
    public final Integer[] getTreaties() {
        return this.treatyTracker.getTreaties();
    }

    public final DiplomacyAi getDiplomacyAi() {
        return this.diplomacyAi;
    }

    public final List<Integer> getKnownEmpires() {
        return this.knownEmpires;
    }

    public final boolean isContacted(int empireId) {
        return this.knownEmpires.contains(empireId);
    }

    public final boolean hasContact(int empireId) {
        return isContacted(empireId);
    }

    /** Meets another empire; a human player is told of the first contact. */
    public final void addContact(int empireId) {
        if (empireId == this.id || isContacted(empireId)) {
            return;
        }
        this.knownEmpires.add(empireId);
        if (!this.relationValues.containsKey(empireId)) {
            this.relationValues.put(empireId, NEUTRAL_RELATION);
        }
        if (isHuman()) {
            EventBus.INSTANCE.post(new DiplomacyEvent.AgreementEvent(this.id,
                    new GameState.DiplomaticState(DiplomaticAction.FIRST_CONTACT.ordinal(), empireId, null), false));
        }
    }

    /** The other empires this one has met, in meeting order. */
    public final List<Integer> getEmpireIds() {
        return new ArrayList<>(this.knownEmpires);
    }

    public final int getRelationScore(int empireId) {
        Integer value = this.relationValues.get(empireId);
        return value == null ? NEUTRAL_RELATION : value;
    }

    public final int getRelationValue(int empireId) {
        return getRelationScore(empireId);
    }

    public final int getRelationship(int empireId) {
        return getRelationScore(empireId);
    }

    /**
     * Applies this turn's judgement of another empire: the relation value moves by change (kept
     * between 0 and 100) and change becomes the disposition.
     */
    public final void changeRelationScore(int empireId, int change) {
        this.dispositions.put(empireId, change);
        this.relationValues.put(empireId, Math.max(0, Math.min(100, getRelationScore(empireId) + change)));
    }

    public final int getDisposition(int empireId) {
        Integer value = this.dispositions.get(empireId);
        return value == null ? 0 : value;
    }

    /** Attitude id (Attitude ordinal) towards another empire. */
    public final int getAttitudeTowards(int empireId) {
        return Attitude.Info.fromScore(getRelationScore(empireId)).ordinal();
    }

    public final int getAttitudeIndex(int empireId) {
        return getAttitudeTowards(empireId);
    }

    /** The tone (0 negative, 1 neutral, 2 positive) of the first-contact message to empireId. */
    public final int getContactTurn(int empireId) {
        return Attitude.Info.fromScore(getRelationScore(empireId)).getMessageIndex();
    }

    /** Intelligence on a met empire needs a spy network. */
    public final boolean hasEmbassy(int empireId) {
        return isContacted(empireId) && this.spyNetworks > 0;
    }

    public final boolean isAtWar(int empireId) {
        return this.treatyTracker.hasTreaty(empireId, Treaty.DECLARATION_OF_WAR);
    }

    public final boolean isAtWarWith(int empireId) {
        return isAtWar(empireId);
    }

    public final boolean isAllied(int empireId) {
        return this.treatyTracker.hasTreaty(empireId, Treaty.ALLIANCE);
    }

    /**
     * True for an empire this one is at war with: the AI's fleets count those empires' strength as
     * the threat and their colonies as targets (FleetPlanner).
     */
    public final boolean isFriendly(int empireId) {
        return isAtWar(empireId);
    }

    /** Two allied empires; the game ends when every pair of remaining empires is allied. */
    public final boolean hasRelationWith(int empireId) {
        return isAllied(empireId);
    }

    /** 0 at war, 2 allied or bound by a non-aggression pact, 1 otherwise. */
    public final int getDiplomaticStatus(int empireId) {
        if (isAtWar(empireId)) {
            return 0;
        }
        if (isAllied(empireId) || this.treatyTracker.hasTreaty(empireId, Treaty.NON_AGGRESSION_PACT)) {
            return 2;
        }
        return 1;
    }

    /** Ids of the empires at war with this one. */
    public final List<Integer> getOpponents() {
        List<Integer> ids = new ArrayList<>();
        for (Empire other : EmpireRegistry.getEmpires()) {
            if (other.id != this.id && other.isInGame() && isAtWar(other.id)) {
                ids.add(other.id);
            }
        }
        return ids;
    }

    /** Allies, shown with the alliance icon on the race status panel. */
    public final List<Integer> getFleetSlotIndices() {
        List<Integer> ids = new ArrayList<>();
        for (int other = 0; other < 7; other++) {
            if (other != this.id && isAllied(other)) {
                ids.add(other);
            }
        }
        return ids;
    }

    /** Enemies, shown with the war icon on the race status panel. */
    public final List<Integer> getInfoSlotIndices() {
        List<Integer> ids = new ArrayList<>();
        for (int other = 0; other < 7; other++) {
            if (other != this.id && isAtWar(other)) {
                ids.add(other);
            }
        }
        return ids;
    }

    /** Declares war on another empire, on both sides; a human victim is told. */
    public final void declareWar(int empireId) {
        this.treatyTracker.declareWar(empireId);
        Empire other = EmpireRegistry.getEmpire(empireId);
        other.getTreatyTracker().declareWar(this.id);
        if (other.isHuman()) {
            EventBus.INSTANCE.post(new DiplomacyEvent.AgreementEvent(empireId,
                    new GameState.DiplomaticState(DiplomaticAction.DECLARED_WAR.ordinal(), this.id, null), false));
        }
    }

    /** Peace (true) or war (false) with another empire, on this side only. */
    public final void setRelation(int empireId, boolean peace) {
        if (peace) {
            this.treatyTracker.makePeace(empireId);
        } else {
            this.treatyTracker.declareWar(empireId);
        }
    }

    /** A new treaty or a peace with another empire improves the relation towards it. */
    public final void recordChange(int empireId, ChangeType change) {
        Intrinsics.checkNotNullParameter(change, "change");
        int bonus = change == ChangeType.PEACE ? 10 : 5;
        this.relationValues.put(empireId, Math.min(100, getRelationScore(empireId) + bonus));
    }

    public final boolean isHidingAiProposal(int empireId) {
        return Boolean.TRUE.equals(this.aiProposals.get(empireId));
    }

    public final boolean isProposalEnabled(int empireId) {
        return !isHidingAiProposal(empireId);
    }

    public final void setProposalEnabled(int empireId, boolean enabled) {
        this.aiProposals.put(empireId, !enabled);
    }

    public final boolean isHidingAutoSelectAttack(int empireId) {
        return Boolean.TRUE.equals(this.autoSelectAttack.get(empireId));
    }

    public final void setHidingAutoSelectAttack(int empireId, boolean hide) {
        this.autoSelectAttack.put(empireId, hide);
    }

    /** Per-empire events and flags (the empire_events table), for example the encounters met. */
    public final Map<String, Integer> getEvents() {
        return this.events;
    }

    public final Map<String, Integer> getEncounters() {
        return this.events;
    }

    public final void setEncounter(String key, int value) {
        this.events.put(key, value);
    }

    public final TargetFinder getTargetFinder() {
        return new TargetFinder(this.id);
    }

    // ── Saved lists ──

    public final List<Ship> getDesigns() {
        return this.designs;
    }

    public final List<Trait> getRaceAttributes() {
        return this.raceAttributes;
    }

    public final BuildingSlots getBuildLists() {
        return this.buildLists;
    }

    public final ColonySortOrder getSortBy() {
        return this.sortBy;
    }

    /** The order the colony list and the population move show the colonies in (saved). */
    public final void setSortBy(ColonySortOrder sortBy) {
        this.sortBy = sortBy;
    }

    public final ShipSort getShipSortOrder() {
        return this.shipSortOrder;
    }

    /** The order the fleets screen lists the empire's ships in (not saved). */
    public final void setShipSortOrder(ShipSort shipSortOrder) {
        this.shipSortOrder = shipSortOrder;
    }

    public final EmpireHistory getStatistics() {
        return this.statistics;
    }

    public final void setHistory(EmpireHistory history) {
        Intrinsics.checkNotNullParameter(history, "history");
        this.statistics = history;
    }

    // ── Turns ──

    /** Starts a turn: the idle colonies of the last colony pass are forgotten. */
    public final void resetTurnState() {
        this.idleColonies.clear();
    }

    public final void updateStats() {
        sumColonies();
        this.income = computeIncome();
    }

    private void sumColonies() {
        float pop = 0.0F;
        float foodSum = 0.0F;
        float productionSum = 0.0F;
        float scienceSum = 0.0F;
        for (Colony colony : getColonies()) {
            pop += colony.getPopulation();
            foodSum += colony.getFoodBalance();
            productionSum += colony.getProduction();
            scienceSum += colony.getScience();
        }
        this.population = (int) pop;
        this.food = (int) foodSum;
        this.production = (int) productionSum;
        this.science = (int) scienceSum;
    }

    public final void updateResearch() {
        this.researchPoints = this.science + this.treatyTracker.totalResearchBonus();
    }

    /** Every empire met has a relation value. */
    public final void updateDiplomacy() {
        for (Integer other : this.knownEmpires) {
            if (!this.relationValues.containsKey(other)) {
                this.relationValues.put(other, NEUTRAL_RELATION);
            }
        }
    }

    /**
     * The AI's turn, before the colonies produce: diplomacy, research, colonies, governors, what
     * the idle colonies build, and fleets.
     */
    public final void takeAiTurn() {
        resetTurnState();
        updateStats();
        this.diplomacyAi.updateRelationScores();
        this.diplomacyAi.manageDiplomacy();
        new ResearchChooser(this).chooseProduction();
        new ColonyPlanner(this).run();
        new ColonyBalancer(this).update();
        new ColonyAssignmentPlanner(this).assignProduction();
        if (this.fleetPlanner == null) {
            // Kept between turns: it remembers its fallback system and its target.
            this.fleetPlanner = new FleetPlanner(this);
        }
        for (Colony colony : getColonies()) {
            if (colony.isIdle()) {
                this.fleetPlanner.queueProduction(colony);
            }
        }
        this.fleetPlanner.planFleets();
        ShipTaskPlanner.INSTANCE.planTurn(this.id);
    }

    /** A human's turn, before the colonies produce: the totals shown are brought up to date. */
    public final void takeHumanTurn() {
        resetTurnState();
        updateStats();
    }

    /**
     * The end of the empire's turn, after the colonies produced: credits and research are paid in,
     * migrants move on, and the turn's figures go into the history.
     */
    public final void processTurn() {
        updateStats();
        updateResearch();
        this.credits += this.income;
        TechType current = this.techState.getCurrentTechId();
        if (current != TechType.NONE && this.researchPoints > 0) {
            // The tech completes itself once its points reach its cost.
            this.techState.getTech(current).addProgress(this.researchPoints);
        }
        Iterator<ColonyCountdown> it = this.migrants.iterator();
        while (it.hasNext()) {
            if (it.next().advanceTurn(this.id)) {
                it.remove();
            }
        }
        updateDiplomacy();
        this.statistics.recordEmpire(this);
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * A new game's empire for one slot. homeSystem is the home system's id, homeWorld the
         * homeworld's orbit (markHomeworldSet sets it again from the founded colony). color and
         * homeworldIndex are positions in Empire2.entries: the banner colour, and the race whose
         * homeworld, art and perks the slot takes; shipStyle is the preset whose ships it flies. An
         * AI gets a random personality. The empire starts with no credits, no tax and 5 command
         * points of its own.
         */
        public final Empire create(int id, PlayerType type, int homeSystem, int homeWorld, List<Trait> traits,
                                   String name, int color, int homeworldIndex, int shipStyle) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(traits, "traits");
            Intrinsics.checkNotNullParameter(name, "name");
            TechLink techLink = new TechLink(new LinkedHashMap(), new LinkedHashMap(), id, type);
            techLink.setCurrentTechId(TechType.NONE);
            List<Integer> discovered = new ArrayList<>();
            discovered.add(homeSystem);
            List personalities = Personality.getEntries();
            Personality personality = type == PlayerType.AI
                    ? (Personality) personalities.get(RandomUtil.nextInt(personalities.size()))
                    : Personality.BALANCED;
            return new Empire(id, discovered, type, homeSystem, homeWorld, techLink, ColonySortOrder.OLDEST_TO_NEWEST,
                    ShipSort.A_TO_Z, 0, 0.0F, new ArrayList<>(), name, new LinkedHashMap<>(),
                    new LinkedHashMap<>(), "none", new ArrayList<>(), new ArrayList<>(), new LinkedHashMap<>(),
                    new LinkedHashMap<>(), 0, 5, 0, TreatyTracker.FACTORY.create(id), personality,
                    new LinkedHashMap<>(), new ArrayList<>(traits), new BuildingSlots(), color, homeworldIndex,
                    shipStyle);
        }
    }
}
