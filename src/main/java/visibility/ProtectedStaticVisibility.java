/*
 * Defines a single Visibility named "protected_static" that displays as protected and normalizes
 * to Visibilities.Protected.
 */
package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

/**
 * Defines no override of compareTo, so comparisons come from Visibility unchanged.
 */
public final class ProtectedStaticVisibility extends Visibility {
   public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

   /**
    * The private constructor keeps INSTANCE the only instance.
    */
   private ProtectedStaticVisibility() {
      super("protected_static", true);
   }

   @Override
   public String getInternalDisplayName() {
      return "protected/*protected static*/";
   }

   @Override
   public Visibility normalize() {
      return Visibilities.Protected.INSTANCE;
   }
}
