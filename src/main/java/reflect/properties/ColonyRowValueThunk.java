package reflect.properties;

import n2.Callback;

/**
 * Each call forwards again. Any sharing of the getter depends on the lazy holding this.
 */
class ColonyRowValueThunk implements Callback {
   @Override
   public Object call() {
      return ColonyRow.newValueGetter(owner);
   }

   private final ColonyRow owner;

   public ColonyRowValueThunk(ColonyRow owner) {
      this.owner = owner;
   }
}
