package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class DelegatesGetterThunkG implements Callback {
   @Override
   public Object call() {
      return Delegates.Accessors.getG(owner);
   }

   private final Delegates owner;

   public DelegatesGetterThunkG(Delegates owner) {
      this.owner = owner;
   }
}
