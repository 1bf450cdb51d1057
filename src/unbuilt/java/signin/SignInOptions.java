/*
 * Carries sign-in options as an Api.ApiOptions value, with getters for token, server, account and
 * timing settings. Only one instance is ever made: DEFAULT_OPTIONS, created in the static block.
 * The constructor is private and sets each field to false or null, so every getter on it returns
 * false or null.
 */
package signin;

import com.google.android.gms.common.api.Api;

public final class SignInOptions implements Api.ApiOptions {
    private final boolean forceCodeForRefreshToken;
    private final String accountName;
    /**
     * Boxed Long, so null is a state distinct from zero; here it is always null.
     */
    private final Long timeoutMillis;
    private final String serverClientId;
    private final boolean serverAuthRequested;
    private final Long expirationTime;
    private final boolean idTokenRequested;
    private final boolean offlineAccess;
    public static final SignInOptions DEFAULT_OPTIONS;

    // The arguments are not stored: every instance holds the default values.
    private SignInOptions(boolean forceCodeForRefreshToken, boolean idTokenRequested, String serverClientId, boolean serverAuthRequested, String accountName, boolean offlineAccess, Long expirationTime, Long timeoutMillis) {
        super();
        this.forceCodeForRefreshToken = false;
        this.idTokenRequested = false;
        this.serverClientId = null;
        this.serverAuthRequested = false;
        this.accountName = null;
        this.offlineAccess = false;
        this.expirationTime = null;
        this.timeoutMillis = null;
    }

    public final Long getExpirationTime() {
        return this.expirationTime;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final Long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final String getServerClientId() {
        return this.serverClientId;
    }

    public final boolean isServerAuthRequested() {
        return this.serverAuthRequested;
    }

    public final boolean isIdTokenRequested() {
        return this.idTokenRequested;
    }

    public final boolean isForceCodeForRefreshToken() {
        return this.forceCodeForRefreshToken;
    }

    public final boolean isOfflineAccess() {
        return this.offlineAccess;
    }

    static {
        // Creates an empty builder and then drops it; nothing keeps a reference to it.
        new SignInOptionsBuilder();
        DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, false, null, null);
    }

    public static final class SignInOptionsBuilder {
    }

}
