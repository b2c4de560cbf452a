package unnamed

class FunctionClassMemberScope(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    override fun computeDeclaredFunctions(): List<SimpleFunctionDescriptor> {
        val containingClass = this.containingClass as FunctionClassDescriptor
        val functionKind = containingClass.functionKind
        when {
            // A plain function class gets a single non-suspend invoke.
            functionKind == FunctionClassKind.Function ->
                return listOf(FunctionInvokeDescriptor.createInvokeFunction(containingClass, false))
            // A suspend function class gets a single invoke with the suspend flag set.
            functionKind == FunctionClassKind.SuspendFunction ->
                return listOf(FunctionInvokeDescriptor.createInvokeFunction(containingClass, true))
            else -> {
                // Any other kind declares no functions here.
                return emptyList()
            }
        }
    }
}
