package visibility;

import D2.v0_2;
import D2.w0_2;

/**
 * Defines no override of a, so comparisons come from w0_2 unchanged.
 */
public final class ProtectedStaticVisibility extends w0_2 {
   public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

   private ProtectedStaticVisibility() {
      super("protected_static", true);
   }

   @Override
   public String b() {
      return "protected/*protected static*/";
   }

   @Override
   public w0_2 d() {
      return v0_2.g_2.c;
   }
}
