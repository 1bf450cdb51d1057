package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class DelegatesGetterThunkD implements Callback {
   @Override
   public Object call() {
      return Delegates.Accessors.getD(owner);
   }

   private final Delegates.Accessors owner;

   public DelegatesGetterThunkD(Delegates.Accessors owner) {
      this.owner = owner;
   }
}
