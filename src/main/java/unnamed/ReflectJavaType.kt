/*
 * Wraps java.lang.reflect types for the Kotlin reflection Java-structure model. The Factory picks
 * a subclass by the kind of Type. The base class defines identity by the wrapped Type and finds
 * annotations by fully qualified name.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaType
import kotlin.reflect.jvm.internal.impl.name.FqName

abstract class ReflectJavaType : JavaType {
    companion object Factory {
        fun create(type: Type): ReflectJavaType {
            return when {
                type is Class<*> && type.isPrimitive -> {
                    ReflectJavaPrimitiveType(type)
                }

                // Array classes and generic array types share one wrapper, so both int[] and T[]
                // end up here.
                type is GenericArrayType || (type is Class<*> && type.isArray) -> {
                    ReflectJavaArrayType(type)
                }

                type is WildcardType -> {
                    ReflectJavaWildcardType(type)
                }

                else -> {
                    // Anything else, such as plain classes, parameterized types and type
                    // variables, becomes a classifier wrapper.
                    ReflectJavaClassifierType(type)
                }
            }
        }
    }

    abstract val reflectType: Type
    override fun findAnnotation(fqName: FqName): JavaAnnotation? {
        return annotations.find { it.classId?.asSingleFqName() == fqName }
    }

    /**
     * Only the wrapped Type is compared, so wrappers of equal Types are equal whatever their
     * subclass; hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        return other is ReflectJavaType && reflectType == other.reflectType
    }

    override fun hashCode(): Int {
        return reflectType.hashCode()
    }

    override fun toString(): String {
        return javaClass.name + ": " + reflectType
    }
}
