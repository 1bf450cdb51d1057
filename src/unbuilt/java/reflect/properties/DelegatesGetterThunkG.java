/*
 * Holds a Delegates owner and passes it to Delegates.Accessors.getG only when invoked, returning
 * that result as a zero-argument function.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class DelegatesGetterThunkG implements Function0 {
   @Override
   public Object invoke() {
      return Delegates.Accessors.getG(owner);
   }

   private final Delegates owner;

   public DelegatesGetterThunkG(Delegates owner) {
      this.owner = owner;
   }
}
