/*
 * Holds one shared galaxy model: star systems, nebulae, wormhole links between system ids, and
 * hostile objects, plus a cached table of scaled distances between system ids. generate builds it
 * in a fixed order: clear, nebulae, systems and hostile objects, distances, special planets, then
 * wormholes. Each step draws from RandomUtil, so the order decides which random numbers each step
 * gets. The reachability and closest-system queries read only the distance table and the wormhole
 * list. That means updateDistances must run again after positions or distanceScale change, because
 * getDistance never recomputes.
 */
package galaxy

import app.core.Localization
import app.empire.EmpireRegistry
import app.settings2.GameSettings
import app.system.SystemSlot
import com.garvavio.uciana.ships.ShipPlacement
import com.garvavio.uciana.planets.Climate
import com.garvavio.uciana.planets.ExplorationFind
import com.garvavio.uciana.planets.PlanetGravity
import com.garvavio.uciana.planets.PlanetRichness
import com.garvavio.uciana.planets.PlanetSettings
import com.garvavio.uciana.planets.PlanetSize
import com.garvavio.uciana.planets.Resource
import com.garvavio.uciana.starsystem.BodyType
import com.garvavio.uciana.starsystem.Nebula
import com.garvavio.uciana.starsystem.Planet
import com.garvavio.uciana.starsystem.StarSystem
import com.garvavio.uciana.starsystem.SystemObject
import geometry.Point
import geometry.RandomUtil
import java.util.LinkedList
import java.util.Locale
import java.util.Stack
import kotlin.math.roundToInt

/**
 * A single process-wide instance, so generate and clearGalaxy reset the state that every caller
 * reads.
 */
object Galaxy {
    /**
     * Used only by createGalaxyObjects to decide whether a non-homeworld slot stays a star or
     * becomes a hostile object.
     */
    private enum class GalaxyObjectType { STAR, BLACKHOLE, SPACE_RIFT }

    var empireSystems : List<SystemSlot> = emptyList()
    var exploredSystems : List<ShipPlacement> = emptyList()

    /**
     * Sets the placement bounds, star spacing, distance scale, hostile object caps and wormhole
     * counts; generate overwrites it first.
     */
    var size : GalaxySize = GalaxySize.SMALL

    /**
     * Truncated to an integer, so if 10 / distanceModifier comes to 3.3 the scale is 3, and a raw
     * distance of 130 is stored as 130 / 3 = 43.
     */
    val distanceScale get() = (10 / size.distanceModifier).toInt()

    var seed = 0
    /** 1 while the hyperspace fluctuations random event runs, else 0. */
    var fluctuations = 0
    /**
     * Can be below 80, because placement may stop early and hostile objects take the place of
     * systems; pickWormholeEndpoints draws ids below this count.
     */
    val systemCount get() = systems.size

    /**
     * Indexed by system id and filled by assignSystemNames before any system is created.
     */
    private val names = MutableList(80){""}
    /**
     * Removals only ever take the last element and ids are added in ascending order, so the list
     * stays a run of ids from 0 upward and systems[id] is the system with that id.
     */
    val systems  = mutableListOf<StarSystem>()
    /**
     * Renamed on the JVM so it does not clash with the property's own getter; returns the same
     * mutable list, not a copy.
     */
    @JvmName("systemsList") fun getSystems(): MutableList<StarSystem> = systems
    val nebulae  = mutableListOf<Nebula>()
    /**
     * Each Point stores two system ids in x and y, not coordinates; the lookups here check both
     * ends, so either order matches.
     */
    val wormholes = mutableListOf<Point>()
    /**
     * Filled by createGalaxyObjects; isPositionFree keeps later stars away from these positions,
     * as it does for spaceRifts.
     */
    val blackHoles = mutableListOf<Battleship>()
    val spaceRifts = mutableListOf<Frigate>()

    /**
     * Read as distances[fromId][toId] and written only by updateDistances; cells for ids that were
     * never written stay 0.
     */
    private val distances = Array(87) { Array(87) { 0 } }

    /**
     * 80 names, one per possible system id. Shuffling means id i gets a random name, and
     * homeworlds take the first 8. The shuffle draws from the galaxy seed like the rest.
     */
    private fun assignSystemNames() {
        // Loads the localized name stored under the key for index i, so every slot is filled
        // before the shuffle.
        for (i in 0..79) names[i] = Localization.getSystemNamesBundle()["system_name_$i"]
        names.shuffle(RandomUtil.random)
    }

