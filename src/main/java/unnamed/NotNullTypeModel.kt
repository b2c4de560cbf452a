package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.types.CustomTypeParameter
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypesKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.SpecialTypesKt
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.NullabilityChecker

// kotlin-reflect's type model under the names NotNullDelegatingType (its DefinitelyNotNullType)
// calls it by.

/** kotlin-reflect's DelegatingSimpleType, its nullability members under the names its subclasses give them. */
abstract class DelegatingType : DelegatingSimpleType() {
    /** Whether the type is marked nullable. */
    abstract val isDynamic: Boolean

    abstract fun makeNullableImpl(newNullability: Boolean): SimpleType

    override fun isMarkedNullable(): Boolean = isDynamic

    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleType = makeNullableImpl(newNullability)
}

/** kotlin-reflect's CustomTypeParameter: a type that stands for a type parameter, and what a substitution makes of it. */
interface SubstitutableTypeParameter : CustomTypeParameter {
    val isSpecialStub: Boolean

    fun mergeWith(replacement: KotlinType): KotlinType

    override fun isTypeParameter(): Boolean = isSpecialStub

    override fun substitutionResult(replacement: KotlinType): KotlinType = mergeWith(replacement)
}

val KotlinType.typeConstructor: TypeConstructor get() = constructor

/** The class or type parameter that the constructor makes types of. */
val TypeConstructor.classifier: ClassifierDescriptor? get() = declarationDescriptor

fun SimpleType.makeNullableImpl(newNullability: Boolean): SimpleType = makeNullableAsSpecified(newNullability)

object NotNullTypes {
    /** The type made definitely not-null (`T & Any`) where it can be, else not nullable. */
    fun makeNotNull(type: UnwrappedType, nullable: Boolean): UnwrappedType =
        SpecialTypesKt.makeDefinitelyNotNullOrNotNull(type, nullable)
}

object TypeBounds {
    /** A flexible type's lower bound; a simple type is its own. */
    fun lowerBoundOf(type: KotlinType): SimpleType = FlexibleTypesKt.lowerIfFlexible(type)
}

object TypeNullability {
    fun isNullable(type: KotlinType): Boolean = TypeUtils.isNullableType(type)
}

object NullabilityCheck {
    fun isSubtypeOfAny(type: UnwrappedType): Boolean = NullabilityChecker.INSTANCE.isSubtypeOfAny(type)
}
