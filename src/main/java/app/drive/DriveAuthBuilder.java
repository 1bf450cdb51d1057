/*
 * Client builder that first passes the API options object to b_2.a and discards the result. It
 * then builds an e_2 Drive client from the context, looper, settings and both connection
 * callbacks, plus a new empty Bundle.
 */
package app.drive;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

final class DriveAuthBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
   @Override
   public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object object, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
      android.support.v4.media.session.b_2.a(object);
      return new com.google.android.gms.internal.drive.e_2(context, looper, clientSettings, connectionCallbacks, connectionFailedListener, new Bundle());
   }
}
