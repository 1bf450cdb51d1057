/*
 * Serves the binder interface on the receiving side. Transaction code 1 replies with the wrapped
 * result of getCertificate, and code 2 replies with getVersion. Any other code returns false and
 * writes nothing, which leaves the transaction unhandled.
 */
package app.auth;

import android.os.Parcel;

import app.dynamic.ObjectWrapper;
import ipc.ParcelHelper;
import app.ipc.RemoteStub;

public abstract class CertDataStub extends RemoteStub implements CertDataSource {

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    protected final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        int version;
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            version = getVersion();
            // The no-exception marker has to come before the payload so that the caller's
            // exception check passes before it reads the value.
            reply.writeNoException();
            reply.writeInt(version);
        } else {
            ObjectWrapper certificate = getCertificate();
            reply.writeNoException();
            ParcelHelper.writeObjectWrapper(reply, certificate);
        }
        return true;
    }
}
