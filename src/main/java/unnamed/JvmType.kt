package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * Represents types used in Java byte code.
 */
sealed class JvmType {

    /**
     * Represents one of the primitive Java byte code types.
     */
    class PrimitiveType internal constructor(val sort: JvmPrimitiveType?) : JvmType()

    /**
     * Representes an object type.
     *
     * @param internalName The internal name of the type.
     */
    class ObjectType internal constructor(val internalName: String) : JvmType()

    /**
     * Represents an array type.
     *
     * @param elementType The type of elements in the array.
     */
    class ArrayType(val elementType: JvmType) : JvmType()

    /**
     * Text comes from TypeFormatter, so printing and formatting always agree.
     */
    override fun toString() = TypeFormatter.format(this)

    /**
     * Shared instances for each primitive sort; code should reuse these instead of making new
     * PrimitiveType objects, which the internal constructor also limits to this module.
     */
    companion object {
        /**
         * PrimitiveType does not override equals, so comparing to these shared values checks
         * identity, not the sort.
         */
        val booleanType: PrimitiveType = PrimitiveType(JvmPrimitiveType.BOOLEAN)

        val charType: PrimitiveType = PrimitiveType(JvmPrimitiveType.CHAR)

        val byteType: PrimitiveType = PrimitiveType(JvmPrimitiveType.BYTE)

        val shortType: PrimitiveType = PrimitiveType(JvmPrimitiveType.SHORT)

        val intType: PrimitiveType = PrimitiveType(JvmPrimitiveType.INT)

        val floatType: PrimitiveType = PrimitiveType(JvmPrimitiveType.FLOAT)

        val longType: PrimitiveType = PrimitiveType(JvmPrimitiveType.LONG)

        val doubleType: PrimitiveType = PrimitiveType(JvmPrimitiveType.DOUBLE)
    }
}
