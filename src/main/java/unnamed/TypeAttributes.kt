package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

/** How a type is used while it is erased: the use, the type parameters already visited, the default type. */
open class TypeAttributes(
    open val howThisTypeIsUsed: TypeUsage,
    open val visitedTypeParameters: Set<TypeParameterDescriptor>?,
    open val defaultType: SimpleType?,
) {
    open fun withTypeParameter(typeParameter: TypeParameterDescriptor): TypeAttributes = TypeAttributes(
        howThisTypeIsUsed,
        visitedTypeParameters?.plus(typeParameter) ?: setOf(typeParameter),
        defaultType,
    )
}
