/*
 * Reads a package fragment from a stream. It first reads a version header, and only when that
 * version is compatible with the latest does it parse the following ProtoBuf.PackageFragment with
 * every extension registered. The caller gets the message, or null, paired with the version that
 * was read.
 */
package metadata.io;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.io.IOException;
import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;

public abstract class MetadataReaderKt {
   // Reads the version header and, when it is compatible, the message that follows; always closes the stream.
   public static final Pair readMetadata(InputStream stream) throws IOException {
      Throwable cause = null;

      Pair result;
      try {
         MetadataVersion version = MetadataVersion.READER.readFrom(stream);
         ProtoBuf.PackageFragment proto;
         // When the version is incompatible, the message bytes are left unread and proto stays
         // null, so the caller can still report the version.
         if (version.h()) {
            ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
            MetadataExtensions.registerAllExtensions(registry);
            proto = ProtoBuf.PackageFragment.parseFrom(stream, registry);
         } else {
            proto = null;
         }

         result = TuplesKt.to(proto, version);
      } catch (Throwable thrown) {
         // The failure is kept so that closeFinally adds any error from close() to it as a
         // suppressed exception, instead of letting that error replace it.
         cause = thrown;
         throw thrown;
      } finally {
         kotlin.io.CloseableKt.closeFinally(stream, cause);
      }

      return result;
   }
}
