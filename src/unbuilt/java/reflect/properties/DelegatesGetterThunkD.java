/*
 * Holds a Delegates.Accessors owner and passes it to Delegates.Accessors.getD only when invoked,
 * returning that result as a zero-argument function.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class DelegatesGetterThunkD implements Function0 {
   @Override
   public Object invoke() {
      return Delegates.Accessors.getD(owner);
   }

   private final Delegates.Accessors owner;

   public DelegatesGetterThunkD(Delegates.Accessors owner) {
      this.owner = owner;
   }
}
