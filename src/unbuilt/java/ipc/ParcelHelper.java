// Stand-in for an unmapped Play services parcel helper (internal, R8-renamed in play-services-basement)
// that writes an IInterface to a Parcel as its binder.
package ipc;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static void writeObjectWrapper(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
