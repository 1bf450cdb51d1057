/*
 * Client builder that never returns a client. After passing the options object to b_2.a it
 * executes throw null, which in Java raises a NullPointerException on every call.
 */
package app.drive;

import android.content.Context;
import android.os.Looper;

final class UnavailableClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
   @Override
   public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object object, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
      android.support.v4.media.session.b_2.a(object);
      throw null;
   }
}
