/*
 * Represents a definitely-not-null type, printed as "T & Any", over a simple type whose
 * nullability is otherwise undefined, such as a type parameter or captured type. Outside the
 * class, instances come only from the companion. makeDefinitelyNotNullOrNull returns an existing
 * wrapper unchanged and returns null when canBeDefinitelyNotNull rejects the type, unless it is
 * forced. Otherwise it wraps the lower bound made non-nullable. Delegate and attribute replacement
 * rebuild the wrapper with the same nullable flag.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedType
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker

class NotNullDelegatingType private constructor(
    private val original: SimpleType,
    private val nullable: Boolean,
) : DelegatingType(), SubstitutableTypeParameter, DefinitelyNotNullTypeMarker {
    override fun getDelegate(): SimpleType =
        original

    override val isSpecialStub: Boolean
        get() = delegate.typeConstructor.classifier is TypeParameterDescriptor

    override val isDynamic: Boolean
        get() = false

    /**
     * A substituted replacement is not wrapped directly; it goes through NotNullTypes.makeNotNull
     * with this wrapper's nullable flag.
     */
    override fun mergeWith(replacement: KotlinType): KotlinType {
        return NotNullTypes.makeNotNull(replacement.unwrap(), nullable)
    }

    /**
     * A nullable request drops the wrapper and returns the delegate made nullable; a not-null
     * request returns this unchanged, since it is already not-null.
     */
    override fun makeNullableImpl(newNullability: Boolean): SimpleType {
        return if (newNullability) {
            delegate.makeNullableImpl(newNullability)
        } else this
    }
    val delegateRaw: SimpleType
        get() = original

    override fun replaceDelegate(newDelegate: SimpleType): NotNullDelegatingType {
        return NotNullDelegatingType(newDelegate, nullable)
    }

    override fun toString(): String {
        return "$delegate & Any"
    }
    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType {
        return NotNullDelegatingType(delegate.replaceAttributes(newAttributes), nullable)
    }

    companion object {
        fun hasUndefinedNullability(type: UnwrappedType): Boolean {
            return type.typeConstructor.classifier is TypeParameterDescriptor || type is NewCapturedType
        }

        fun makeDefinitelyNotNullOrNull(
            type: UnwrappedType,
            nullable: Boolean = false,
            forceNotNull: Boolean = false,
        ): NotNullDelegatingType? {
            if (type is NotNullDelegatingType) return type
            // With forceNotNull set, the eligibility check is skipped and any type is wrapped.
            if (!forceNotNull && !canBeDefinitelyNotNull(type, nullable)) return null

            // Both bounds of a bounded type are expected to share one type constructor
            if (type is FlexibleType) {
                assert(type.lowerBound.typeConstructor == type.upperBound.typeConstructor)
            }

            // For a flexible type only the lower bound is kept; it is made non-nullable before
            // wrapping.
            return NotNullDelegatingType(TypeBounds.lowerBoundOf(type).makeNullableImpl(false), nullable)
        }

        fun canBeDefinitelyNotNull(type: UnwrappedType, nullable: Boolean): Boolean {
            if (!hasUndefinedNullability(type)) return false

            val descriptor = type.typeConstructor.classifier
            // A type parameter that is not initialized yet can always be made not-null
            if (descriptor is TypeParameterDescriptorImpl && !descriptor.isInitialized()) return true
            // Only type parameters and captured types get this far. With nullable set, a type
            // parameter qualifies only when TypeNullability.isNullable reports it nullable;
            // otherwise the type qualifies when it is not a subtype of Any.
            if (nullable && type.typeConstructor.classifier is TypeParameterDescriptor) return TypeNullability.isNullable(type)
            return !NullabilityCheck.isSubtypeOfAny(type)
        }
    }
}
