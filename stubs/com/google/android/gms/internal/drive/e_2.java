// Stand-in for play-services-drive's internal Drive client (a GmsClient, R8 name e_2), which no
// registry serves. It can be built but not connected: the Drive service interface is not available.
package com.google.android.gms.internal.drive;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class e_2 extends GmsClient<IInterface> {
    /** Service id passed to GmsClient; the real Drive id is not known here. */
    private static final int SERVICE_ID = 0;

    private final Bundle extras;

    public e_2(Context context, Looper looper, ClientSettings clientSettings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener, Bundle extras) {
        super(context, looper, SERVICE_ID, clientSettings, connectionCallbacks, connectionFailedListener);
        this.extras = extras;
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        throw new UnsupportedOperationException("play-services-drive is not served");
    }

    @Override
    protected String getServiceDescriptor() {
        throw new UnsupportedOperationException("play-services-drive is not served");
    }

    @Override
    protected String getStartServiceAction() {
        throw new UnsupportedOperationException("play-services-drive is not served");
    }
}