    /**
     * Depth-first flood over destinations: each popped system records every destination within
     * twice maxDistance and pushes it once. Hops chain, so with maxDistance 5, A-B 8 and B-C 9 a
     * flood from A reaches B (8 <= 10) and then C (9 <= 10), even though C is 17 from A. Only
     * destinations are returned, in the order they were found.
     */
    private fun findReachableSystems(origin: Int, destinations: List<Int>, maxDistance: Int): List<Int> {

        val processList = Stack<Int>()
        // Stops each destination from being pushed twice, so the loop ends after at most one pop
        // per destination plus the origin.
        val processed = LinkedHashSet<Int>()
        val results = LinkedHashSet<Int>()

        processList.push(origin)

        while (processList.isNotEmpty()) {

            val sysId = processList.pop()

            destinations.forEach { destId ->

                if (getDistance(destId, sysId) <= maxDistance * 2) {

                    if (processed.add(destId)) processList.push(destId)
                    results.add(destId)
                }
            }
        }

        return results.toList()
    }

    /**
     * Returns sourceId when the list is empty or already holds it. Otherwise, a system linked by
     * wormholes wins over any distance check: the first one in getConnectedSystems order that is
     * in the list is returned.
     */
    fun findClosestSystem(sourceId: Int, systemsInEmpireOrAllies: List<Int>): Int {

        if (systemsInEmpireOrAllies.contains(sourceId)) return sourceId
        if (systemsInEmpireOrAllies.isEmpty()) return sourceId

        if (hasWormholes(sourceId)) {

            getConnectedSystems(sourceId).forEach {
                if (systemsInEmpireOrAllies.contains(it)) return it
            }
        }

        // A later candidate replaces this one only if it is strictly closer, so a tie goes to the
        // one earlier in the list.
        var closestIndex = systemsInEmpireOrAllies[0]

        systemsInEmpireOrAllies.forEach {
            if (it == sourceId) return sourceId
            if (getDistance(sourceId, it) < getDistance(sourceId, closestIndex)) closestIndex = it
        }

        return closestIndex
    }

    // Owned planets first, then the others, each group sorted by name
    fun sortPlanetsByOwnership(planets: List<Planet>, empireIndex: Int): List<Planet> {

        val ownedList = mutableListOf<Planet>()
        planets.forEach {
            if ((it.isOwnedBy(empireIndex))) ownedList.add(it)
        }

        val otherList = mutableListOf<Planet>()
        planets.forEach {
            if (!(it.isOwnedBy(empireIndex))) otherList.add(it)
        }

        return (ownedList.sortedBy { it.getName().lowercase(Locale.ROOT) } +
                otherList.sortedBy { it.getName().lowercase(Locale.ROOT) }).toMutableList()
    }

    /**
     * Fills both directions for every pair of current systems, dividing the raw position distance
     * by distanceScale; a system's distance to itself comes out 0.
     */
    fun updateDistances() {
        systems.forEach { system1 -> systems.forEach { system2 ->
            val distance = (system1.position.distance(system2.position) / distanceScale)
            distances[system1.id][system2.id] = distance }
        }
    }

    /**
     * Unions the ranges found from several starting points in the empire's allied systems. Each
     * flood result adds every system within warpDrive of each reached system. originalId is always
     * in the result, and the set removes overlaps.
     */
    fun getReachableSystems(originalId: Int, empireIndex: Int, warpDrive: Int): List<Int> {

        val results = mutableSetOf(originalId)
        val destinations = EmpireRegistry.getEmpire(empireIndex).getAlliedSystems()

        // The nearest allied system; it may be joined to originalId by a wormhole rather than by
        // distance.
        val tunnelStart = findClosestSystem(originalId, destinations)

        if (getDistance(originalId, tunnelStart) <= warpDrive) {
            // getNearbySystemIds also returns the reached system itself, since its distance to
            // itself is 0.
            findReachableSystems(tunnelStart, destinations, warpDrive).forEach { results.addAll(getNearbySystemIds(it, warpDrive)) }
        }

        if (hasWormholes(originalId)) {

            // -1 means no candidate yet; shortestDistance is read only once otherColony has been
            // set.
            var otherColony = -1
            var shortestDistance = -1

            destinations.forEach {

                val distance = getDistance(originalId, it)

                if (distance <= warpDrive && (otherColony == -1 || distance < shortestDistance)) {
                    shortestDistance = distance
                    otherColony = it
                }
            }

            if (otherColony != -1) {
                findReachableSystems(otherColony, destinations, warpDrive).forEach { results.addAll(getNearbySystemIds(it, warpDrive)) }
            }

            getConnectedSystems(originalId).forEach {
                // This test is strict, so a connected system exactly warpDrive from its closest
                // allied system does not count. When it passes, the direct wormhole neighbours of
                // originalId are added.
                if (getDistance(it, findClosestSystem(it, destinations)) < warpDrive) {
                    results.addAll(getWormholeNeighbors(originalId))
                }
            }
        }
        else {
            // Without wormholes, the flood starts from the closest allied system whatever its
            // distance from originalId.
            findReachableSystems(findClosestSystem(originalId, destinations), destinations, warpDrive).forEach { results.addAll(getNearbySystemIds(it, warpDrive)) }
        }

        return results.toList()
    }

