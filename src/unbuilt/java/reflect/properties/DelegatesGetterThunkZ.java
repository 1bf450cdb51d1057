/*
 * Holds a Delegates.Accessors owner and passes it to Delegates.Accessors.getZ only when invoked,
 * returning that result as a zero-argument function.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class DelegatesGetterThunkZ implements Function0 {
   @Override
   public Object invoke() {
      return Delegates.Accessors.getZ(owner);
   }

   private final Delegates.Accessors owner;

   public DelegatesGetterThunkZ(Delegates.Accessors owner) {
      this.owner = owner;
   }
}
