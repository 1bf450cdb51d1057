package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class DelegatesGetterThunkP implements Callback {
   @Override
   public Object call() {
      return Delegates.Accessors.getP(owner);
   }

   private final Delegates owner;

   public DelegatesGetterThunkP(Delegates owner) {
      this.owner = owner;
   }
}
