/*
 * Builds the sign-in API descriptors once, when the class loads. Each Api pairs a name with its
 * client factory and its own ClientKey. The public API uses SignInApiFactory, while the private
 * internal API uses a factory that throws whenever a client is built.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public abstract class SignIn {
    private static final Api.ClientKey CLIENT_KEY;
    private static final Api.ClientKey INTERNAL_KEY;
    public static final Api.AbstractClientBuilder FACTORY;
    private static final Api.AbstractClientBuilder INTERNAL_FACTORY;
    private static final Scope PROFILE_SCOPE;
    private static final Scope EMAIL_SCOPE;
    public static final Api API;
    private static final Api INTERNAL_API;

    static {
        CLIENT_KEY = new Api.ClientKey();
        INTERNAL_KEY = new Api.ClientKey();
        FACTORY = new SignInApiFactory();
        INTERNAL_FACTORY = new UnsupportedApiFactory();
        PROFILE_SCOPE = new Scope("profile");
        EMAIL_SCOPE = new Scope("email");
        API = new Api("SignIn.API", FACTORY, CLIENT_KEY);
        INTERNAL_API = new Api("SignIn.INTERNAL_API", INTERNAL_FACTORY, INTERNAL_KEY);
    }

}
