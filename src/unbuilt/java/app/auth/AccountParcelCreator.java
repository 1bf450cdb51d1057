/*
 * Rebuilds a GovernorActions object from a safe-parcel stream. createFromParcel reads the object
 * header to learn where the payload ends, then reads one field header at a time. Each field's id
 * picks the local variable it fills, unknown ids are skipped, and the end position is checked
 * before the locals go to the constructor. newArray gives the Parcelable framework typed arrays.
 */
package app.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountParcelCreator implements Parcelable.Creator {

    /**
     * Ints default to 0, the flag to false and the rest to null when their id is absent. Ids not
     * listed, such as 9, go to the default branch.
     */
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's payload ends. The loop
        // below reads fields until it reaches that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int first = 0;
        int second = 0;
        int third = 0;
        boolean flag = false;
        Scope[] scopeArr = null;
        Account account = null;
        IBinder binder = null;
        String text = null;
        Bundle bundle = null;
        Feature[] itemArr = null;
        Feature[] itemArr2 = null;
        // Fields may arrive in any order. If an id repeats, its later value overwrites the earlier
        // one.
        while (parcel.dataPosition() < end) {
            // One header int carries both the field id and the field's size. Each read is given
            // the header so it consumes exactly that field.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    // Ids 1 to 3 are the three ints, in order.
                    first = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    second = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    third = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 4: {
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                }
                case 6: {
                    scopeArr = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                }
                case 7: {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                }
                case 8: {
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                }
                // Ids 10 and 11 are both ParcelItem arrays. Swapping the cases would swap itemArr
                // and itemArr2.
                case 10: {
                    itemArr = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                }
                case 11: {
                    itemArr2 = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                }
                case 12: {
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                default: {
                    // The size stored in the header lets an unknown field be skipped whole, so the
                    // fields after it still line up.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Throws unless reading stopped exactly at end, for example when a field's size overran
        // the payload.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order, with flag (id 12) last.
        return new GovernorActions(first, second, third, text, binder, scopeArr, bundle, account, itemArr, itemArr2, flag);
    }

    /**
     * The returned array has length i and every slot is null.
     */
    public final Object[] newArray(int i) {
        return new GovernorActions[i];
    }
}
