/*
 * Rebuilds a DriveId from a safe-parcel Parcel by reading tagged fields up to the end offset given
 * by the object header. Id 2 is a string, ids 3 and 4 are two longs and id 5 is an int; other ids
 * are skipped.
 */
package app.drive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveId;

public final class DriveIdCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String stringValue = null;
      // Defaults to -1 when id 5 is absent, while the two longs default to 0 and the string to
      // null.
      int intValue = -1;
      long firstLong = 0L;
      long secondLong = 0L;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 2:
            stringValue = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            firstLong = SafeParcelReader.readLong(parcel, header);
            break;
         case 4:
            secondLong = SafeParcelReader.readLong(parcel, header);
            break;
         case 5:
            intValue = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // The int from id 5 is passed last, after both longs.
      return new DriveId(stringValue, firstLong, secondLong, intValue);
   }

   @Override
   public final Object[] newArray(int size) {
      return new DriveId[size];
   }
}
