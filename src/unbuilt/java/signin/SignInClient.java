/*
 * Declares a sign-in client on top of Api.Client: it saves a default account, takes callbacks, and
 * connects and disconnects.
 */
package signin;

import com.google.android.gms.common.api.Api;

import signin.internal.SignInCallbacks;

import com.google.android.gms.common.internal.IAccountAccessor;

public interface SignInClient extends Api.Client {
    void saveDefaultAccount(IAccountAccessor acc, boolean autoConnected);

    void setCallbacks(SignInCallbacks cb);

    void connect();

    void disconnect();
}
