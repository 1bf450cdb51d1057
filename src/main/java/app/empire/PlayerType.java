/*
 * Lists who controls an empire: human, AI or none. Each constant has a stored integer value, and
 * fromValue maps that value back to its constant.
 */
package app.empire;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public enum PlayerType {
    HUMAN(0),
    AI(1),
    NONE(2);
    
    public static final Companion Info = new Companion(null);
    private final int value;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    PlayerType(int value) {
        this.value = value;
    }

    public static EnumEntries<PlayerType> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Scans the entries in declaration order and returns the first with a matching value, so 1
         * gives AI. A value with no match, such as 3, throws NoSuchElementException rather than
         * returning null.
         */
        public final PlayerType fromValue(int value) {
            Object obj;
            Iterator<PlayerType> it = PlayerType.getEntries().iterator();
            while (true) {
                if (!it.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                obj = (PlayerType) it.next();
                if (((PlayerType) obj).getValue() == value) {
                    break;
                }
            }
            return (PlayerType) obj;
        }
    }
}
