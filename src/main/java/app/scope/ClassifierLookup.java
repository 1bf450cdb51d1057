/*
 * Declares how to resolve classes: turning a ClassId into a descriptor, listing the classes in a
 * package, and testing whether a package contains a given name.
 */
package app.scope;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;

public interface ClassifierLookup {
    ClassDescriptor toClassDescriptor(ClassId classId);

    Collection getClassesIn(FqName packageFqName);

    boolean matchesName(FqName packageFqName, Name name);
}
