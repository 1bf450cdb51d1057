/*
 * Holds a Delegates owner and passes it to Delegates.Accessors.getF only when invoked, returning
 * that result as a zero-argument function.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class DelegatesGetterThunkF implements Function0 {
   @Override
   public Object invoke() {
      return Delegates.Accessors.getF(owner);
   }

   private final Delegates owner;

   public DelegatesGetterThunkF(Delegates owner) {
      this.owner = owner;
   }
}
