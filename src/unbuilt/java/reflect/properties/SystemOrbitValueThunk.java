/*
 * Reads the owner's value through SystemOrbit.getPropertyValue when invoked; SystemOrbit uses it
 * to initialize valueLazy.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class SystemOrbitValueThunk implements Function0 {
   @Override
   public Object invoke() {
      return SystemOrbit.getPropertyValue(owner);
   }

   private final SystemOrbit owner;

   public SystemOrbitValueThunk(SystemOrbit owner) {
      this.owner = owner;
   }
}
