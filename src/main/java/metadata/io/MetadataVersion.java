/*
 * Holds a metadata binary version as an array of ints and reads one from a stream. On the stream,
 * a version is a big-endian int count followed by that many ints. Compatibility is checked against
 * LATEST through the base class's isCompatibleTo.
 */
package metadata.io;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.ranges.IntRange;

public final class MetadataVersion extends kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion {
   public static final Reader READER = new Reader();
   public static final MetadataVersion LATEST = new MetadataVersion(1, 0, 7);
   /**
    * A version with no numbers.
    */
   public static final MetadataVersion EMPTY = new MetadataVersion();

   public MetadataVersion(int... numbers) {
      // Arrays.copyOf gives the base class its own array, so later writes to the caller's varargs
      // array do not change the version.
      super(Arrays.copyOf(numbers, numbers.length));
   }

   // Whether this version can be read as the latest one.
   public boolean h() {
      return this.isCompatibleTo(LATEST);
   }

   public static final class Reader {
      private Reader() {
      }

      // Reads a count followed by that many version numbers.
      public final MetadataVersion readFrom(InputStream stream) {
         try {
            DataInputStream input = new DataInputStream(stream);
            // The range runs from 1 to the count. For example, a count of 3 reads three more ints,
            // while a count of 0 or a negative count gives an empty range, so no numbers are read
            // and an empty version is returned.
            Iterable range = new IntRange(1, input.readInt());
            // IntRange is not a Collection, so the initial capacity falls back to 10.
            Collection numbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();

            while (iterator.hasNext()) {
               ((IntIterator) iterator).nextInt();
               numbers.add(input.readInt());
            }

            int[] values = CollectionsKt.toIntArray(numbers);
            return new MetadataVersion(Arrays.copyOf(values, values.length));
         } catch (Throwable thrown) {
            // A checked exception such as an EOFException from a short stream propagates as it is,
            // even though this method does not declare IOException.
            throw rethrow(thrown);
         }
      }

      // Rethrows checked exceptions without declaring them.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         // Because of erasure the cast to T is unchecked, so any Throwable is thrown unchanged.
         // The RuntimeException return type only lets callers write throw in front of the call.
         throw (T) thrown;
      }
   }
}