    /**
     * Reads the cache only; an id outside the table throws ArrayIndexOutOfBoundsException.
     */
    fun getDistance(fromId: Int, toId: Int) = distances[fromId][toId]

    /**
     * Goes through the galaxy's systems in list order, keeps those the empire holds, and gathers
     * each of their objects for which isHabitable() is true.
     */
    fun getHabitablePlanets(empireIndex: Int) : List<SystemObject> {

        val empire = EmpireRegistry.getEmpire(empireIndex)
        val list   = empire.getSystemIds()

        val results = mutableListOf<SystemObject>()

        Galaxy.systems
            .filter { list.contains(it.id) }
            .forEach { system -> system.planets
                .filter { it.isHabitable() }
                .forEach { results.add(it) }
            }

        return results
    }

    fun getUnownedPlanets(empireIndex: Int): List<Planet> {

        val list = EmpireRegistry.getEmpire(empireIndex).getSystemIds()

        // The cast relies on every object whose isPlanet() is true being a Planet; any other
        // object would throw ClassCastException.
        return systems
            .filter { list.contains(it.id) }
            .map { system -> system.planets
                .filter { it.isPlanet() && !it.isOwned() }
                .map { it as Planet }
            }
            .flatten()
    }

    fun getSystemObject(systemId: Int, objectIndex: Int): SystemObject =
        systems[systemId].planets[objectIndex]

    /**
     * Throws ClassCastException if the slot holds a non-Planet object.
     */
    fun getPlanet(systemId: Int, planetIndex: Int): Planet =
        systems[systemId].planets[planetIndex] as Planet

    fun getPlanetValue(systemId: Int, planetIndex: Int) =
        getPlanet(systemId, planetIndex).getValue()

    /**
     * Includes sourceId itself when it is a current system, because its own distance is 0.
     */
    fun getNearbySystemIds(sourceId: Int, maxRange: Int): List<Int> =
        systems.filter { getDistance(sourceId, it.id) <= maxRange }.map { it.id }

    fun countHabitablePlanets(systemId: Int, empireIndex: Int): Int {

        val empire = EmpireRegistry.getEmpire(empireIndex)

        // All three counters return 0 for a system the empire does not hold, whatever its planets
        // are.
        if (empire.hasSystem(systemId)) {

            val list = ArrayList<SystemObject>()

            systems[systemId].planets.forEach {
                if (it.isPlanet() && !it.isUninhabitable()) list.add(it)
            }

            return list.size
        }

        return 0
    }

    fun countFreePlanets(systemId: Int, empireIndex: Int): Int {

        val empire = EmpireRegistry.getEmpire(empireIndex)

        if (empire.hasSystem(systemId)) {

            val list = ArrayList<SystemObject>()

            systems[systemId].planets.forEach {
                // Counts objects that are colonized or devastated but have no owner.
                if ((it.isColonized() || it.isDevastated()) && !it.isOwned()) list.add(it)
            }

            return list.size
        }

        return 0
    }

    fun countUncolonizedPlanets(systemId: Int, empireIndex: Int): Int {

        val empire = EmpireRegistry.getEmpire(empireIndex)

        if (empire.hasSystem(systemId)) {

            val list = ArrayList<SystemObject>()
            systems[systemId].planets.forEach {
                // The cast happens only after isPlanet() passes; the count is planets that this
                // empire has not claimed.
                if (it.isPlanet() && !(it as Planet).isClaimedBy(empireIndex)) list.add(it)
            }

            return list.size
        }

        return 0
    }

