/*
 * Defers ColonyRow.getDescriptor on the stored owner until invoke, so it can serve as a
 * zero-argument lazy initializer.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class ColonyRowDescriptorThunk implements Function0 {
   @Override
   public Object invoke() {
      return ColonyRow.getDescriptor(owner);
   }

   private final ColonyRow owner;

   public ColonyRowDescriptorThunk(ColonyRow owner) {
      this.owner = owner;
   }
}
