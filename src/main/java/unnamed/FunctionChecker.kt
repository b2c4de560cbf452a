/*
 * Two singleton checks on a function descriptor, each carrying a fixed description: one accepts a
 * function with either a dispatch or an extension receiver, the other only one with a dispatch
 * receiver.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import unnamed.FunctionDescriptorCheck as Checker

sealed class FunctionChecker(
    override val description: String
) : Checker {
    object MemberOrExtensionFunctionChecker : FunctionChecker(
        description = "must be a member or an extension function"
    ) {
        /**
         * True when either receiver exists, so a top-level extension function passes here but
         * fails the member-only check below.
         */
        override fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean =
            functionDescriptor.dispatchReceiverParameter != null ||
            functionDescriptor.extensionReceiverParameter != null
    }

    object MemberFunctionChecker : FunctionChecker(
        description = "must be a member function"
    ) {
        override fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean =
            functionDescriptor.dispatchReceiverParameter != null
    }
}