    /**
     * Breadth-first walk over wormhole links. The result starts with systemId and then lists the
     * others in the order found, so links 1-2 and 2-3 give [1, 2, 3] for system 1.
     */
    fun getConnectedSystems(systemId: Int): MutableList<Int> {

        val results = mutableListOf(systemId)
        val processList = LinkedList(getWormholeNeighbors(systemId))

        while (processList.isNotEmpty()) {

            val nextId = processList.remove()

            // The results list doubles as the visited set, so cycles in the wormhole graph do not
            // loop forever.
            if (!results.contains(nextId)) {
                results.add(nextId)
                processList.addAll(getWormholeNeighbors(nextId))
            }
        }

        return results
    }

    fun getWormholesOf(empireIndex: Int): List<Point> {

        val systemIds = EmpireRegistry.getEmpire(empireIndex).getSystemIds()

        // Keeps links with at least one end in the empire's systems.
        return wormholes.filter { p -> systemIds.contains(p.x) || systemIds.contains(p.y) }
    }

    fun getWormholeNeighbors(systemId: Int): List<Int> {

        val results = mutableListOf<Point>()

        wormholes.forEach {
            if (it.x == systemId || it.y == systemId) {
                results.add(it)
            }
        }

        // Returns the far end of each link that touches systemId; two identical links would give
        // the same neighbour twice.
        return results.map { if (it.x == systemId) it.y else it.x }
    }

    /**
     * Uses raw positions, not the scaled table. A tie keeps the earlier system, because systemB
     * replaces systemA only when it is strictly closer. reduce throws
     * UnsupportedOperationException when there are no systems.
     */
    fun getClosestSystemId(position: Point): Int = systems.reduce { systemA, systemB ->

        val p = position

        val distA = p.distance(systemA.position)
        val distB = p.distance(systemB.position)

        if (distA > distB) systemB else systemA

    }.id

    fun hasWormholes(systemId: Int) = getWormholeNeighbors(systemId).isNotEmpty()

    /**
     * An empty systemIDs gives false. An empty friendlySystems makes findClosestSystem return the
     * id itself, at distance 0, so any id passes. A wormhole shortcut may be measured instead of
     * the truly nearest friendly system.
     */
    fun isWithinFriendlyRange(systemIDs: List<Int>,
                              friendlySystems: List<Int>, maxDistance: Int): Boolean {

        systemIDs.forEach {
            if (getDistance(it, findClosestSystem(it, friendlySystems)) <= maxDistance)
                return true
        }

        return false
    }

    fun isWormholeBetween(wormhole: Point, systemAId: Int, systemBId: Int) =

        (wormhole.x == systemAId && wormhole.y  == systemBId) ||
                (wormhole.y == systemAId && wormhole.x  == systemBId)

    /**
     * Calls removeWormhole on both ends so the per-system counts stay in step with the list,
     * mirroring linkWormhole.
     */
    fun removeWormhole(endpoints: Point) {

        wormholes.remove(endpoints)

        systems[endpoints.x].removeWormhole()
        systems[endpoints.y].removeWormhole()
    }

    /**
     * Adds to the list only; unlike linkWormhole, it leaves the per-system counts unchanged.
     */
    fun addWormhole(fromId: Int, toId: Int) = wormholes.add(Point(fromId, toId))

    fun linkWormhole(endpoints: Point) {
        wormholes.add(endpoints)

        systems[endpoints.x].addWormhole()
        systems[endpoints.y].addWormhole()
    }

    /**
     * Tries up to 100 random pairs and returns the first that passes the checks. Two numbers are
     * drawn on every attempt, including rejected ones.
     */
    fun pickWormholeEndpoints(): Point? {

        val maxNeighbors = 4
        val maxAttempts = 100

        repeat(maxAttempts) {

            val sourceId = RandomUtil.nextInt(systemCount)
            val destinationId = RandomUtil.nextInt(systemCount)

            // A wormhole may not lead back into the system it starts from
            if (sourceId != destinationId) {

                // A system already at maxNeighbors links is refused as either end.
                val systemsHaveOpening = getWormholeNeighbors(sourceId).size != maxNeighbors &&
                        getWormholeNeighbors(destinationId).size != maxNeighbors

                // Refuses a pair already linked in either direction.
                if (systemsHaveOpening && wormholes.none { isWormholeBetween(it, sourceId, destinationId) })
                    return Point(sourceId, destinationId)
            }
        }

        // No wormholes can be generated under these conditions
        return null
    }

