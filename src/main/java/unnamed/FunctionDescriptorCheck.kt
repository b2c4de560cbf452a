package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

/**
 * A check of a function descriptor, with the [description] of what it asks (kotlin-reflect's
 * util.Check, whose getDescription Kotlin can't override with [FunctionChecker]'s property).
 */
interface FunctionDescriptorCheck {
    val description: String

    fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean
}
