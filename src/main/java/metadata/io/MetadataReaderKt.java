package metadata.io;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.f_2;

public abstract class MetadataReaderKt {
   // Reads the version header and, when it is compatible, the message that follows; always closes the stream.
   public static final Pair readMetadata(InputStream stream) {
      Throwable cause = null;

      Pair result;
      try {
         MetadataVersion version = MetadataVersion.READER.readFrom(stream);
         V2.m_2 proto;
         // The body is parsed only for a compatible version. Otherwise the proto is null while the
         // version still reaches the result.
         if (version.h()) {
            f_2 registry = f_2.d();
            MetadataExtensions.registerAllExtensions(registry);
            // Parses from where the header read stopped, so the header must be read first.
            proto = V2.m_2.X(stream, registry);
         } else {
            proto = null;
         }

         result = TuplesKt.to(proto, version);
      } catch (Throwable thrown) {
         // Kept so the close in the finally block receives the failure that ended the read.
         cause = thrown;
         throw thrown;
      } finally {
         kotlin.io.CloseableKt.closeFinally(stream, cause);
      }

      return result;
   }
}
