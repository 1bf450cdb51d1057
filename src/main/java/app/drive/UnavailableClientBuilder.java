package app.drive;

import android.content.Context;
import android.os.Looper;

final class UnavailableClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
   @Override
   public final com.google.android.gms.common.api.a_2.f_2 c(Context context, Looper looper, u1.d_2 clientSettings, Object object, com.google.android.gms.common.api.c_2.b_2 connectionCallbacks, com.google.android.gms.common.api.c_2.c_3 connectionFailedListener) {
      android.support.v4.media.session.b_2.a(object);
      // throw null raises a NullPointerException, so this builder never returns a client.
      throw null;
   }
}
