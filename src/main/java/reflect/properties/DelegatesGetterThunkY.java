package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class DelegatesGetterThunkY implements Callback {
   @Override
   public Object call() {
      return Delegates.Accessors.getY(owner);
   }

   private final Delegates.Accessors owner;

   public DelegatesGetterThunkY(Delegates.Accessors owner) {
      this.owner = owner;
   }
}
