package orders

import app.settings.SettingKey
import app.settings.SettingsStore
import com.garvavio.uciana.UcianaGame
import galaxy.Galaxy
import geometry.RandomUtil

/**
 * The random events of the game (UcianaGame.orders). One event runs at a time, from its start
 * turn for its type's duration; when it is over, the next one starts once its due turn has come.
 * TurnProcessor drives it at each end of turn, while random events are on.
 *
 * The current event, its start turn, the next event and its due turn live in the game settings
 * (SettingsStore, the RANDOM_EVENTS_* keys), so they are saved with the game and a new game starts
 * with none; a missing key reads as no event. [events] lists the events started so far (the
 * random_events table).
 */
class OrderManager {
    /** The events started so far this game, oldest first. */
    val events: MutableList<OrderData> = ArrayList()

    /** Replaces [events] (the save loader). */
    fun setOrders(orders: List<OrderData>) {
        events.clear()
        events.addAll(orders)
    }

    fun getOrderType(): OrderType = OrderType.entries[read(SettingKey.RANDOM_EVENTS_CURRENT_TYPE, 0)]

    fun getData1(): Int = read(SettingKey.RANDOM_EVENTS_CURRENT_DATA1, -1)

    fun getData2(): Int = read(SettingKey.RANDOM_EVENTS_CURRENT_DATA2, -1)

    fun getData3(): Int = read(SettingKey.RANDOM_EVENTS_CURRENT_DATA3, -1)

    /** The turn the next event starts. */
    fun getDueTurn(): Int = read(SettingKey.RANDOM_EVENTS_NEXT_TURN, Int.MAX_VALUE)

    /** Makes [type] the current event; NONE ends the current one. */
    fun set(type: OrderType, data1: Int, data2: Int, data3: Int) {
        val settings = SettingsStore.INSTANCE.getSettings()
        settings[SettingKey.RANDOM_EVENTS_CURRENT_TYPE] = type.ordinal
        settings[SettingKey.RANDOM_EVENTS_CURRENT_DATA1] = data1
        settings[SettingKey.RANDOM_EVENTS_CURRENT_DATA2] = data2
        settings[SettingKey.RANDOM_EVENTS_CURRENT_DATA3] = data3
        Galaxy.fluctuations = if (type == OrderType.HYPER_SPACE_FLUCTUATIONS) 1 else 0
    }

    fun setRandomEventCurrent(type: OrderType, data1: Int, data2: Int, data3: Int) {
        set(type, data1, data2, data3)
    }

    fun setCurrentStartTurn(turn: Int) {
        SettingsStore.INSTANCE.getSettings()[SettingKey.RANDOM_EVENTS_CURRENT_START_TURN] = turn
    }

    /**
     * Takes the place of the finished (NONE) event: the next event, drawn now if none was drawn
     * yet, starts this turn and joins [events]. The one after it is drawn and falls due
     * [MIN_GAP] to [MAX_GAP] turns after this one is over.
     */
    fun clear() {
        val turn = UcianaGame.turn
        var next = OrderData(
            OrderType.entries[read(SettingKey.RANDOM_EVENTS_NEXT_TYPE, 0)],
            read(SettingKey.RANDOM_EVENTS_NEXT_DATA1, -1),
            read(SettingKey.RANDOM_EVENTS_NEXT_DATA2, -1),
            read(SettingKey.RANDOM_EVENTS_NEXT_DATA3, -1)
        )
        if (next.type == OrderType.NONE) {
            next = draw()
        }
        set(next.type, next.data1, next.data2, next.data3)
        setCurrentStartTurn(turn)
        events.add(next)

        val following = draw()
        val settings = SettingsStore.INSTANCE.getSettings()
        settings[SettingKey.RANDOM_EVENTS_NEXT_TYPE] = following.type.ordinal
        settings[SettingKey.RANDOM_EVENTS_NEXT_DATA1] = following.data1
        settings[SettingKey.RANDOM_EVENTS_NEXT_DATA2] = following.data2
        settings[SettingKey.RANDOM_EVENTS_NEXT_DATA3] = following.data3
        settings[SettingKey.RANDOM_EVENTS_NEXT_TURN] = turn + next.type.duration + RandomUtil.nextInt(MIN_GAP, MAX_GAP)
    }

    /** Whether the current event is still running this turn. */
    fun isPending(): Boolean {
        val type = getOrderType()
        return type != OrderType.NONE && UcianaGame.turn < startTurn() + type.duration
    }

    /**
     * The report due this turn on the current event: [MESSAGE_START] on its first turn,
     * [MESSAGE_END] on its last, -1 (no report) in between.
     */
    fun getTargetId(): Int {
        val turn = UcianaGame.turn
        val start = startTurn()
        return when (turn) {
            start -> MESSAGE_START
            start + getOrderType().duration - 1 -> MESSAGE_END
            else -> -1
        }
    }

    /** Builds the reports of events of [type] (TypeReportMessage). */
    fun getMessageFactory(type: OrderType): OrderType = type

    private fun startTurn(): Int = read(SettingKey.RANDOM_EVENTS_CURRENT_START_TURN, 0)

    /** A random event, preferring a type that has not happened yet in this game. */
    private fun draw(): OrderData {
        val types = OrderType.entries.filter { it != OrderType.NONE }
        val fresh = types.filter { type -> events.none { it.type == type } }
        val type = fresh.ifEmpty { types }.random(RandomUtil.random)
        return OrderData(type, -1, -1, -1)
    }

    private fun read(key: SettingKey, missing: Int): Int =
        (SettingsStore.INSTANCE.getSettings()[key] as Number?)?.toInt() ?: missing

    companion object {
        /** RandomEventState.messageType of the report of an event's first turn. */
        const val MESSAGE_START = 0

        /** RandomEventState.messageType of the report of an event's last turn. */
        const val MESSAGE_END = 1

        private const val MIN_GAP = 15
        private const val MAX_GAP = 30
    }
}
