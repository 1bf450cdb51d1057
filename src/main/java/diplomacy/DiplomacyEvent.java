/*
 * Defines a closed family of diplomacy events, each pairing a caller-supplied type id and a
 * mutable enabled flag with one GameState payload. The shared factory rebuilds an event from a raw
 * map by switching on an event code from 0 to 18. It parses the map with the matching GameState
 * class's fromMap and wraps the result in the subclass whose getEventType returns that same code.
 * Because the base constructor is private, only the subclasses nested here can extend it. Several
 * codes share one payload class, so the code, not the payload type, tells those events apart.
 */
package diplomacy;

import java.util.Map;
import diplomacy.GameState.DiplomaticState;
import diplomacy.GameState.EmpireReasonState;
import diplomacy.GameState.EmpireState;
import diplomacy.GameState.GovernorState;
import diplomacy.GameState.OrbitBuildingState;
import diplomacy.GameState.RandomEventState;
import diplomacy.GameState.SystemOrbitState;
import diplomacy.GameState.SystemState;
import diplomacy.GameState.TechState;
import diplomacy.GameState.TreatyState;
import diplomacy.GameState.UnexploredState;
import tech2.TechType;

/**
 * Base of every event. Each subclass fixes getEventType to a constant and narrows getData to its
 * own payload class, so a caller holding the base type can switch on getEventType and cast getData
 * to the matching state class.
 */
public abstract class DiplomacyEvent {
    /**
     * Passed through unchanged by the factory. It is separate from the event code returned by
     * getEventType and is never checked here.
     */
    private final int typeId;
    /**
     * The only field that changes after construction, through setEnabled. The factory takes its
     * starting value from the caller.
     */
    private boolean enabled;

    /**
     * Private, so only classes nested in this file can extend DiplomacyEvent, which keeps the set
     * of event codes limited to the ones create handles.
     */
    private DiplomacyEvent(int typeId, boolean enabled) {
        this.typeId = typeId;
        this.enabled = enabled;
    }

    /**
     * Each subclass overrides this with a covariant return of its own payload class, so code that
     * holds the subclass gets the concrete state without a cast.
     */
    public abstract GameState getData();

