package app.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import items.ParcelItem;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountParcelCreator implements Parcelable.Creator {

    /**
     * Ints default to 0, the flag to false and the rest to null when their id is absent. Ids not
     * listed, such as 9, go to the default branch.
     */
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.q(parcel);
        int first = 0;
        int second = 0;
        int third = 0;
        boolean flag = false;
        Scope[] scopeArr = null;
        Account account = null;
        IBinder binder = null;
        String text = null;
        Bundle bundle = null;
        ParcelItem[] itemArr = null;
        ParcelItem[] itemArr2 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.k(parcel);
            switch (SafeParcelReader.i(header)) {
                case 1: {
                    // Ids 1 to 3 are the three ints, in order.
                    first = SafeParcelReader.m(parcel, header);
                    break;
                }
                case 2: {
                    second = SafeParcelReader.m(parcel, header);
                    break;
                }
                case 3: {
                    third = SafeParcelReader.m(parcel, header);
                    break;
                }
                case 4: {
                    text = SafeParcelReader.d(parcel, header);
                    break;
                }
                case 5: {
                    binder = SafeParcelReader.l(parcel, header);
                    break;
                }
                case 6: {
                    scopeArr = SafeParcelReader.f(parcel, header, Scope.CREATOR);
                    break;
                }
                case 7: {
                    bundle = SafeParcelReader.b(parcel, header);
                    break;
                }
                case 8: {
                    account = SafeParcelReader.c(parcel, header, Account.CREATOR);
                    break;
                }
                // Ids 10 and 11 are both ParcelItem arrays. Swapping the cases would swap itemArr
                // and itemArr2.
                case 10: {
                    itemArr = SafeParcelReader.f(parcel, header, ParcelItem.CREATOR);
                    break;
                }
                case 11: {
                    itemArr2 = SafeParcelReader.f(parcel, header, ParcelItem.CREATOR);
                    break;
                }
                case 12: {
                    flag = SafeParcelReader.j(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.p(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.h(parcel, end);
        // Arguments follow field id order, with flag (id 12) last.
        return new GovernorActions(first, second, third, text, binder, scopeArr, bundle, account, itemArr, itemArr2, flag);
    }

    public final Object[] newArray(int i) {
        return new GovernorActions[i];
    }
}
