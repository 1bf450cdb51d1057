package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class DelegatesLookupThunk implements Callback {
   @Override
   public Object call() {
      return Delegates.lookup(owner);
   }

   private final Delegates owner;

   public DelegatesLookupThunk(Delegates owner) {
      this.owner = owner;
   }
}
