package diplomacy

import app.empire.EmpireRegistry

/**
 * The queue of game events (DiplomacyEvent) waiting for the empires, oldest first. Each event is
 * addressed to the empire of its typeId. Players read and dismiss theirs in the event list;
 * TurnProcessor takes the pending combats (OfferEvent) off it at the end of a turn. Saved as the
 * events and event_data tables, in this order.
 */
object EventBus {
    val events: MutableList<DiplomacyEvent> = ArrayList()

    fun post(event: DiplomacyEvent) {
        events.add(event)
    }

    fun publish(event: DiplomacyEvent) {
        post(event)
    }

    /**
     * A treaty proposal of [fromEmpireId] to [toEmpireId] ([treaty] is a Treaty ordinal); none while
     * [toEmpireId] blocks [fromEmpireId]'s proposals (Empire.isProposalEnabled).
     */
    fun postProposal(toEmpireId: Int, fromEmpireId: Int, treaty: Int) {
        if (!EmpireRegistry.getEmpire(toEmpireId).isProposalEnabled(fromEmpireId)) return
        post(DiplomacyEvent.ProposalEvent(toEmpireId, GameState.TreatyState(fromEmpireId, treaty), false))
    }

    /** News about an empire, for every human empire. */
    fun postEmbassyData(data: GameState.EmpireReasonState) {
        for (empire in EmpireRegistry.empires) {
            if (empire.isHuman()) {
                post(DiplomacyEvent.EmbassyEvent(empire.id, data, false))
            }
        }
    }

    /**
     * A combat [ownerId] has to face at [systemId] at the end of this turn; one per owner and
     * system, however many fleets call for it.
     */
    fun postCombatEvent(ownerId: Int, systemId: Int) {
        val posted = events.any {
            it is DiplomacyEvent.OfferEvent && it.typeId == ownerId && it.data.systemId == systemId
        }
        if (!posted) {
            post(DiplomacyEvent.OfferEvent(ownerId, GameState.SystemState(systemId), false))
        }
    }

    /** Takes a handled event off the queue. */
    fun consume(event: DiplomacyEvent) {
        events.remove(event)
    }

    /** Takes an event the player dismissed off the queue. */
    fun dismiss(event: DiplomacyEvent) {
        events.remove(event)
    }

    /** The events addressed to [empireId], oldest first. */
    fun eventsFor(empireId: Int): List<DiplomacyEvent> = events.filter { it.typeId == empireId }

    fun clear() {
        events.clear()
    }

    /** Empties the whole queue, every empire's events. */
    fun clearAll() {
        clear()
    }
}
