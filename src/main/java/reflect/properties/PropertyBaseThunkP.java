package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class PropertyBaseThunkP implements Callback {
   @Override
   public Object call() {
      return PropertyBase.getP(owner);
   }

   private final PropertyBase owner;

   public PropertyBaseThunkP(PropertyBase owner) {
      this.owner = owner;
   }
}
