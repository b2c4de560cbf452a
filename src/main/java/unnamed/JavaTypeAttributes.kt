/*
 * An immutable set of type attributes, adding flexibility, raw and annotation-parameter flags to
 * the base usage, visited type parameters and default type. copy and the with helpers build new
 * instances rather than mutating, so modified attributes can be passed down while the original
 * stays unchanged. withTypeParameter adds to the visited set, or starts a one-element set when
 * there is none.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    override val defaultType: SimpleType? = null
) : TypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {

    /**
     * Every argument defaults to the current value, so each helper below changes exactly one
     * field.
     */
    fun copy(
            howThisTypeIsUsed: TypeUsage = this.howThisTypeIsUsed,
            flexibility: JavaTypeFlexibility = this.flexibility,
            isRaw: Boolean = this.isRaw,
            isForAnnotationParameter: Boolean = this.isForAnnotationParameter,
            visitedTypeParameters: Set<TypeParameterDescriptor>? = this.visitedTypeParameters,
            defaultType: SimpleType? = this.defaultType
    ): JavaTypeAttributes {
        return JavaTypeAttributes(
                howThisTypeIsUsed, flexibility, isRaw, isForAnnotationParameter, visitedTypeParameters, defaultType
        )
    }

    fun withRaw(isRaw: Boolean): JavaTypeAttributes = copy(isRaw = isRaw)

    fun withDefaultType(defaultType: SimpleType?): JavaTypeAttributes = copy(defaultType = defaultType)

    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes = copy(flexibility = flexibility)

    override fun withTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes = copy(
            visitedTypeParameters = visitedTypeParameters?.plus(typeParameter) ?: setOf(typeParameter)
    )

    /**
     * visitedTypeParameters is left out of equality and hashing, so attributes that differ only in
     * visited parameters compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType
                && other.howThisTypeIsUsed == howThisTypeIsUsed
                && other.flexibility == flexibility
                && other.isRaw == isRaw
                && other.isForAnnotationParameter == isForAnnotationParameter
    }

    override fun hashCode(): Int {
        // Each += step computes result = 32 * result + h, because 31 * result is added to result
        // itself. For example, component hashes 0, 1 and 2, with isRaw true and the last flag
        // false, give 0, 1, 34, 1089 and 34848. A null defaultType hashes to 0.
        var result = defaultType.hashCode()
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }

    override fun toString(): String {
        return "JavaTypeAttributes(" +
                "howThisTypeIsUsed=$howThisTypeIsUsed, " +
                "flexibility=$flexibility, " +
                "isRaw=$isRaw, " +
                "isForAnnotationParameter=$isForAnnotationParameter, " +
                "visitedTypeParameters=$visitedTypeParameters, " +
                "defaultType=$defaultType" +
                ")"
    }
}
