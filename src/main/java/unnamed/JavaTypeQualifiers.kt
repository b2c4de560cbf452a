/*
 * Holds the nullability and mutability qualifiers of a Java type plus not-null and warning flags;
 * f is an instance with none set.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

data class JavaTypeQualifiers(
    val nullability: NullabilityQualifier?,
    val mutability: MutabilityQualifier?,
    val definitelyNotNull: Boolean,
    val isNullabilityQualifierForWarning: Boolean = false,
) {
    companion object {
        val f = JavaTypeQualifiers(null, null, false)
    }
}
