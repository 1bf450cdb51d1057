/*
 * Enumerates encounter kinds, each with a string id; ascended encounter is the only kind, and
 * getEntries returns the kinds as a fixed list.
 */
package app.empire;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EncounterType {
    ASCENDED_ENCOUNTER("ascended_encounter");
    
    private final String nameID;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    EncounterType(String nameID) {
        this.nameID = nameID;
    }

    public static EnumEntries<EncounterType> getEntries() {
        return $ENTRIES;
    }

    public final String getNameID() {
        return this.nameID;
    }
}
