/*
 * Holds a Delegates owner and passes it to Delegates.Accessors.getP only when invoked, returning
 * that result as a zero-argument function.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class DelegatesGetterThunkP implements Function0 {
   @Override
   public Object invoke() {
      return Delegates.Accessors.getP(owner);
   }

   private final Delegates owner;

   public DelegatesGetterThunkP(Delegates owner) {
      this.owner = owner;
   }
}
