/*
 * Rebuilds a ParcelBundle from a parcel written by ParcelBundle.writeToParcel.
 */
package app.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelBundleCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        Feature[] itemArr = null;
        // Reads fields until the length given in the header is used up. Each field header carries
        // its id, so fields can come in any order. A field that never appears stays null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                }
                case 2: {
                    itemArr = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                }
                default: {
                    // Unknown ids are skipped by their stated length, so a parcel with extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Throws if reading stopped somewhere other than the object's recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelBundle(bundle, itemArr);
    }

    public final Object[] newArray(int i) {
        return new ParcelBundle[i];
    }
}
