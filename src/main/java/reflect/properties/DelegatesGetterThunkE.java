package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class DelegatesGetterThunkE implements Callback {
   @Override
   public Object call() {
      return Delegates.Accessors.getE(owner);
   }

   private final Delegates owner;

   public DelegatesGetterThunkE(Delegates owner) {
      this.owner = owner;
   }
}
