package app.resolvers;

import kotlin.jvm.internal.Intrinsics;

import storage.LazyValue;
import storage.StorageManager;

public final class SamWithReceiverProvider implements SamWithReceiverResolver {
   private final LazyValue resolverCache;
   private final Iterable samWithReceiverResolvers;

   public SamWithReceiverProvider(StorageManager storageManager, Iterable iterable) {
      Intrinsics.checkNotNullParameter(storageManager, "storageManager");
      Intrinsics.checkNotNullParameter(iterable, "samWithReceiverResolvers");
      super();
      // Kept by reference, so later changes to the iterable are seen by this provider.
      this.samWithReceiverResolvers = iterable;
      this.resolverCache = storageManager.createLazyValue();
   }
}
