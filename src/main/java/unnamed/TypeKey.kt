/*
 * Gives type keys structural equality and hashing. equals compares nullability and then the
 * normalized forms through TypeEquality. hashCode caches a value built from the type constructor,
 * arguments and nullability, unless TypeHashing asks for identity hashing. Subclasses supply these
 * structural parts and the member scope.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations as AnnotationSet
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import unnamed.TypeAnnotations as Annotations

internal abstract class TypeKey : KotlinTypeMarker, Annotated {
    // 0 means the hash code has not been computed yet.
    var hashCodeCache: Int = 0

    /**
     * Example: a constructor hash of 7, an arguments hash of 3 and a nullable type give (7 * 31 +
     * 3) * 31 + 1 = 6821.
     */
    fun computeHashCode(): Int {
        if (TypeHashing.useIdentityHash(this)) {
            return super.hashCode()
        } else {
            val constructor = typeConstructor
            val typeConstructorHashCode = constructor.hashCode()
            val currentHashCode = arguments.hashCode()
            val calculatedHashCode = typeConstructorHashCode * 31 + currentHashCode
            return calculatedHashCode * 31 + (if (isMarkedNullable) 1 else 0)
        }
    }

    abstract val arguments: List<*>

    abstract val declaration: TypeAttributes

    abstract val typeConstructor: TypeConstructor

    abstract val isMarkedNullable: Boolean

    abstract fun withSubstitution(substitution: KotlinTypeRefiner): TypeKey

    // Form of this type used for equality checks.
    abstract fun normalized(): UnwrappedType

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TypeKey) {
            return false
        }
        return isMarkedNullable == other.isMarkedNullable &&
            TypeEquality.areEqual(normalized(), other.normalized())
    }

    /**
     * Built anew from the declaration attributes on every call.
     */
    override fun getAnnotations(): AnnotationSet =
        Annotations.from(declaration)

    /**
     * A computed hash of 0 is never kept, because 0 marks the empty cache, so such keys recompute
     * on every call.
     */
    final override fun hashCode(): Int {
        hashCodeCache?.let {
            if (it != 0) {
                return it
            }
        }
        hashCodeCache = computeHashCode()

        return hashCodeCache
    }

    abstract val memberScope: MemberScope
}
