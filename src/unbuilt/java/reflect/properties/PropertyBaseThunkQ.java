/*
 * Defers PropertyBase.getQ on the stored owner until invoked, giving a zero-argument function for
 * lazy initialization.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class PropertyBaseThunkQ implements Function0 {
   @Override
   public Object invoke() {
      return PropertyBase.getQ(owner);
   }

   private final PropertyBase owner;

   public PropertyBaseThunkQ(PropertyBase owner) {
      this.owner = owner;
   }
}
