/*
 * Abstract sign-in contract: configure options, sign in with a callback that receives a Play
 * Services Status, sign out, and query the state and result code.
 */
package app.signin;

import com.google.android.gms.common.api.Status;

public abstract class SignInClient {
    public abstract void setOptions(BuildList options);

    public abstract boolean isSignedIn();

    public abstract void signIn(ResultCallback callback);

    public abstract void signOut();

    public abstract Integer getResultCode();

    public interface ResultCallback {
        void onResult(Status result);
    }
}
