package reflect.properties;

import n2.Callback;

/**
 * Keeps only the owner. Each call reads the raw value again with no receiver.
 */
class SystemOrbitValueThunk implements Callback {
   @Override
   public Object call() {
      return SystemOrbit.getPropertyValue(owner);
   }

   private final SystemOrbit owner;

   public SystemOrbitValueThunk(SystemOrbit owner) {
      this.owner = owner;
   }
}
