/*
 * Defers PropertyBase.getP on the stored owner until invoked, giving a zero-argument function for
 * lazy initialization.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class PropertyBaseThunkP implements Function0 {
   @Override
   public Object invoke() {
      return PropertyBase.getP(owner);
   }

   private final PropertyBase owner;

   public PropertyBaseThunkP(PropertyBase owner) {
      this.owner = owner;
   }
}
