/*
 * Defines a single Visibility named "protected_and_package" that normalizes to protected and is
 * left unordered against Internal.
 */
package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

import kotlin.jvm.internal.Intrinsics;

public final class ProtectedAndPackageVisibility extends Visibility {
   public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

   private ProtectedAndPackageVisibility() {
      super("protected_and_package", true);
   }

   @Override
   public Integer compareTo(Visibility visibility) {
      Intrinsics.checkNotNullParameter(visibility, "visibility");
      Integer result;
      // A null result leaves the two visibilities unordered; private visibilities rank below this
      // one, and all other visibilities rank above it.
      if (Intrinsics.areEqual(this, visibility)) {
         result = 0;
      } else if (visibility == Visibilities.Internal.INSTANCE) {
         result = null;
      } else if (Visibilities.INSTANCE.isPrivate(visibility)) {
         result = 1;
      } else {
         result = -1;
      }

      return result;
   }

   @Override
   public String getInternalDisplayName() {
      return "protected/*protected and package*/";
   }

   @Override
   public Visibility normalize() {
      return Visibilities.Protected.INSTANCE;
   }
}
