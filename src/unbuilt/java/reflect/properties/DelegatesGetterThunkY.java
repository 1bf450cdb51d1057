/*
 * Holds a Delegates.Accessors owner and passes it to Delegates.Accessors.getY only when invoked,
 * returning that result as a zero-argument function.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class DelegatesGetterThunkY implements Function0 {
   @Override
   public Object invoke() {
      return Delegates.Accessors.getY(owner);
   }

   private final Delegates.Accessors owner;

   public DelegatesGetterThunkY(Delegates.Accessors owner) {
      this.owner = owner;
   }
}
