/*
 * Immutable safe-parcel value holding a file descriptor, a DriveId and four plain fields.
 * writeToParcel tags each field with a fixed id, and ContentsCreator, exposed as CREATOR, reads
 * the same ids back into the constructor.
 */
package app.drive;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;

public class ParcelableDriveFile extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ParcelableDriveFile> CREATOR = new ContentsCreator();
   private final ParcelFileDescriptor contents;
   /**
    * Package-private, unlike the other fields, so code in app.drive can read it directly.
    */
   final int generation;
   private final int accessMode;
   private final DriveId driveId;
   private final boolean pinned;
   private final String label;

   public ParcelableDriveFile(ParcelFileDescriptor contents, int generation, int accessMode, DriveId driveId, boolean pinned, String label) {
      this.contents = contents;
      this.generation = generation;
      this.accessMode = accessMode;
      this.driveId = driveId;
      this.pinned = pinned;
      this.label = label;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      int startPos = SafeParcelWriter.beginObjectHeader(dest);
      // The false flag leaves a null descriptor or DriveId out of the parcel, and ContentsCreator
      // then keeps null for it; the label is written the same way.
      SafeParcelWriter.writeParcelable(dest, 2, this.contents, flags, false);
      SafeParcelWriter.writeInt(dest, 3, this.generation);
      SafeParcelWriter.writeInt(dest, 4, this.accessMode);
      SafeParcelWriter.writeParcelable(dest, 5, this.driveId, flags, false);
      // Id 6 is not used; ContentsCreator skips it too.
      SafeParcelWriter.writeBoolean(dest, 7, this.pinned);
      SafeParcelWriter.writeString(dest, 8, this.label, false);
      SafeParcelWriter.finishObjectHeader(dest, startPos);
   }
}
