package app.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import items.ParcelItem;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelBundleCreator implements Parcelable.Creator {

    /**
     * Fields are read by id until dataPosition reaches end. Any id not 1 or 2 goes to the default
     * branch, and a missing field stays null.
     */
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.q(parcel);
        Bundle bundle = null;
        ParcelItem[] itemArr = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.k(parcel);
            switch (SafeParcelReader.i(header)) {
                case 1: {
                    bundle = SafeParcelReader.b(parcel, header);
                    break;
                }
                case 2: {
                    itemArr = SafeParcelReader.f(parcel, header, ParcelItem.CREATOR);
                    break;
                }
                default: {
                    SafeParcelReader.p(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.h(parcel, end);
        return new ParcelBundle(bundle, itemArr);
    }

    /**
     * Returns an array of nulls of length i.
     */
    public final Object[] newArray(int i) {
        return new ParcelBundle[i];
    }
}
