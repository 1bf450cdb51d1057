package app.drive;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

final class DriveClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
   @Override
   public final com.google.android.gms.common.api.a_2.f_2 c(Context context, Looper looper, u1.d_2 clientSettings, Object object, com.google.android.gms.common.api.c_2.b_2 connectionCallbacks, com.google.android.gms.common.api.c_2.c_3 connectionFailedListener) {
      // The options object is ignored, and the client is always built with an empty Bundle.
      return new com.google.android.gms.internal.drive.e_2(context, looper, clientSettings, connectionCallbacks, connectionFailedListener, new Bundle());
   }
}
