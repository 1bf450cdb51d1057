// Stand-in for play-services-drive's DriveId, which no registry serves.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.drive.DriveIdCreator;

/**
 * Only parcels a resource id, two longs and a type; the real DriveId also offers getters, equality
 * and string encoding.
 */
public class DriveId extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<DriveId> CREATOR = new DriveIdCreator();

    private final String resourceId;
    private final long firstId;
    private final long secondId;
    private final int type;

    public DriveId(String resourceId, long firstId, long secondId, int type) {
        this.resourceId = resourceId;
        this.firstId = firstId;
        this.secondId = secondId;
        this.type = type;
    }

    /** Field ids 2 to 5, as DriveIdCreator reads them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, resourceId, false);
        SafeParcelWriter.writeLong(dest, 3, firstId);
        SafeParcelWriter.writeLong(dest, 4, secondId);
        SafeParcelWriter.writeInt(dest, 5, type);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
