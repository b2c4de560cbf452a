package unnamed

import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation

// The kinds of ReflectJavaType that its factory makes, as kotlin-reflect's own (runtime.structure)
// make them: a Java type seen through reflection carries no annotations of its own.

class ReflectJavaPrimitiveType(override val reflectType: Class<*>) : ReflectJavaType() {
    override fun getAnnotations(): Collection<JavaAnnotation> = emptyList()
    override fun isDeprecatedInJavaDoc(): Boolean = false
}

class ReflectJavaArrayType(override val reflectType: Type) : ReflectJavaType() {
    override fun getAnnotations(): Collection<JavaAnnotation> = emptyList()
    override fun isDeprecatedInJavaDoc(): Boolean = false
}

class ReflectJavaWildcardType(override val reflectType: WildcardType) : ReflectJavaType() {
    override fun getAnnotations(): Collection<JavaAnnotation> = emptyList()
    override fun isDeprecatedInJavaDoc(): Boolean = false
}

class ReflectJavaClassifierType(override val reflectType: Type) : ReflectJavaType() {
    override fun getAnnotations(): Collection<JavaAnnotation> = emptyList()
    override fun isDeprecatedInJavaDoc(): Boolean = false
}
