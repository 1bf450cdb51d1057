/*
 * Immutable holder for one event_data row: the owning event's id, an integer key and a non-null
 * string value, so any number stored under a key is carried as text.
 */
package app.rows;

import kotlin.jvm.internal.Intrinsics;

public final class EventData {
    private final int eventId;
    private final int key;
    private final String value;

    public EventData(int eventId, int key, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.eventId = eventId;
        this.key = key;
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final int getKey() {
        return this.key;
    }

    public final int getEventId() {
        return this.eventId;
    }
}
