/*
 * Defines a binder interface that delivers one result code plus an optional Bundle across
 * processes, with a stub that receives calls and a proxy that sends them. A sender gets a
 * ResultReceiver through asInterface. When the binder lives in the same process, asInterface
 * returns the stub itself; otherwise it wraps the binder in a proxy. The proxy writes the
 * interface token, the code, a 1 or 0 presence flag and the Bundle. The stub's onTransact checks
 * the token and reads those values back in the same order before calling onResult.
 */
package app.ipc2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultReceiver extends IInterface {

    void onResult(int resultCode, Bundle resultData);

    final static String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$','.');

    public abstract static class ParcelHelper {
        /**
         * Reads the presence flag the proxy writes: a nonzero flag means a Parcelable follows and
         * is built with the creator, and zero yields null.
         */
        private static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }

    public abstract static class ResultReceiverStub extends Binder implements ResultReceiver {
        public ResultReceiverStub() {
            // Registering the descriptor lets queryLocalInterface in asInterface return this
            // object to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultReceiver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A missing or foreign local interface means the binder belongs to another process, so
            // calls must be marshalled through a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ResultReceiver)) {
                return new ResultReceiverProxy(iBinder);
            }
            return (ResultReceiver) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String id = DESCRIPTOR;
            // This range covers user call codes, from FIRST_CALL_TRANSACTION up to 0xFFFFFF;
            // system codes such as INTERFACE_TRANSACTION skip the token check.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(id);
            }

            if (i == IBinder.INTERFACE_TRANSACTION) {
                parcel2.writeString(id);
                return true;
            } else if (i != IBinder.FIRST_CALL_TRANSACTION) {
                // Every other code, including unknown ones, goes to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // The read order must match the proxy's write order: the result code comes first,
                // then the flagged Bundle.
                onResult(parcel.readInt(), (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR));
                return true;
            }
        }

        private static class ResultReceiverProxy implements ResultReceiver {
            private IBinder remote;

            ResultReceiverProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            // Sends the result one-way in the layout that onTransact reads back
            public void onResult(int resultCode, Bundle resultData) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The reply parcel is null because with FLAG_ONEWAY transact returns without
                    // waiting for the receiver.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // the receiving process is gone, so the result is dropped
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
