/*
 * Immutable pairing of a SettingKey with an int count. The constructor rejects a null key but
 * accepts any count, including zero or negatives.
 */
package app.rows;

import app.settings.SettingKey;
import kotlin.jvm.internal.Intrinsics;

public final class CountedId {
    private final SettingKey objectId;
    private final int count;

    public CountedId(SettingKey id, int count) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.objectId = id;
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final SettingKey getObjectId() {
        return this.objectId;
    }
}
