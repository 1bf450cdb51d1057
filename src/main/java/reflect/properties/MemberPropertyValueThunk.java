package reflect.properties;

import n2.Callback;

/**
 * Builds a new Getter per call. In PUBLICATION mode getterLazy publishes only one.
 */
class MemberPropertyValueThunk implements Callback {
   @Override
   public Object call() {
      return MemberProperty.newMemberGetter(owner);
   }

   private final MemberProperty owner;

   public MemberPropertyValueThunk(MemberProperty owner) {
      this.owner = owner;
   }
}
