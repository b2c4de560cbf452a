/*
 * Pairs a default nullability qualifier with the annotation targets it applies to;
 * definitelyNotNull defaults to true exactly when that qualifier is NOT_NULL.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier as NullabilityValue

data class JavaDefaultQualifiers(
    val nullabilityQualifier: NullabilityQualifier,
    val qualifierApplicabilityTypes: Collection<AnnotationQualifierApplicabilityType>,
    val definitelyNotNull: Boolean = nullabilityQualifier.qualifier == NullabilityValue.NOT_NULL
)
