package reflect.properties;

import n2.Callback;

/**
 * Feeds valueLazy, so the raw member is resolved only when first needed.
 */
class MemberPropertyMemberThunk implements Callback {
   @Override
   public Object call() {
      return MemberProperty.getMember(owner);
   }

   private final MemberProperty owner;

   public MemberPropertyMemberThunk(MemberProperty owner) {
      this.owner = owner;
   }
}