    private fun isPositionFree(point: Point): Boolean {

        // For example, a distanceCheckModifier of 1.5 gives 120 units, so a point 100 away from
        // any star, black hole or rift is rejected; nebulae never block.
        val minDistanceBetweenStars = 80 * size.distanceCheckModifier
        systems.forEach { star -> if (point.distance(star.position) < minDistanceBetweenStars) return false }
        blackHoles.forEach { blackHole -> if (point.distance(blackHole.position) < minDistanceBetweenStars) return false }
        spaceRifts.forEach {
            rift -> if (point.distance(rift.position) < minDistanceBetweenStars) return false
        }

        return true
    }

    private fun randomPosition() = Point(RandomUtil.nextIntInRange(size.minX, size.maxX), RandomUtil.nextIntInRange(size.minY, size.maxY))

    /**
     * Nebulae come first because each StarSystem.create receives the nebula indices near it.
     * Distances are computed after hostile objects have removed systems, so only the remaining ids
     * get fresh rows.
     */
    fun generate(size: GalaxySize) {
        this.size = size
        clearGalaxy()
        generateNebulae()
        createGalaxyObjects()
        updateDistances()
        placeSpecialPlanets()
        generateWormholes()
    }

    /**
     * The distance table and names are not reset here; updateDistances and assignSystemNames
     * overwrite them during generate.
     */
    fun clearGalaxy() {
        nebulae.clear()
        systems.clear()
        wormholes.clear()
        blackHoles.clear()
        spaceRifts.clear()
    }

    private fun placeSpecialPlanets() {

        // Each replacement returns without change when pickRandomPlanet finds no slot, so fewer
        // special planets can appear.
        replacePlanetWithRuins()
        replacePlanetWithRing()
        replacePlanetWithPolluted()

        // Make sentient planets not a guarantee
        if (RandomUtil.chance(20)) { replacePlanetWithSentient() }
    }

    private fun placeStarSystems() {

        // Ids are made in ascending order and the early return stops at the first failure, so the
        // systems that exist always have ids 8 up to some limit with no gaps.
        for (i in 8 until 80) {

            // Stop placing systems once no free position is found in 500 tries
            val pos = generateSequence { randomPosition() }
                .take(500)
                .firstOrNull { isPositionFree(it) } ?: return

            systems.add(StarSystem.create(i, names[i], pos, getNebulaIndicesNear(pos)))
        }
    }

    private fun createGalaxyObjects() {

        assignSystemNames()

        // Add homeworlds
        val homeWorlds = DataSource.getHomeworldPositions()
        // Ids 0 to 7 get fixed positions from DataSource and the first 8 shuffled names; their
        // spacing is not checked by isPositionFree.
        for (i in 0 until 8) {
            systems.add(StarSystem.create(i, names[i], homeWorlds[i], getNebulaIndicesNear(homeWorlds[i])))
        }

        placeStarSystems()

        // Hostile objects
        var holeCount = 0
        val blackholesLevel = GameSettings.INSTANCE.blackholesLevel
        // For example, with averageNumberOfStars 40, a level of 10 and a size with ordinal 0: 40 *
        // 0.1 = 4, plus 0 + 1, gives 5. riftMax works the same way.
        val holeMax   = (size.averageNumberOfStars * (blackholesLevel / 100f)).roundToInt() + size.ordinal + 1

        var  riftCount = 0
        val spaceRiftsLevel = GameSettings.INSTANCE.spaceRiftsLevel
        val riftMax    = (size.averageNumberOfStars * (spaceRiftsLevel / 100f)).roundToInt() + size.ordinal + 1

        // The star weight is what remains of 100, so levels of 10 and 5 leave STAR a weight of 85.
        val weights = mapOf(
            GalaxyObjectType.STAR to 100 - blackholesLevel - spaceRiftsLevel,
            GalaxyObjectType.BLACKHOLE to blackholesLevel,
            GalaxyObjectType.SPACE_RIFT to spaceRiftsLevel)

        // Drawn for every index, homeworlds included, although the loop below reads only indices 8
        // and up.
        val shuffledWeights = systems.map { RandomUtil.pickWeighted(weights) as GalaxyObjectType }

        // Homeworlds are never replaced
        for (i in systems.size - 1 downTo 8) {

            // Taken from the current last system, which is the one removeAt drops, so the hostile
            // object takes its spot.
            val position = systems[systems.size - 1].position

            when (shuffledWeights[i]) {

                GalaxyObjectType.BLACKHOLE -> {
                    // Once holeCount is past holeMax, later BLACKHOLE draws leave the system as a
                    // star.
                    if (holeCount <= holeMax) {
                        systems.removeAt(systems.size - 1)
                        blackHoles.add(Battleship.FACTORY.create(holeCount, position))
                        holeCount++
                    }
                }

                GalaxyObjectType.SPACE_RIFT -> {
                    if (riftCount <= riftMax) {
                        systems.removeAt(systems.size - 1)
                        spaceRifts.add(Frigate.FACTORY.create(riftCount, position))
                        riftCount++
                    }
                }

                // Leaves the system in place.
                GalaxyObjectType.STAR ->   {

                }
            }
        }
    }

