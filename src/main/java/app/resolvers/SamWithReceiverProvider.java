/*
 * Implements SamConversionResolver by keeping the given collection of resolvers together with a
 * cache that allows null values, built from the given storage manager. Both constructor arguments
 * are null-checked before being stored, and the cache is created once per instance.
 */
package app.resolvers;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolver;

public final class SamWithReceiverProvider implements SamConversionResolver {
   private final CacheWithNullableValues resolverCache;
   private final Iterable samWithReceiverResolvers;

   public SamWithReceiverProvider(StorageManager storageManager, Iterable iterable) {
      Intrinsics.checkNotNullParameter(storageManager, "storageManager");
      Intrinsics.checkNotNullParameter(iterable, "samWithReceiverResolvers");
      this.samWithReceiverResolvers = iterable;
      this.resolverCache = storageManager.createCacheWithNullableValues();
   }
}
