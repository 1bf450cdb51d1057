package app.scope;

import kotlin.reflect.jvm.internal.impl.builtins.BuiltinNameRegistry;

import names.FqName;

/**
 * Holds the Any name, read once from the registry when the class loads.
 */
public abstract class BuiltinNames {
    private static final FqName anyFqName;

    public static final FqName getAnyFqName() {
        return anyFqName;
    }

    static {
        anyFqName = BuiltinNameRegistry.Names.any;
    }
}
