/*
 * Parcelable holding a Bundle and an array of Feature items, written as field ids 1 and 2 inside a
 * safe-parcel object header. ParcelBundleCreator reads the same ids back.
 */
package app.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelBundle extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelBundle> CREATOR = new ParcelBundleCreator();
    Bundle extras;
    Feature[] items;

    ParcelBundle(Bundle extras, Feature[] items) {
        this.extras = extras;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the start position, and finishObjectHeader uses it to write
        // the object's final length.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // With the last argument set to false, a null field is left out of the parcel entirely,
        // and the reader then keeps it as null.
        SafeParcelWriter.writeBundle(dest, 1, extras, false);
        SafeParcelWriter.writeTypedArray(dest, 2, items, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
