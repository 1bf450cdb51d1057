/*
 * Represents a property read with a receiver and one further argument. Calling it as a
 * two-argument function, or calling its Getter, goes through invokeMember to the cached Getter's
 * invokeGetter. The Getter is built once, lazily, by MemberPropertyValueThunk, and a second lazy
 * value obtains the raw member through MemberPropertyMemberThunk. The Getter and the property
 * refer to each other, so getGetter and Getter.getProperty lead back to the same two objects.
 */
package reflect.properties;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import java.lang.reflect.Member;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import type.descriptor.PropertyDescriptor;
import kotlin.reflect.KProperty;

public class MemberProperty extends PropertyBase implements Function2, KProperty {
   private final Lazy getterLazy;

   @Override
   public Object invoke(Object receiver, Object arg) {
      return invokeMember(receiver, arg);
   }

   public Object invokeMember(Object receiver, Object arg) {
      return getValueGetter().invokeGetter(receiver, arg);
   }

   @Override
   public Getter getValueGetter() {
      // The first call builds the Getter, and every later call returns that same instance.
      return (Getter)this.getterLazy.getValue();
   }

   @Override
   public KProperty.Getter getGetter() {
      return this.getValueGetter();
   }

   /**
    * Field initializers run after the PropertyBase constructor and before the constructor body, so
    * this lazy exists before getterLazy is assigned.
    */
   private final Lazy valueLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MemberPropertyMemberThunk(this));

   static Getter newMemberGetter(MemberProperty property) {
      return new MemberProperty.Getter(property);
   }

   static Member getMember(MemberProperty property) {
      return property.rawMember();
   }

   public MemberProperty(DeclarationContainer container, PropertyDescriptor descriptor) {
      super(container, descriptor);
      // These checks run only after PropertyBase's constructor has already received the arguments.
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      // PUBLICATION mode lets several threads run the thunk at once, but only the first Getter
      // produced is kept and returned to all callers.
      this.getterLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new MemberPropertyValueThunk(this));
   }

   public static final class Getter extends GetterBase implements Function2, KProperty.Getter {
      private final MemberProperty property;

      @Override
      public Object invoke(Object receiver, Object arg) {
         // Goes back through the owning property, which again reaches the lazily cached Getter.
         return this.getProperty().invokeMember(receiver, arg);
      }

      @Override
      public MemberProperty getProperty() {
         return this.property;
      }

      @Override
      public KProperty asProperty() {
         return this.getProperty();
      }

      public Getter(MemberProperty property) {
         super();
         Intrinsics.checkNotNullParameter(property, "property");
         this.property = property;
      }
   }
}
