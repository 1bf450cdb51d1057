package B2

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

// kotlin-reflect carries no Kotlin metadata: Kotlin reads `FunctionInvokeDescriptor.Factory` before a call as the
// nested class, so the companion field is read here, where a value is expected.
private val invokeFactory: FunctionInvokeDescriptor.Factory = FunctionInvokeDescriptor.Factory

class d_2(storageManager: StorageManager,
          containingClass: FunctionClassDescriptor) :
    GivenFunctionsMemberScope(storageManager, containingClass) {

    // Without Kotlin metadata the interface default reaches Kotlin as an abstract member.
    override fun recordLookup(name: Name, location: LookupLocation) = ResolutionScope.DefaultImpls.recordLookup(this, name, location)

    override fun computeDeclaredFunctions(): List<FunctionInvokeDescriptor> {
            return when ((containingClass as FunctionClassDescriptor).functionTypeKind) {
                // Only these two kinds produce one entry, differing only in the boolean passed.
                FunctionTypeKind.Function.INSTANCE -> listOf(invokeFactory.create(containingClass as FunctionClassDescriptor, false))

                FunctionTypeKind.SuspendFunction.INSTANCE -> listOf(invokeFactory.create(containingClass as FunctionClassDescriptor, true))

                else -> emptyList()
            }
    }
}