    public final int getTypeId() {
        return typeId;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the code that create switches on. Each subclass must return the same number as its
     * case in create, or an event would not be rebuilt as the same subclass from its code.
     */
    public abstract int getEventType();

    /**
     * The payload sits in a final field in every subclass, so this flag is the only thing a holder
     * of an event can change on it.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The only instance of EventFactory, since that class's constructor is private.
     */
    public static final EventFactory factory = new EventFactory();

    public static final class EventFactory {

        private EventFactory() {}

        /**
         * Builds the event for the given event type from its data map.
         * Returns null for a war response whose tech is NONE.
         */
        public DiplomacyEvent create(int eventType, int typeId, Map data, boolean enabled) {

            // The payload parser is chosen by eventType alone, so the map must hold the fields of
            // the state class paired with that code. For example, code 2 parses with EmpireState
            // while code 3 parses with SystemOrbitState.
            switch (eventType)
            {
                // Codes 0, 7 and 14 all carry a SystemState and differ only in the subclass that
                // wraps it.
                case 0: return new WarDeclarationEvent(typeId, GameState.SystemState.Companion.fromMap(data), enabled);
                // Code 1 is the only case that may yield no event. The tech payload is parsed
                // first, and if its tech id equals the ordinal of TechType.NONE, create returns
                // null, so callers of create must handle null for this code.
                case 1:
                {
                    GameState.TechState response = GameState.TechState.Companion.fromMap(data);
                    // Compared against the ordinal because getTechId returns an int. Reordering
                    // the TechType constants would change which id counts as none.
                    return response.getTechId() != TechType.NONE.ordinal()
                            ? new WarResponseEvent(typeId, response, enabled)
                            : null;
                }
                case 2: return new DiplomatEvent(typeId, GameState.EmpireState.Companion.fromMap(data), enabled);
                // Codes 3, 5, 6, 8, 9 and 13 all parse a SystemOrbitState, so only the code
                // decides whether the result is a contact, envoy, mission, ceasefire, alliance or
                // threat event.
                case 3: return new ContactEvent(typeId, GameState.SystemOrbitState.Companion.fromMap(data), enabled);
                case 4: return new EmbassyEvent(typeId, GameState.EmpireReasonState.Companion.fromMap(data), enabled);
                case 5: return new EnvoyEvent(typeId, GameState.SystemOrbitState.Companion.fromMap(data), enabled);
                case 6: return new MissionEvent(typeId, GameState.SystemOrbitState.Companion.fromMap(data), enabled);
                case 7: return new OfferEvent(typeId, GameState.SystemState.Companion.fromMap(data), enabled);
                case 8: return new CeasefireEvent(typeId, GameState.SystemOrbitState.Companion.fromMap(data), enabled);
                case 9: return new AllianceEvent(typeId, GameState.SystemOrbitState.Companion.fromMap(data), enabled);
                case 10: return new AgreementEvent(typeId, GameState.DiplomaticState.Companion.fromMap(data), enabled);
                case 11: return new TradeEvent(typeId, GameState.OrbitBuildingState.Companion.fromMap(data), enabled);
                case 12: return new SanctionEvent(typeId, GameState.UnexploredState.Companion.fromMap(data), enabled);
                case 13: return new ThreatEvent(typeId, GameState.SystemOrbitState.Companion.fromMap(data), enabled);
                case 14: return new ResourceEvent(typeId, GameState.SystemState.Companion.fromMap(data), enabled);
                case 15: return new ProposalEvent(typeId, GameState.TreatyState.Companion.fromMap(data), enabled);
                case 16: return new ObservationEvent(typeId, GameState.RandomEventState.Companion.fromMap(data), enabled);
                // Codes 17 and 18 both carry a GovernorState and differ only in subclass.
                case 17: return new TributeEvent(typeId, GameState.GovernorState.Companion.fromMap(data), enabled);
                case 18: return new PeaceEvent(typeId, GameState.GovernorState.Companion.fromMap(data), enabled);
                // Any code outside 0 to 18, negatives included, ends here. Writing throw before
                // the call lets the compiler see that the switch never completes normally, while
                // sneakyThrow itself raises the checked Exception without create declaring it.
                default: throw sneakyThrow(new Exception("Unknown event type ID: " + eventType));
            }
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to the type variable is erased at runtime, so the original checked
            // Exception propagates unchanged. At the call site T is inferred as RuntimeException,
            // which is why no throws clause is needed. The declared RuntimeException return is
            // never produced and exists only so callers can put throw in front of the call.
            throw (T) thrown;
        }

    }

    public static final class WarDeclarationEvent extends DiplomacyEvent {

        /**
         * Stored as given with no null check, so a null payload passes straight through to
         * getData.
         */
        private final SystemState data;

        public WarDeclarationEvent(int typeId, SystemState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 0;
        }

        @Override
        public SystemState getData() {
            return data;
        }

        public static final WarDeclarationEventCompanion companion = new WarDeclarationEventCompanion();

        public static final class WarDeclarationEventCompanion {}
    }

    /**
     * The factory builds this only when the tech id is not the NONE ordinal. Calling this public
     * constructor directly skips that check.
     */
    public static final class WarResponseEvent extends DiplomacyEvent {

        private final TechState data;

        public WarResponseEvent(int typeId, TechState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 1;
        }

        @Override
        public TechState getData() {
            return data;
        }

        public static final WarResponseEventCompanion companion = new WarResponseEventCompanion();

        public static final class WarResponseEventCompanion {}
    }

    /**
     * The only subclass carrying an EmpireState, paired with code 2 in create.
     */
    public static final class DiplomatEvent extends DiplomacyEvent {

        private final EmpireState data;

        public DiplomatEvent(int typeId, EmpireState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 2;
        }

        @Override
        public EmpireState getData() {
            return this.data;
        }

        public static final DiplomatEventCompanion companion = new DiplomatEventCompanion();

        public static final class DiplomatEventCompanion {}
    }

    /**
     * Declared before ContactEvent and EnvoyEvent although its code is 6. Declaration order in
     * this file has no effect; only the number returned by getEventType matters.
     */
    public static final class MissionEvent extends DiplomacyEvent {
        private final SystemOrbitState data;

        public MissionEvent(int typeId, SystemOrbitState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 6;
        }

        @Override
        public SystemOrbitState getData() {
            return this.data;
        }

        public static final MissionEventCompanion companion = new MissionEventCompanion();

        public static final class MissionEventCompanion {}
    }

    public static final class ContactEvent extends DiplomacyEvent {
        private final SystemOrbitState data;

        public ContactEvent(int typeId, SystemOrbitState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 3;
        }

        @Override
        public SystemOrbitState getData() {
            return this.data;
        }

        public static final ContactEventCompanion companion = new ContactEventCompanion();

        public static final class ContactEventCompanion {}
    }

    /**
     * The only subclass whose payload is an EmpireReasonState, built for code 4.
     */
    public static final class EmbassyEvent extends DiplomacyEvent {
        private final EmpireReasonState data;

        public EmbassyEvent(int typeId, EmpireReasonState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 4;
        }

        @Override
        public EmpireReasonState getData() {
            return this.data;
        }

        public static final EmbassyEventCompanion companion = new EmbassyEventCompanion();

        public static final class EmbassyEventCompanion {}
    }

    public static final class EnvoyEvent extends DiplomacyEvent {
        private final SystemOrbitState data;

        public EnvoyEvent(int typeId, SystemOrbitState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 5;
        }

        @Override
        public SystemOrbitState getData() {
            return this.data;
        }

        public static final EnvoyEventCompanion companion = new EnvoyEventCompanion();

        public static final class EnvoyEventCompanion {}
    }

    /**
     * Pairs code 12 with an UnexploredState, the only use of that payload class among these
     * events.
     */
    public static final class SanctionEvent extends DiplomacyEvent {
        private final UnexploredState data;

        public SanctionEvent(int typeId, UnexploredState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 12;
        }

        @Override
        public UnexploredState getData() {
            return this.data;
        }

        public static final SanctionEventCompanion companion = new SanctionEventCompanion();

        public static final class SanctionEventCompanion {}
    }

    public static final class OfferEvent extends DiplomacyEvent {
        private final SystemState data;

        public OfferEvent(int typeId, SystemState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 7;
        }

        @Override
        public SystemState getData() {
            return this.data;
        }

        public static final OfferEventCompanion companion = new OfferEventCompanion();

        public static final class OfferEventCompanion {}
    }

    /**
     * Pairs code 10 with a DiplomaticState, the only subclass using that payload.
     */
    public static final class AgreementEvent extends DiplomacyEvent {
        private final DiplomaticState data;

        public AgreementEvent(int typeId, DiplomaticState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 10;
        }

        @Override
        public DiplomaticState getData() {
            return this.data;
        }

        public static final AgreementEventCompanion companion = new AgreementEventCompanion();

        public static final class AgreementEventCompanion {}
    }

    /**
     * Pairs code 11 with an OrbitBuildingState, the only subclass using that payload.
     */
    public static final class TradeEvent extends DiplomacyEvent {
        private final OrbitBuildingState data;

        public TradeEvent(int typeId, OrbitBuildingState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 11;
        }

        @Override
        public OrbitBuildingState getData() {
            return this.data;
        }

        public static final TradeEventCompanion companion = new TradeEventCompanion();

        public static final class TradeEventCompanion {}
    }

    public static final class AllianceEvent extends DiplomacyEvent {
        private final SystemOrbitState data;

        public AllianceEvent(int typeId, SystemOrbitState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 9;
        }

        @Override
        public SystemOrbitState getData() {
            return this.data;
        }

        public static final AllianceEventCompanion companion = new AllianceEventCompanion();

        public static final class AllianceEventCompanion {}
    }

    /**
     * Shares GovernorState with TributeEvent. Only getEventType returning 18 instead of 17
     * separates the two.
     */
    public static final class PeaceEvent extends DiplomacyEvent {
        private final GovernorState data;

        public PeaceEvent(int typeId, GovernorState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 18;
        }

        @Override
        public GovernorState getData() {
            return this.data;
        }

        public static final PeaceEventCompanion companion = new PeaceEventCompanion();

        public static final class PeaceEventCompanion {}
    }

    public static final class TributeEvent extends DiplomacyEvent {
        private final GovernorState data;

        public TributeEvent(int typeId, GovernorState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        // A new event starts unseen (enabled false).
        public TributeEvent(int typeId, GovernorState data) {
            this(typeId, data, false);
        }

        @Override
        public int getEventType() {
            return 17;
        }

        @Override
        public GovernorState getData() {
            return this.data;
        }

        public static final TributeEventCompanion companion = new TributeEventCompanion();

        public static final class TributeEventCompanion {}
    }

    /**
     * Pairs code 16 with a RandomEventState and adds a two-argument constructor for new, disabled
     * events.
     */
    public static final class ObservationEvent extends DiplomacyEvent {
        private final RandomEventState data;

        public ObservationEvent(int typeId, RandomEventState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        // A new event starts unseen (enabled false).
        public ObservationEvent(int typeId, RandomEventState data) {
            this(typeId, data, false);
        }

        @Override
        public int getEventType() {
            return 16;
        }

        @Override
        public RandomEventState getData() {
            return this.data;
        }

        public static final ObservationEventCompanion companion = new ObservationEventCompanion();

        public static final class ObservationEventCompanion {}
    }

    /**
     * One of three subclasses, with TributeEvent and ObservationEvent, that add a two-argument
     * constructor starting the event disabled. The factory always uses the three-argument form and
     * passes the caller's flag instead.
     */
    public static final class CeasefireEvent extends DiplomacyEvent {
        private final SystemOrbitState data;

        public CeasefireEvent(int typeId, SystemOrbitState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        // A new event starts unseen (enabled false).
        public CeasefireEvent(int typeId, SystemOrbitState data) {
            this(typeId, data, false);
        }

        @Override
        public int getEventType() {
            return 8;
        }

        @Override
        public SystemOrbitState getData() {
            return this.data;
        }

        public static final CeasefireEventCompanion companion = new CeasefireEventCompanion();

        public static final class CeasefireEventCompanion {}
    }

    public static final class ThreatEvent extends DiplomacyEvent {
        private final SystemOrbitState data;

        public ThreatEvent(int typeId, SystemOrbitState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 13;
        }

        @Override
        public SystemOrbitState getData() {
            return this.data;
        }

        public static final ThreatEventCompanion companion = new ThreatEventCompanion();

        public static final class ThreatEventCompanion {}
    }

    /**
     * Code 14 with a SystemState payload, the same payload class as codes 0 and 7.
     */
    public static final class ResourceEvent extends DiplomacyEvent {
        private final SystemState data;

        public ResourceEvent(int typeId, SystemState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 14;
        }

        @Override
        public SystemState getData() {
            return this.data;
        }

        public static final ResourceEventCompanion companion = new ResourceEventCompanion();

        public static final class ResourceEventCompanion {}
    }

    /**
     * Pairs code 15 with a TreatyState, the only subclass using that payload.
     */
    public static final class ProposalEvent extends DiplomacyEvent {
        private final TreatyState data;

        public ProposalEvent(int typeId, TreatyState data, boolean enabled) {
            super(typeId, enabled);

            this.data = data;
        }

        @Override
        public int getEventType() {
            return 15;
        }

        @Override
        public TreatyState getData() {
            return this.data;
        }

        public static final ProposalEventCompanion companion = new ProposalEventCompanion();

        public static final class ProposalEventCompanion {}
    }

}
