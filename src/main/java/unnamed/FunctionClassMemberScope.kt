/*
 * Lists the declared functions of a function-type class descriptor for kotlin-reflect:
 * GivenFunctionsMemberScope calls computeDeclaredFunctions, which gets the class's kind from
 * FunctionClassSupport and returns one invoke for the Function and SuspendFunction kinds, and none
 * otherwise.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class FunctionClassMemberScope(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    // ResolutionScope's default, which kotlin-reflect (shipped without Kotlin metadata) shows as abstract.
    override fun recordLookup(name: Name, location: LookupLocation) =
        ResolutionScope.DefaultImpls.recordLookup(this, name, location)

    override fun computeDeclaredFunctions(): List<SimpleFunctionDescriptor> {
        // The cast holds for scopes built here, since the constructor only accepts a
        // FunctionClassDescriptor; the inherited property has a wider type.
        val containingClass = this.containingClass as FunctionClassDescriptor
        val functionKind = FunctionClassSupport.functionKind(containingClass)
        when {
            functionKind == FunctionClassKind.Function ->
                return listOf(FunctionClassSupport.createInvokeFunction(containingClass, false))
            // Builds the same single invoke as the branch above, but passes true instead of false
            // for the SuspendFunction kind.
            functionKind == FunctionClassKind.SuspendFunction ->
                return listOf(FunctionClassSupport.createInvokeFunction(containingClass, true))
            else -> {
                // Every other kind gets an empty list, so this scope declares no functions of its
                // own for it.
                return emptyList()
            }
        }
    }
}
