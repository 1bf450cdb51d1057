/*
 * Holds one fully qualified name, read once at class initialization from Kotlin reflection's
 * platform-dependent annotation name and shared by FunctionFilter.ExcludeSpecialFunctions.
 */
package app.scope;

import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class BuiltinNames {
    private static final FqName anyFqName;

    public static final FqName getAnyFqName() {
        return anyFqName;
    }

    static {
        anyFqName = PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME();
    }
}
