package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class DelegatesGetterThunkQ implements Callback {
   @Override
   public Object call() {
      return Delegates.Accessors.getQ(owner);
   }

   private final Delegates owner;

   public DelegatesGetterThunkQ(Delegates owner) {
      this.owner = owner;
   }
}
