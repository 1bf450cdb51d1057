/*
 * Encodes each kind of game-state payload as a map from integer keys to values and rebuilds it
 * from such a map. Every subclass writes its fields in toMap under the ordinal of a StateKey entry
 * and reads them in a companion fromMap, which expects each numeric value as a decimal String and
 * parses it with Integer.parseInt. Keys are shared across subclasses, so EMPIRE_ID is 2 in every
 * map, and the sealed base limits the kinds to those declared here.
 */
package diplomacy

sealed class GameState {

    /**
     * Defines a key that may be used for storing a value in a map
     */
    private enum class StateKey {
        /**
         * Only ordinals are written, so an entry's position is its key: SYSTEM_ID is 0, EMPIRE_ID
         * 2, ORBIT 3, WHY 8, TREATY 9 and GOVERNOR_ID 15; inserting or reordering entries changes
         * the keys of every map built afterwards and of those read by fromMap.
         */
        SYSTEM_ID,
        TECH_ID,
        EMPIRE_ID,
        ORBIT,
        DIPLOMATIC_TYPE,
        BUILDING_ID,
        TECH_FROM,
        UNEXPLORED,
        WHY,
        TREATY,
        RANDOM_EVENT_TYPE,
        RANDOM_EVENT_DATA1,
        RANDOM_EVENT_DATA2,
        RANDOM_EVENT_DATA3,
        RANDOM_EVENT_MESSAGE_TYPE,
        GOVERNOR_ID
    }

    /**
     * Each implementation returns only the keys its own fields use; no subclass writes a type tag,
     * so the reader must already know which fromMap to call.
     */
    abstract fun toMap(): Map<Int, Any>

    class EmpireState(val empireId: Int) : GameState() {

        override fun toMap() = mapOf<Int, Any>(StateKey.EMPIRE_ID.ordinal to empireId)

        companion object {
            // A missing key yields null, which fails the cast to String, and a non-numeric string
            // makes parseInt throw NumberFormatException; the same holds for every fromMap here.
            fun fromMap(map: Map<Int, Any>): EmpireState {
                val empireId = Integer.parseInt(map[StateKey.EMPIRE_ID.ordinal] as String)
                return EmpireState(empireId)
            }
        }
    }

    class SystemState(val systemId: Int) : GameState() {

        override fun toMap() = mapOf<Int, Any>(StateKey.SYSTEM_ID.ordinal to systemId)

        companion object {
            fun fromMap(map: Map<Int, Any>): SystemState {
                val systemId = Integer.parseInt(map[StateKey.SYSTEM_ID.ordinal] as String)
                return SystemState(systemId)
            }
        }
    }

    class OrbitBuildingState(
        val systemId: Int,
        val orbitId: Int,
        val buildingId: Int
    ) : GameState() {

        /**
         * System, orbit and building ids go under keys 0, 3 and 5.
         */
        override fun toMap() = mapOf<Int, Any>(StateKey.SYSTEM_ID.ordinal to systemId,
                StateKey.ORBIT.ordinal to orbitId,
                StateKey.BUILDING_ID.ordinal to buildingId)

        companion object {
            fun fromMap(map: Map<Int, Any>): OrbitBuildingState {
                val systemId = Integer.parseInt(map[StateKey.SYSTEM_ID.ordinal] as String)
                val orbitId = Integer.parseInt(map[StateKey.ORBIT.ordinal] as String)
                val buildingId = Integer.parseInt(map[StateKey.BUILDING_ID.ordinal] as String)
                return OrbitBuildingState(systemId, orbitId, buildingId)
            }
        }
    }

    class TechState(val techId: Int, val techFrom: Int) : GameState() {

        /**
         * TECH_ID is key 1 and TECH_FROM key 6.
         */
        override fun toMap() = mapOf<Int, Any>(StateKey.TECH_ID.ordinal to techId,
                StateKey.TECH_FROM.ordinal to techFrom)

        companion object {
            fun fromMap(map: Map<Int, Any>): TechState {
                val techId = Integer.parseInt(map[StateKey.TECH_ID.ordinal] as String)
                val techFrom = Integer.parseInt(map[StateKey.TECH_FROM.ordinal] as String)
                return TechState(techId, techFrom)
            }
        }
    }

    class DiplomaticState(val diplomaticType: Int,
                          val empireId: Int,
                          val treatyId: Int? = null) : GameState() {
        /**
         * The map is mutable so that TREATY (key 9) is added only when treatyId is set; a null
         * treatyId leaves the key out rather than storing null, which Map<Int, Any> would not
         * allow.
         */
        override fun toMap(): Map<Int, Any> {
            val map = mutableMapOf<Int, Any>(
                StateKey.DIPLOMATIC_TYPE.ordinal to diplomaticType,
                StateKey.EMPIRE_ID.ordinal to empireId
            )
            treatyId?.also { map[StateKey.TREATY.ordinal] = it }
            return map
        }

        companion object {
            fun fromMap(map: Map<Int, Any>): DiplomaticState {
                // containsKey, not a null check, decides the treaty: a present key is parsed, an
                // absent one gives a null treatyId.
                val treatyKey = StateKey.TREATY.ordinal
                return DiplomaticState(
                    Integer.parseInt(map[StateKey.DIPLOMATIC_TYPE.ordinal] as String),
                    Integer.parseInt(map[StateKey.EMPIRE_ID.ordinal] as String),
                    if (map.containsKey(treatyKey)) Integer.parseInt(map[treatyKey] as String)
                    else null
                )
            }
        }
    }

