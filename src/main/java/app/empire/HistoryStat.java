/*
 * Names the nine history chart statistics. Each has a numeric id equal to its declaration position
 * and a localization key built from that id. EmpireHistory keys its stat map by these ids.
 * fromIndex picks by position, so it returns the matching stat only while ids stay equal to
 * positions.
 */
package app.empire;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum HistoryStat {
    STAT_POP(0, "history_chart_0"),
    STAT_COLONIES(1, "history_chart_1"),
    STAT_SYSTEMS(2, "history_chart_2"),
    STAT_COMMAND_POINTS(3, "history_chart_3"),
    STAT_FOOD(4, "history_chart_4"),
    STAT_PRODUCTION(5, "history_chart_5"),
    STAT_SCIENCE(6, "history_chart_6"),
    STAT_TECH(7, "history_chart_7"),
    STAT_CREDITS_TURN(8, "history_chart_8");
    
    public static final Companion Info = new Companion(null);
    private final int id;
    private final String localizationKey;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    HistoryStat(int id, String localizationKey) {
        this.id = id;
        this.localizationKey = localizationKey;
    }

    public static EnumEntries<HistoryStat> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLocalizationKey() {
        return this.localizationKey;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Index is a list position, so values outside 0 to 8 throw IndexOutOfBoundsException.
         */
        public final HistoryStat fromIndex(int index) {
            return (HistoryStat) HistoryStat.getEntries().get(index);
        }
    }
}
