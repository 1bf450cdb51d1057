/*
 * Decides whether a function of a class is accepted. AcceptAll takes every function;
 * ExcludeSpecialFunctions rejects functions annotated with the name held by BuiltinNames. Both are
 * stateless singletons reached through INSTANCE, and both throw on null arguments before deciding.
 */
package app.scope;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

import kotlin.jvm.internal.Intrinsics;

public interface FunctionFilter {
    boolean accepts(ClassDescriptor classDescriptor, FunctionDescriptor functionDescriptor);

    public static final class AcceptAll implements FunctionFilter {
        public static final AcceptAll INSTANCE;

        @Override
        public boolean accepts(ClassDescriptor classDescriptor, FunctionDescriptor functionDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
            return true;
        }

        private AcceptAll() {
        }

        static {
            AcceptAll instance = new AcceptAll();
            INSTANCE = instance;
        }
    }

    public static final class ExcludeSpecialFunctions implements FunctionFilter {
        public static final ExcludeSpecialFunctions INSTANCE;

        @Override
        public boolean accepts(ClassDescriptor classDescriptor, FunctionDescriptor functionDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
            // A function is accepted only when its annotations lack BuiltinNames.getAnyFqName();
            // the name is read from the shared static on each call.
            return !functionDescriptor.getAnnotations().hasAnnotation(BuiltinNames.getAnyFqName());
        }

        private ExcludeSpecialFunctions() {
        }

        static {
            ExcludeSpecialFunctions instance = new ExcludeSpecialFunctions();
            INSTANCE = instance;
        }
    }
}
