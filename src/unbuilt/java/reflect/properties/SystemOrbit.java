/*
 * Represents a property read with no arguments. Invoking it, or invoking its Getter, calls
 * getValueNow, which forwards to the cached Getter's invokeGetter. The Getter is created once,
 * lazily, by SystemOrbitGetterThunk. A second lazy value, filled by SystemOrbitValueThunk, reads
 * the value by passing the raw member and two nulls to callRaw.
 */
package reflect.properties;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import type.descriptor.PropertyDescriptor;
import kotlin.reflect.KProperty;

public class SystemOrbit extends PropertyBase implements KProperty, Function0 {
   private final Lazy getterLazy;

   @Override
   public Object invoke() {
      return getValueNow();
   }

   public Object getValueNow() {
      return getValueGetter().invokeGetter();
   }

   @Override
   public SystemOrbit.Getter getValueGetter() {
      // The first call builds the Getter, and every later call returns that same instance.
      return (SystemOrbit.Getter)this.getterLazy.getValue();
   }

   @Override
   public KProperty.Getter getGetter() {
      return this.getValueGetter();
   }

   /**
    * Field initializers run after the PropertyBase constructor and before the constructor body, so
    * this lazy exists before getterLazy is assigned.
    */
   private final Lazy valueLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SystemOrbitValueThunk(this));

   static SystemOrbit.Getter newPropertyGetter(SystemOrbit property) {
      return new SystemOrbit.Getter(property);
   }

   static Object getPropertyValue(SystemOrbit property) {
      // Passes the raw member with null for both remaining arguments; nothing here supplies a
      // receiver.
      return property.callRaw(property.rawMember(), null, null);
   }

   public SystemOrbit(DeclarationContainer container, PropertyDescriptor descriptor) {
      super(container, descriptor);
      // These checks run only after PropertyBase's constructor has already received the arguments.
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      // PUBLICATION mode lets several threads run the thunk at once, but only the first Getter
      // produced is kept and returned to all callers.
      this.getterLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SystemOrbitGetterThunk(this));
   }

   public static final class Getter extends GetterBase implements KProperty.Getter, Function0 {
      private final SystemOrbit property;

      @Override
      public Object invoke() {
         // Goes back through the owning property, which again reaches the lazily cached Getter.
         return this.getProperty().getValueNow();
      }

      @Override
      public SystemOrbit getProperty() {
         return this.property;
      }

      @Override
      public KProperty asProperty() {
         return this.getProperty();
      }

      public Getter(SystemOrbit property) {
         super();
         Intrinsics.checkNotNullParameter(property, "property");
         this.property = property;
      }
   }
}
