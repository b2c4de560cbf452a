package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.StrictEqualityTypeChecker
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttributeKt
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt

// What TypeKey asks of kotlin-reflect's type model, by the names it calls.

internal object TypeHashing {
    /** An error type is equal only to itself (kotlin-reflect's KotlinType), so it hashes by identity. */
    fun useIdentityHash(type: TypeKey): Boolean = KotlinTypeKt.isError(type.normalized())
}

object TypeEquality {
    /** Two unwrapped types are equal when kotlin-reflect's strict checker finds them the same. */
    fun areEqual(a: UnwrappedType, b: UnwrappedType): Boolean = StrictEqualityTypeChecker.INSTANCE.strictEqualTypes(a, b)
}

object TypeAnnotations {
    /** The annotations among a type's attributes. */
    fun from(attributes: TypeAttributes): Annotations = AnnotationsTypeAttributeKt.getAnnotations(attributes)
}
