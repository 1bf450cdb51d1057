/*
 * Lists each ship part as an enum constant and offers them all as a single ordered entries list
 * that is built once when the class initializes.
 */
package app.game;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShipPart {
    TITIANIUM_ARMOR,
    VANADIUM_ARMOR,
    DETRUTIUM_ARMOR,
    THETRIUM_ARMOR,
    CRYSTALIUM_ARMOR,
    NEUTRONIUM_ARMOR,
    NO_SHIELDS,
    FORCE_SHIELDS,
    DEFLECTOR_SHIELDS,
    PHASED_SHIELDS,
    MULTIPHASIC_SHIELDS,
    NO_TARGETING,
    OPTICS_TARGETING,
    ADAPTIVE_OPTICS_TARGETING,
    QUANTUM_TARGETING,
    PHASED_TARGETING,
    MULTI_PHASED_TARGETING,
    STANDARD_CHEMICAL_ENGINES,
    ION_ENGINES,
    IMPULSE_ENGINES,
    PHASED_ENGINES,
    DIMENSIONAL_ENGINES,
    LAZER,
    NUCLUEAR_BOMB,
    SCOUTING,
    PHASOR,
    DISRUPTOR,
    POLARON_BEAM,
    WARP_INHIBITOR,
    ANTIMATTER_BOMB,
    NOVA_BOMB,
    DIMENSIONAL_ENERGY_BOMB,
    BIO_BOMB,
    TORPEDO,
    ANTIMATTER_TORPEDO,
    QUANTUM_TORPEDO,
    TRANSPHASIC_TORPEDO,
    EXTENDED_HULL,
    BEAM_EXTENDER,
    HARDENED_ALLOY,
    SHIELD_CAPACITOR,
    SCANNER,
    SPACIAL_CHARGE,
    SUBSPACE_CHARGE,
    DIMENSIONAL_CHARGE,
    TROOP_PODS;

    /**
     * Returns the same list object on every call instead of building a new array from values()
     * each time.
     */
    public static EnumEntries<ShipPart> getEntries() {
        return ENTRIES;
    }

    /**
     * Built from values() after every constant exists, so the list follows declaration order, and
     * reordering constants changes both their ordinals and their list positions.
     */
    private static final EnumEntries<ShipPart> ENTRIES = EnumEntriesKt.enumEntries(values());
}
