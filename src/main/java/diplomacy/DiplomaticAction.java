/*
 * Lists seven diplomatic actions as an enum and exposes them through a Kotlin EnumEntries list
 * built once from values().
 */
package diplomacy;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DiplomaticAction {
    DECLARED_WAR,
    RESPONSE_TO_WAR,
    FIRST_CONTACT,
    ACCEPT,
    REJECT,
    GIFT,
    BREAK_TREATY;

    private static final EnumEntries<DiplomaticAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DiplomaticAction> getEntries() {
        return $ENTRIES;
    }
}
