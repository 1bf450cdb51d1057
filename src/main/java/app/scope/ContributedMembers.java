/*
 * Declares the extra constructors, functions, nested classes and supertypes that can be supplied
 * for a class descriptor. EmptyContributedMembers is a singleton that supplies none: each of its
 * methods rejects null arguments, then returns an empty list, so it serves where nothing is
 * contributed.
 */
package app.scope;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.collections.CollectionsKt;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public interface ContributedMembers {
    Collection getConstructorsOf(ClassDescriptor classDescriptor);

    Collection getFunctionsByName(Name name, ClassDescriptor classDescriptor);

    Collection getNestedClassesOf(ClassDescriptor classDescriptor);

    Collection getSupertypesOf(ClassDescriptor classDescriptor);

    /**
     * Stateless, so the single INSTANCE can be shared freely.
     */
    public static final class EmptyContributedMembers implements ContributedMembers {
        public static final EmptyContributedMembers INSTANCE;

        static {
            EmptyContributedMembers instance = new EmptyContributedMembers();
            INSTANCE = instance;
        }

        @Override
        public Collection getConstructorsOf(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            // Returns a new-style Kotlin empty list; callers get an empty collection, never null.
            return CollectionsKt.emptyList();
        }

        @Override
        public Collection getFunctionsByName(Name name, ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }

        @Override
        public Collection getNestedClassesOf(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }

        @Override
        public Collection getSupertypesOf(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return CollectionsKt.emptyList();
        }

        /**
         * The private constructor leaves INSTANCE as the only way to obtain this class.
         */
        private EmptyContributedMembers() {
        }
    }
}
