/*
 * Defines a single Visibility named "package" that ranks above private visibilities and below
 * every other visibility except itself, and normalizes to protected.
 */
package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

import kotlin.jvm.internal.Intrinsics;

public final class PackageVisibility extends Visibility {
   public static final PackageVisibility INSTANCE = new PackageVisibility();

   private PackageVisibility() {
      // The private constructor keeps INSTANCE the only instance, so the identity check in
      // compareTo is enough.
      super("package", false);
   }

   /**
    * Always returns a number, never null: 0 for itself, 1 when Visibilities.isPrivate accepts the other,
    * otherwise -1.
    */
   @Override
   public Integer compareTo(Visibility visibility) {
      Intrinsics.checkNotNullParameter(visibility, "visibility");
      if (this == visibility) {
         return 0;
      }

      if (Visibilities.INSTANCE.isPrivate(visibility)) {
         return 1;
      }

      return -1;
   }

   @Override
   public String getInternalDisplayName() {
      return "public/*package*/";
   }

   @Override
   public Visibility normalize() {
      return Visibilities.Protected.INSTANCE;
   }
}
