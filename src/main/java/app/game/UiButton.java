/*
 * Names the game's interface buttons as enum constants and exposes them as one cached list in
 * declaration order.
 */
package app.game;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UiButton {
    MENU,
    SYSTEM,
    TURN,
    SCIENCE,
    CREDITS,
    RACES,
    GARVAVIO,
    GALAXY,
    PRODUCTION_WARN,
    BLANK_BLUE,
    PREVIOUS,
    NEXT,
    COLONIES,
    CLOSE,
    PRODUCTION,
    HISTORY,
    BUILDINGS,
    SETTINGS,
    EMPIRE,
    GOVERNORS,
    /**
     * Removing or inserting a constant here shifts the ordinal and entries index of every constant
     * declared after it.
     */
    _NOT_USED_2,
    _NOT_USED_3,
    _NOT_USED_4,
    _NOT_USED_5,
    RADIO_ON,
    RADIO_OFF,
    BUY_PRODUCTION,
    PRESSED,
    SHIP_SELECT,
    FLEETS,
    BLANK,
    CREDITS_WARN,
    PLANET,
    SHIP_YARD,
    EVENTS,
    OK,
    TECH_WARN,
    ZOOM,
    AUTO_ATTACK,
    ATTACK,
    BOMBARD,
    WEAPON,
    INVADE,
    AUTO_BUILD;

    public static EnumEntries<UiButton> getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values(), and getEntries returns this same instance on every call.
     */
    private static final EnumEntries<UiButton> ENTRIES = EnumEntriesKt.enumEntries(values());
}
