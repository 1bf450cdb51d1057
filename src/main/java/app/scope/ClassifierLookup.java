package app.scope;

import type.descriptor.ClassDescriptor;

import names.ClassId;
import names.FqName;
import names.Name;

import java.util.Collection;

/**
 * Resolves class ids to descriptors and lists or matches classes by package.
 */
public interface ClassifierLookup {
    ClassDescriptor toClassDescriptor(ClassId classId);

    Collection getClassesIn(FqName packageFqName);

    boolean matchesName(FqName packageFqName, Name name);
}
