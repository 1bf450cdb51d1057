/*
 * Defers ColonyRow.newValueGetter on the stored owner until invoke, so it can serve as a
 * zero-argument lazy initializer.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class ColonyRowValueThunk implements Function0 {
   @Override
   public Object invoke() {
      return ColonyRow.newValueGetter(owner);
   }

   private final ColonyRow owner;

   public ColonyRowValueThunk(ColonyRow owner) {
      this.owner = owner;
   }
}
