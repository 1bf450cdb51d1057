package signin;

import com.google.android.gms.common.api.Api;

import signin.internal.SignInCallbacks;

import app.auth.m_2;

/**
 * An Api.Client that adds account saving and callback registration.
 */
public interface SignInClient extends Api.Client {
    void saveDefaultAccount(m_2 acc, boolean autoConnected);

    void setCallbacks(SignInCallbacks cb);

    void connect();

    void disconnect();
}