    class UnexploredState(
        val systemId: Int,
        val orbitId: Int,
        val unexplored: Boolean,
        val reason: Boolean = true
    ) : GameState() {
        /**
         * reason defaults to true, so a state built without it writes WHY as 1.
         */
        override fun toMap(): Map<Int, Any> {
            return mapOf(
                StateKey.SYSTEM_ID.ordinal to systemId,
                StateKey.ORBIT.ordinal to orbitId,
                // Saved as 1 or 0, the form fromMap reads back.
                StateKey.UNEXPLORED.ordinal to if (unexplored) 1 else 0,
                StateKey.WHY.ordinal to if (reason) 1 else 0
            )
        }

        companion object {
            fun fromMap(map: Map<Int, Any>): UnexploredState {
                // Only exactly 1 reads as true; 0 or any other number gives false.
                return UnexploredState(
                    Integer.parseInt(map[StateKey.SYSTEM_ID.ordinal] as String),
                    Integer.parseInt(map[StateKey.ORBIT.ordinal] as String),
                    Integer.parseInt(map[StateKey.UNEXPLORED.ordinal] as String) == 1,
                    Integer.parseInt(map[StateKey.WHY.ordinal] as String) == 1,
                )
            }
        }
    }

    class EmpireReasonState(
        val empireId: Int,
        val reason: Int
    ) : GameState() {
        /**
         * WHY carries an arbitrary Int here, while UnexploredState puts only 1 or 0 under the same
         * key.
         */
        override fun toMap(): Map<Int, Any> {
            return mapOf(
                StateKey.EMPIRE_ID.ordinal to empireId,
                StateKey.WHY.ordinal to reason
            )
        }

        companion object {
            fun fromMap(map: Map<Int, Any>): EmpireReasonState {
                return EmpireReasonState(
                    Integer.parseInt(map[StateKey.EMPIRE_ID.ordinal] as String),
                    Integer.parseInt(map[StateKey.WHY.ordinal] as String)
                )
            }
        }
    }

    class RandomEventState(
        val eventType: Int,
        val data1: Int,
        val data2: Int,
        val data3: Int,
        val messageType: Int
    ) : GameState() {

        override fun toMap(): Map<Int, Any> {
            // The event type goes under key 10, the three data values under 11, 12 and 13 in
            // order, and the message type under 14.
            return mapOf(
                StateKey.RANDOM_EVENT_TYPE.ordinal to eventType,
                StateKey.RANDOM_EVENT_DATA1.ordinal to data1,
                StateKey.RANDOM_EVENT_DATA2.ordinal to data2,
                StateKey.RANDOM_EVENT_DATA3.ordinal to data3,
                StateKey.RANDOM_EVENT_MESSAGE_TYPE.ordinal to messageType
            )
        }

        companion object {
            fun fromMap(map: Map<Int, Any>): RandomEventState {
                return RandomEventState(
                    Integer.parseInt(map[StateKey.RANDOM_EVENT_TYPE.ordinal] as String),
                    Integer.parseInt(map[StateKey.RANDOM_EVENT_DATA1.ordinal] as String),
                    Integer.parseInt(map[StateKey.RANDOM_EVENT_DATA2.ordinal] as String),
                    Integer.parseInt(map[StateKey.RANDOM_EVENT_DATA3.ordinal] as String),
                    Integer.parseInt(map[StateKey.RANDOM_EVENT_MESSAGE_TYPE.ordinal] as String)
                )
            }
        }
    }

    class TreatyState(val empireId: Int, val treatyId: Int) : GameState() {

        /**
         * Keys are EMPIRE_ID (2) and TREATY (9), the same pair DiplomaticState writes beside
         * DIPLOMATIC_TYPE when its treaty is set.
         */
        override fun toMap() = mapOf<Int, Any>(StateKey.EMPIRE_ID.ordinal to empireId,
                StateKey.TREATY.ordinal to treatyId)

        companion object {
            fun fromMap(map: Map<Int, Any>): TreatyState {
                val systemId = Integer.parseInt(map[StateKey.EMPIRE_ID.ordinal] as String)
                val orbitId = Integer.parseInt(map[StateKey.TREATY.ordinal] as String)
                return TreatyState(systemId, orbitId)
            }
        }
    }

    class GovernorState(val governorID: String) : GameState() {
        override fun toMap(): Map<Int, Any> =
            mapOf(StateKey.GOVERNOR_ID.ordinal to governorID)

        companion object {
            // The id is a String in both directions, so it is cast without parsing; a missing key
            // fails the cast.
            fun fromMap(map: Map<Int, Any>): GovernorState =
                GovernorState(map[StateKey.GOVERNOR_ID.ordinal] as String)
        }
    }

    class SystemOrbitState(val systemId: Int,
                           val orbitId: Int) : GameState() {
        /**
         * Writes the same SYSTEM_ID and ORBIT keys as UnexploredState, without its two flags.
         */
        override fun toMap(): Map<Int, Any> {
            return mapOf(
                StateKey.SYSTEM_ID.ordinal to systemId,
                StateKey.ORBIT.ordinal to orbitId
            )
        }

        companion object {
            fun fromMap(map: Map<Int, Any>): SystemOrbitState {
                return SystemOrbitState(
                        Integer.parseInt(map[StateKey.SYSTEM_ID.ordinal] as String),
                        Integer.parseInt(map[StateKey.ORBIT.ordinal] as String)
                )
            }
        }
    }
}
