/*
 * Builds a new MemberProperty.Getter for the stored owner when invoked; MemberProperty's
 * getterLazy uses it to create its Getter once.
 */
package reflect.properties;

import kotlin.jvm.functions.Function0;

class MemberPropertyValueThunk implements Function0 {
   @Override
   public Object invoke() {
      return MemberProperty.newMemberGetter(owner);
   }

   private final MemberProperty owner;

   public MemberPropertyValueThunk(MemberProperty owner) {
      this.owner = owner;
   }
}
