package app.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import items.ParcelItem;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * Field ids 1 and 2 must match the cases in ParcelBundleCreator.
 */
public final class ParcelBundle extends ParcelableBase {

    public static final Parcelable.Creator<ParcelBundle> CREATOR = new ParcelBundleCreator();
    Bundle extras;
    ParcelItem[] items;

    ParcelBundle(Bundle extras, ParcelItem[] items) {
        this.extras = extras;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position is handed back to finishHeader once both fields are written.
        int start = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeBundle(dest, 1, extras, false);
        ParcelWriter.writeTypedArray(dest, 2, items, flags, false);
        ParcelWriter.finishHeader(dest, start);
    }
}
