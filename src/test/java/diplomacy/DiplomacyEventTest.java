/*
 * Round-trips every diplomacy event code through its saved key and text rows. For each code, rows
 * built from KEYS go into the factory. The event's data map is written back as text and must equal
 * those rows, and the written rows must load again. The constants mark keys whose text is a flag
 * or a governor name rather than a number.
 */
package diplomacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import tech2.TechType;

/** Events in their save form: the event_data rows (key, text) that the loader hands the factory. */
public class DiplomacyEventTest {
    /**
     * Key ordinals with special fabricated values: 7 and 8 get "1", and 15 gets a governor name.
     */
    private static final int UNEXPLORED = 7;
    private static final int WHY = 8;
    private static final int GOVERNOR_ID = 15;

    /** The payload keys (GameState's StateKey ordinals) of each event code, 0 to 18. */
    private static final int[][] KEYS = {
            {0}, {1, 6}, {2}, {0, 3}, {2, 8}, {0, 3}, {0, 3}, {0}, {0, 3}, {0, 3},
            {4, 2, 9}, {0, 3, 5}, {0, 3, 7, 8}, {0, 3}, {0}, {2, 9}, {10, 11, 12, 13, 14}, {15}, {15},
    };

    /**
     * Gives the factory's input form, a key to text map, by calling toString on each value of the
     * event's data map.
     */
    private static Map<Integer, String> saved(DiplomacyEvent event) {
        // The exporter writes each value of toMap() as text.
        Map<Integer, String> rows = new HashMap<>();
        for (Map.Entry<Integer, Object> entry : event.getData().toMap().entrySet()) {
            rows.put(entry.getKey(), entry.getValue().toString());
        }
        return rows;
    }

    @Test
    public void everyEventComesBackFromItsSavedRows() throws Exception {
        for (int code = 0; code < KEYS.length; code++) {
            Map<Integer, String> rows = new HashMap<>();
            for (int key : KEYS[code]) {
                // Numeric values differ by code and key so a swapped key shows up: code 2, key 2
                // gives 43, and code 10, key 9 gives 210.
                String value = key == GOVERNOR_ID ? "governor-" + code
                        : key == UNEXPLORED || key == WHY ? "1" : String.valueOf(code * 20 + key + 1);
                rows.put(key, value);
            }
            // Arguments are the event code, type id 3, the rows and a flag; the reload below
            // passes false instead of true.
            DiplomacyEvent event = DiplomacyEvent.factory.create(code, 3, rows, true);
            assertEquals(code, event.getEventType());
            assertEquals(3, event.getTypeId());
            // The text written back must equal the text read, key for key, so no key may be
            // dropped, added or reformatted.
            assertEquals("event code " + code, rows, saved(event));
            assertEquals(code, DiplomacyEvent.factory.create(code, 3, saved(event), false).getEventType());
        }
    }

    @Test
    public void noTechWarResponseIsDroppedAndUnknownCodeFails() {
        Map<Integer, String> rows = new HashMap<>();
        // Event code 1 with TechType.NONE's ordinal under key 1 makes the factory return null, so
        // that event is dropped on load.
        rows.put(1, String.valueOf(TechType.NONE.ordinal()));
        rows.put(6, "2");
        assertNull(DiplomacyEvent.factory.create(1, 0, rows, false));
        try {
            // KEYS.length is 19, one past the highest code 18, so the factory must throw with
            // exactly the message checked below.
            DiplomacyEvent.factory.create(KEYS.length, 0, rows, false);
            fail("an unknown event code must not load");
        } catch (Exception expected) {
            assertEquals("Unknown event type ID: " + KEYS.length, expected.getMessage());
        }
    }
}
