package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class ColonyRowDescriptorThunk implements Callback {
   @Override
   public Object call() {
      return ColonyRow.getDescriptor(owner);
   }

   private final ColonyRow owner;

   public ColonyRowDescriptorThunk(ColonyRow owner) {
      this.owner = owner;
   }
}
