/*
 * Holds a Delegates owner and calls Delegates.lookup with it only when invoked, returning that
 * result as a zero-argument function.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class DelegatesLookupThunk implements Function0 {
   @Override
   public Object invoke() {
      return Delegates.lookup(owner);
   }

   private final Delegates owner;

   public DelegatesLookupThunk(Delegates owner) {
      this.owner = owner;
   }
}
