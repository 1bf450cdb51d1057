package metadata.io;

import V2.d_2;
import V2.g_2;
import V2.i_2;
import V2.l_2;
import V2.n_2;
import V2.q_2;
import V2.s_2;
import V2.u_2;

import kotlin.reflect.jvm.internal.impl.protobuf.f_2;
import kotlin.reflect.jvm.internal.impl.protobuf.h_2;
import kotlin.reflect.jvm.internal.impl.protobuf.v_2;

public abstract class MetadataExtensions {
   public static final h_2.f_2 intExtension = h_2.p(l_2.L(), 0, null, null, 151, v_2.b_2.INT32, Integer.class);
   public static final h_2.f_2 classProto;
   public static final h_2.f_2 packageProto;
   public static final h_2.f_2 constructorProto;
   public static final h_2.f_2 functionProto;
   public static final h_2.f_2 propertyProto;
   public static final h_2.f_2 typeProto;
   public static final h_2.f_2 typeParameterProto;
   public static final h_2.f_2 enumEntryProto;
   public static final h_2.f_2 valueParameterProto;
   public static final h_2.f_2 annotationProto;
   public static final h_2.f_2 packageNameProto;

   static {
      V2.c_2 containingDefault = V2.c_2.z0();
      V2.b_2 valueDefault = V2.b_2.A();
      v_2.b_2 messageType = v_2.b_2.MESSAGE;
      // Field numbers only have to be unique per containing message, so 150 is reused across
      // different ones. The four extensions on n_2.Z() use 150, 151, 152 and 153. A new extension
      // on a message that already has one needs a number not yet used there.
      classProto = h_2.o(containingDefault, valueDefault, null, 150, messageType, false, V2.b_2.class);
      packageProto = h_2.o(d_2.I(), V2.b_2.A(), null, 150, messageType, false, V2.b_2.class);
      constructorProto = h_2.o(i_2.b0(), V2.b_2.A(), null, 150, messageType, false, V2.b_2.class);
      functionProto = h_2.o(n_2.Z(), V2.b_2.A(), null, 150, messageType, false, V2.b_2.class);
      propertyProto = h_2.o(n_2.Z(), V2.b_2.A(), null, 152, messageType, false, V2.b_2.class);
      typeProto = h_2.o(n_2.Z(), V2.b_2.A(), null, 153, messageType, false, V2.b_2.class);
      typeParameterProto = h_2.p(n_2.Z(), V2.b_2.b_3.c_2.M(), V2.b_2.b_3.c_2.M(), null, 151, messageType, V2.b_2.b_3.c_2.class);
      enumEntryProto = h_2.o(g_2.E(), V2.b_2.A(), null, 150, messageType, false, V2.b_2.class);
      valueParameterProto = h_2.o(u_2.J(), V2.b_2.A(), null, 150, messageType, false, V2.b_2.class);
      annotationProto = h_2.o(q_2.Y(), V2.b_2.A(), null, 150, messageType, false, V2.b_2.class);
      packageNameProto = h_2.o(s_2.L(), V2.b_2.A(), null, 150, messageType, false, V2.b_2.class);
   }

   // Adds every extension declared here to the given registry.
   public static void registerAllExtensions(f_2 registry) {
      registry.a(intExtension);
      registry.a(classProto);
      registry.a(packageProto);
      registry.a(constructorProto);
      registry.a(functionProto);
      registry.a(propertyProto);
      registry.a(typeProto);
      registry.a(typeParameterProto);
      registry.a(enumEntryProto);
      registry.a(valueParameterProto);
      registry.a(annotationProto);
      registry.a(packageNameProto);
   }
}
