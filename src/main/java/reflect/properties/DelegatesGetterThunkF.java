package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class DelegatesGetterThunkF implements Callback {
   @Override
   public Object call() {
      return Delegates.Accessors.getF(owner);
   }

   private final Delegates owner;

   public DelegatesGetterThunkF(Delegates owner) {
      this.owner = owner;
   }
}
