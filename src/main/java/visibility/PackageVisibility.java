package visibility;

import D2.v0_2;
import D2.w0_2;

import kotlin.jvm.internal.Intrinsics;

public final class PackageVisibility extends w0_2 {
   public static final PackageVisibility INSTANCE = new PackageVisibility();

   private PackageVisibility() {
      super("package", false);
   }

   /**
    * Always returns a number, never null: 0 for itself, 1 when v0_2.a.b accepts the other,
    * otherwise -1.
    */
   @Override
   public Integer a(w0_2 visibility) {
      Intrinsics.checkNotNullParameter(visibility, "visibility");
      if (this == visibility) {
         return 0;
      }

      if (v0_2.a.b(visibility)) {
         return 1;
      }

      return -1;
   }

   @Override
   public String b() {
      return "public/*package*/";
   }

   @Override
   public w0_2 d() {
      return v0_2.g_2.c;
   }
}
