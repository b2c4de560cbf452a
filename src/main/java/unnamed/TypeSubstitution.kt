/*
 * Holds one level of type alias expansion. create pairs the alias's type parameters with the
 * supplied arguments. substitutedDescriptor looks up a type constructor's parameter in that map.
 * containsDescriptor searches this level and each parent for a given alias.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection

class TypeSubstitution private constructor(
    val parent: TypeSubstitution?,
    val typeAliasDescriptor: TypeAliasDescriptor,
    val arguments: List<TypeProjection>,
    val substitutionMap: Map<TypeParameterDescriptor, TypeProjection>
) {
    companion object {
        fun create(parent: TypeSubstitution?, typeAliasDescriptor: TypeAliasDescriptor, arguments: List<TypeProjection>): TypeSubstitution {
            val nodes = typeAliasDescriptor.typeConstructor.parameters.map { it.original }
            // zip stops at the shorter list, so two parameters with one argument give a one-entry
            // map.
            val substitutionMap = nodes.zip(arguments).toMap()
            return TypeSubstitution(parent, typeAliasDescriptor, arguments, substitutionMap)
        }
    }

    fun substitutedDescriptor(
        constructor: TypeConstructor
    ): TypeProjection? {
        val descriptor = constructor.declarationDescriptor
        // Constructors that are not type parameters yield null, as do parameters absent from the
        // map.
        if (descriptor !is TypeParameterDescriptor) return null
        return substitutionMap[descriptor]
    }

    fun containsDescriptor(
        descriptor: TypeAliasDescriptor
    ): Boolean {
        return typeAliasDescriptor == descriptor || parent?.containsDescriptor(descriptor) == true
    }
}
