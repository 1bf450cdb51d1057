/*
 * Holds a Delegates owner and passes it to Delegates.Accessors.getE only when invoked, returning
 * that result as a zero-argument function.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class DelegatesGetterThunkE implements Function0 {
   @Override
   public Object invoke() {
      return Delegates.Accessors.getE(owner);
   }

   private final Delegates owner;

   public DelegatesGetterThunkE(Delegates owner) {
      this.owner = owner;
   }
}
