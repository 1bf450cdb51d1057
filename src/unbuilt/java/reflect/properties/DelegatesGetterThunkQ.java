/*
 * Holds a Delegates owner and passes it to Delegates.Accessors.getQ only when invoked, returning
 * that result as a zero-argument function.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class DelegatesGetterThunkQ implements Function0 {
   @Override
   public Object invoke() {
      return Delegates.Accessors.getQ(owner);
   }

   private final Delegates owner;

   public DelegatesGetterThunkQ(Delegates owner) {
      this.owner = owner;
   }
}
