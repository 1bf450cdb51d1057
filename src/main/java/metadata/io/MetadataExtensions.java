/*
 * Declares the protobuf-lite extensions that let a Kotlin metadata message carry extra fields.
 * Most of them attach a repeated ProtoBuf.Annotation list to one message type, such as Class,
 * Constructor, Function, Property, EnumEntry, ValueParameter, Type or TypeParameter. One attaches
 * an int32 to Package, and one attaches a single Annotation.Argument.Value to Property. The fields
 * are built once when the class initialises, and registerAllExtensions hands them to a registry so
 * that a parser can recognise them.
 */
package metadata.io;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public abstract class MetadataExtensions {
   /**
    * A singular int32 extension on ProtoBuf.Package at field 151. The second argument, 0, is the
    * value a read returns when the field is absent.
    */
   public static final GeneratedMessageLite.GeneratedExtension intExtension = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);
   /**
    * Each of these fields is assigned exactly once in the static block below. The message type it
    * extends and its field number are set there and do not follow from its name.
    */
   public static final GeneratedMessageLite.GeneratedExtension classProto;
   public static final GeneratedMessageLite.GeneratedExtension packageProto;
   public static final GeneratedMessageLite.GeneratedExtension constructorProto;
   public static final GeneratedMessageLite.GeneratedExtension functionProto;
   public static final GeneratedMessageLite.GeneratedExtension propertyProto;
   public static final GeneratedMessageLite.GeneratedExtension typeProto;
   public static final GeneratedMessageLite.GeneratedExtension typeParameterProto;
   public static final GeneratedMessageLite.GeneratedExtension enumEntryProto;
   public static final GeneratedMessageLite.GeneratedExtension valueParameterProto;
   public static final GeneratedMessageLite.GeneratedExtension annotationProto;
   public static final GeneratedMessageLite.GeneratedExtension packageNameProto;

   static {
      // These three locals are used only for classProto. The later calls build the same arguments
      // inline.
      ProtoBuf.Class containingDefault = ProtoBuf.Class.getDefaultInstance();
      ProtoBuf.Annotation valueDefault = ProtoBuf.Annotation.getDefaultInstance();
      WireFormat.FieldType messageType = WireFormat.FieldType.MESSAGE;
      // Field numbers only have to be unique per containing message, so 150 is reused across
      // different ones. The four extensions on ProtoBuf.Property use 150, 151, 152 and 153. A new extension
      // on a message that already has one needs a number not yet used there.
      classProto = GeneratedMessageLite.newRepeatedGeneratedExtension(containingDefault, valueDefault, null, 150, messageType, false, ProtoBuf.Annotation.class);
      // Extends ProtoBuf.Constructor.
      packageProto = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Constructor.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageType, false, ProtoBuf.Annotation.class);
      // Extends ProtoBuf.Function.
      constructorProto = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Function.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageType, false, ProtoBuf.Annotation.class);
      // Extends ProtoBuf.Property at field 150.
      functionProto = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageType, false, ProtoBuf.Annotation.class);
      propertyProto = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 152, messageType, false, ProtoBuf.Annotation.class);
      typeProto = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 153, messageType, false, ProtoBuf.Annotation.class);
      // This is the one singular message extension. Its default is the empty Argument.Value
      // instance, so reading it from a Property that lacks field 151 gives that empty value
      // instead of null.
      typeParameterProto = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), null, 151, messageType, ProtoBuf.Annotation.Argument.Value.class);
      // Extends ProtoBuf.EnumEntry.
      enumEntryProto = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.EnumEntry.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageType, false, ProtoBuf.Annotation.class);
      valueParameterProto = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.ValueParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageType, false, ProtoBuf.Annotation.class);
      // Extends ProtoBuf.Type, and the next one extends ProtoBuf.TypeParameter.
      annotationProto = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Type.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageType, false, ProtoBuf.Annotation.class);
      packageNameProto = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.TypeParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, messageType, false, ProtoBuf.Annotation.class);
   }

   // Adds every extension declared here to the given registry.
   public static void registerAllExtensions(ExtensionRegistryLite registry) {
      // A lite registry looks extensions up by containing type and field number. The twelve pairs
      // registered here are all different, so the order of the add calls does not matter. Any
      // extension left out would not be readable through getExtension after parsing.
      registry.add(intExtension);
      registry.add(classProto);
      registry.add(packageProto);
      registry.add(constructorProto);
      registry.add(functionProto);
      registry.add(propertyProto);
      registry.add(typeProto);
      registry.add(typeParameterProto);
      registry.add(enumEntryProto);
      registry.add(valueParameterProto);
      registry.add(annotationProto);
      registry.add(packageNameProto);
   }
}