    /**
     * Offsets the point by 15 on each axis and keeps nebulae whose square [position, position +
     * size] holds it strictly. A nebula at (100, 100) with size 200 takes a star at (90, 90),
     * since (105, 105) is inside, but not one at (285, 100), since x = 300 is not below 300.
     */
    private fun getNebulaIndicesNear(point: Point): List<Int> {

        val results = ArrayList<Int>()
        val target  = Point(point.x + 15, point.y + 15)

        for ((i, nebula) in nebulae.withIndex()) {
            if (target.x > nebula.position.x && target.y > nebula.position.y &&
                target.x < nebula.position.x + nebula.size  && target.y < nebula.position.y + nebula.size) {
                results.add(i)
            }
        }

        return results
    }

    private fun generateNebulae() {

        val count = RandomUtil.nextIntInRange(2, 7)
        // Nebula positions use a fixed area rather than the size bounds used for stars, with a
        // taller area for HUGE.
        val screenHeight = if (size == GalaxySize.HUGE) 880 else 600

        repeat (count) {

            val position = Point(RandomUtil.nextInt(1100), RandomUtil.nextInt(screenHeight))
            val rySize = RandomUtil.nextFloat() + 0.5f
            // One of four headings that are multiples of 90, taken from nextInt(4).
            val motion = (90 * RandomUtil.nextInt(4)).toFloat()

            nebulae.add(Nebula(position, rySize, BodyType.Helper.random(), motion))
        }
    }

    private fun generateWormholes() {

        val maxHolesNormal = size.wormholeCountNormal
        val maxHolesHigh   = size.wormholeCountHigh
        val maxHolesLow    = size.wormholeCountLow
        val maxHolesRandom = size.maxRandomWormholes

        // Any setting other than 1 to 4 gives zero wormholes, yet the 50 draws below still happen.
        val wormholesToCreate = when(GameSettings.INSTANCE.wormholesLevel) {
            1 -> maxHolesNormal
            2 -> maxHolesHigh
            3 -> maxHolesLow
            4 -> RandomUtil.nextIntInRange(0, maxHolesRandom)
            else -> 0
        }

        val maxBatches = 50
        var linked = 0

        // Each candidate pair is linked as soon as it is drawn, so later draws check it. All 50
        // draws are made, so the random numbers used after them stay the same, and at most 50 can
        // ever be linked.
        repeat(maxBatches) {
            val endpoints = pickWormholeEndpoints()
            if (endpoints != null && linked < wormholesToCreate) {
                linkWormhole(endpoints)
                linked++
            }
        }
    }

    private fun replacePlanetWithRuins() {

        val coordinates = pickRandomPlanet()

        if (coordinates.x == -1) return

        val systemId = coordinates.x
        val planetIndex = coordinates.y
        val type = mutableListOf(Resource.ADVANCED_RUINS)
        val climate = Climate.BROKEN
        val tempRangeIndex = RandomUtil.nextInt(3)
        val pSize = PlanetSize.SMALL
        val richness = PlanetRichness.POOR
        val fertility = PlanetGravity.HIGH
        val settings = PlanetSettings()
        val bonus = ExplorationFind.TECH_DISCOVERY

        // Overwrites the slot in place; systemId and planetIndex are passed in, so the new planet
        // keeps the coordinates it was found at.
        systems[systemId].planets[planetIndex] = Planet(
            climate,
            climate,
            0,
            tempRangeIndex,
            pSize,
            richness,
            fertility,
            true,
            false,
            false,
            settings,
            bonus,
            systemId,
            planetIndex,
            0,
            0,
            natives = type)
    }

