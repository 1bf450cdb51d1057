package visibility;

import D2.v0_2;
import D2.w0_2;

import kotlin.jvm.internal.Intrinsics;

public final class ProtectedAndPackageVisibility extends w0_2 {
   public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

   private ProtectedAndPackageVisibility() {
      super("protected_and_package", true);
   }

   /**
    * Orders like PackageVisibility, except for one case that yields no number at all.
    */
   @Override
   public Integer a(w0_2 visibility) {
      Intrinsics.checkNotNullParameter(visibility, "visibility");
      Integer result;
      if (Intrinsics.areEqual(this, visibility)) {
         result = 0;
      } else if (visibility == v0_2.b_2.c) {
         result = null;
      } else if (v0_2.a.b(visibility)) {
         result = 1;
      } else {
         result = -1;
      }

      return result;
   }

   @Override
   public String b() {
      return "protected/*protected and package*/";
   }

   @Override
   public w0_2 d() {
      return v0_2.g_2.c;
   }
}
