/*
 * Binder interface that returns a wrapped certificate object and an integer version.
 */
package app.auth;

import android.os.IInterface;

import app.dynamic.ObjectWrapper;

public interface CertDataSource extends IInterface {

    ObjectWrapper getCertificate();

    int getVersion();
}
