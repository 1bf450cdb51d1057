package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class DelegatesGetterThunkZ implements Callback {
   @Override
   public Object call() {
      return Delegates.Accessors.getZ(owner);
   }

   private final Delegates.Accessors owner;

   public DelegatesGetterThunkZ(Delegates.Accessors owner) {
      this.owner = owner;
   }
}
