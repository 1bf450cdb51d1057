package reflect.properties;

import n2.Callback;

/**
 * Holds only the owner. Every call forwards again, caching nothing itself.
 */
class PropertyBaseThunkQ implements Callback {
   @Override
   public Object call() {
      return PropertyBase.getQ(owner);
   }

   private final PropertyBase owner;

   public PropertyBaseThunkQ(PropertyBase owner) {
      this.owner = owner;
   }
}
