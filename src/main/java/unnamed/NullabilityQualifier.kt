package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier as NullabilityValue

/** A nullability qualifier, and whether it only warns. */
data class NullabilityQualifier(
    val qualifier: NullabilityValue,
    val isForWarningOnly: Boolean = false,
)
