/*
 * Helpers on kotlin-reflect's internal KotlinType that work on the unwrapped type. A flexible type
 * yields its own bounds, and a simple type serves as both bounds.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * Unchecked cast: throws ClassCastException when the unwrapped type is not a FlexibleType.
 */
fun KotlinType.asFlexibleType(): FlexibleType = unwrap() as FlexibleType

fun KotlinType.isFlexibleType(): Boolean = unwrap() is FlexibleType

/**
 * Any unwrapped type that is neither flexible nor simple throws NoWhenBranchMatchedException. The
 * same rule holds for upperBound.
 */
fun KotlinType.lowerBound(): SimpleType {
    return when (val c = unwrap()) {
        is FlexibleType -> c.lowerBound
        is SimpleType -> c
        else -> throw NoWhenBranchMatchedException()
    }
}

fun KotlinType.upperBound(): SimpleType {
    return when (val c = unwrap()) {
        is FlexibleType -> c.upperBound
        is SimpleType -> c
        else -> throw NoWhenBranchMatchedException()
    }
}
