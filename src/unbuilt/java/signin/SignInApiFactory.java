/*
 * Builds the sign-in client for the API framework. It turns the optional options argument into a
 * SignInOptions value, then constructs a SignInClientImpl bound to the given looper, settings and
 * callbacks.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.signin.internal.SignInClientImpl;

final class SignInApiFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {

        // Casting null succeeds, so null input falls back to DEFAULT_OPTIONS below. Options of any
        // other type throw ClassCastException here.
        SignInOptions signInOptions = (SignInOptions)options;
        if (options == null) {
            signInOptions = SignInOptions.DEFAULT_OPTIONS;
        }

        // Each call builds a new client; nothing is cached or shared between calls.
        return new SignInClientImpl(context, looper, true, clientSettings, signInOptions, connectionCallbacks, failedListener);
    }
}