    private fun replacePlanetWithSentient() {

        val coordinates = pickRandomPlanet()

        if (coordinates.x == -1) return

        val systemId = coordinates.x
        val planetIndex = coordinates.y
        val climate = Climate.GAIA
        val nativeClimate = Climate.SENTIENT
        // The natives list and the exploration find both come from the GAIA and SENTIENT climate
        // pair.
        val nativesList = Resource.pickNatives(climate, nativeClimate)
        val minPop = RandomUtil.nextInt(2)
        val tempRangeIndex = RandomUtil.nextInt(3)
        val pSize = PlanetSize.EXTRA_LARGE
        val richness = PlanetRichness.VERY_RICH
        val fertility = PlanetGravity.NORMAL
        // Whether natives have influence is decided by RandomUtil.chance(50).
        val nativeInfluence = RandomUtil.chance(50)
        val settings = PlanetSettings()
        val bonus = ExplorationFind.Helper.pick(climate, nativesList)

        systems[systemId].planets[planetIndex] = Planet(
            climate,
            nativeClimate,
            minPop,
            tempRangeIndex,
            pSize,
            richness,
            fertility,
            false,
            nativeInfluence,
            true,
            settings,
            bonus,
            systemId,
            planetIndex,
            0,
            0,
            natives = nativesList)
    }

    private fun replacePlanetWithPolluted() {

        val coordinates = pickRandomPlanet()

        if (coordinates.x == -1) return

        val systemId = coordinates.x
        val planetIndex = coordinates.y
        // Built like the ruins planet but LARGE and VERY_POOR, with ADVANCED_RUINS again as its
        // natives list.
        val type = mutableListOf(Resource.ADVANCED_RUINS)
        val climate = Climate.POLLUTED
        val tempRangeIndex = RandomUtil.nextInt(3)
        val pSize = PlanetSize.LARGE
        val richness = PlanetRichness.VERY_POOR
        val fertility = PlanetGravity.NORMAL
        val settings = PlanetSettings()
        val bonus = ExplorationFind.TECH_DISCOVERY

        systems[systemId].planets[planetIndex] = Planet(
            climate,
            climate,
            0,
            tempRangeIndex,
            pSize,
            richness,
            fertility,
            true,
            false,
            false,
            settings,
            bonus,
            systemId,
            planetIndex,
            0,
            0,
            natives = type)
    }

    private fun replacePlanetWithRing() {

        val coordinates = pickRandomPlanet()

        if (coordinates.x == -1) return

        val systemId = coordinates.x
        val planetIndex = coordinates.y
        // The four metals serve as the natives list, and the exploration find is picked from the
        // RING climate and that list.
        val type = mutableListOf(Resource.GOLD, Resource.PLATINUM, Resource.SILVER, Resource.COZIURIUM)
        val climate = Climate.RING
        val tempRangeIndex = RandomUtil.nextInt(3)
        val pSize = PlanetSize.SMALL
        val richness = PlanetRichness.RICH
        val fertility = PlanetGravity.NORMAL
        val settings = PlanetSettings()
        val bonus = ExplorationFind.Helper.pick(climate, type)

        systems[systemId].planets[planetIndex] = Planet(
            climate,
            climate,
            0,
            tempRangeIndex,
            pSize,
            richness,
            fertility,
            true,
            true,
            false,
            settings,
            bonus,
            systemId,
            planetIndex,
            0,
            0,
            natives = type)
    }

    // Picks a random slot that doesn't already hold a planet with a special bonus; (-1, -1) after 100 failed tries
    private fun pickRandomPlanet(): Point {

        repeat(100) {

            val s = RandomUtil.nextInt(systems.size)
            // Only slots 0 to 4 of a system are drawn.
            val p = RandomUtil.nextInt(5)
            val planet = systems[s].planets[p]

            // The test rejects only planets with a special bonus, so non-planet slots pass and a
            // replacement may overwrite them.
            if (!(planet.isPlanet() && (planet as Planet).getBonus().isSpecial))
                return Point(s, p)
        }

        return Point(-1, -1)
    }
}
