/*
 * Rebuilds a ParcelableDriveFile from a safe-parcel Parcel. The object header gives the end
 * offset, and tagged fields are then read in any order until that offset and passed to the
 * constructor. Field ids follow ParcelableDriveFile.writeToParcel: 2 descriptor, 3 generation, 4
 * access mode, 5 DriveId, 7 pinned and 8 label.
 */
package app.drive;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveId;

public final class ContentsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      ParcelFileDescriptor descriptor = null;
      DriveId driveId = null;
      int accessMode = 0;
      boolean pinned = false;
      String label = null;
      // A field missing from the parcel keeps these defaults of null, 0 or false.
      int generation = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 2:
            descriptor = (ParcelFileDescriptor)SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            break;
         case 3:
            generation = SafeParcelReader.readInt(parcel, header);
            break;
         case 4:
            accessMode = SafeParcelReader.readInt(parcel, header);
            break;
         case 5:
            driveId = (DriveId)SafeParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
            break;
         case 6:
         // ParcelableDriveFile never writes id 6, so it is skipped like any unknown id.
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
            break;
         case 7:
            pinned = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 8:
            label = SafeParcelReader.createString(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Argument order differs from id order: generation (id 3) comes second, before access mode
      // (id 4).
      return new ParcelableDriveFile(descriptor, generation, accessMode, driveId, pinned, label);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ParcelableDriveFile[size];
   }
}
