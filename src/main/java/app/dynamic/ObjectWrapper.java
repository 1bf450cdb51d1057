/*
 * Declares a binder interface whose abstract stub hands a fixed interface descriptor string to its
 * RemoteStub base.
 */
package app.dynamic;

import android.os.IInterface;
import app.ipc.RemoteStub;

public interface ObjectWrapper extends IInterface {

    public static abstract class Stub
            extends RemoteStub implements ObjectWrapper{

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
