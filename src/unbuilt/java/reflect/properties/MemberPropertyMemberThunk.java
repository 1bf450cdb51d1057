/*
 * Defers MemberProperty.getMember, which returns the property's raw member, until invoked;
 * MemberProperty uses it to initialize valueLazy.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class MemberPropertyMemberThunk implements Function0 {
   @Override
   public Object invoke() {
      return MemberProperty.getMember(owner);
   }

   private final MemberProperty owner;

   public MemberPropertyMemberThunk(MemberProperty owner) {
      this.owner = owner;
   }
}
