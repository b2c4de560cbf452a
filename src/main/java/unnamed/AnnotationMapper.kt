package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.name.FqName

/** kotlin-reflect's Java annotation mapper under the names the lazy annotations call it by. */
object AnnotationMapper {
    /** The Kotlin annotation that a Java one of [fqName] on [owner] stands for (`@Deprecated`, `@Target`, ...). */
    fun findMappedAnnotation(fqName: FqName, owner: JavaAnnotationOwner, context: LazyJavaResolverContext): AnnotationDescriptor? =
        JavaAnnotationMapper.INSTANCE.findMappedJavaAnnotation(fqName, owner, context)

    /** [annotation] as its mapped Kotlin annotation, else resolved as it is. */
    fun resolveAnnotation(annotation: JavaAnnotation, context: LazyJavaResolverContext, freshlySupported: Boolean): AnnotationDescriptor? =
        JavaAnnotationMapper.INSTANCE.mapOrResolveJavaAnnotation(annotation, context, freshlySupported)
}

/** Names of the standard library's annotations that Java owners imply. */
object StandardFqNames {
    object Names {
        /** `@Deprecated`, which a `@deprecated` Javadoc tag implies. */
        val implicitAnnotation: FqName = StandardNames.FqNames.deprecated
    }
}

/** Whether the owner carries an annotation only implied (a `@deprecated` Javadoc tag). */
fun JavaAnnotationOwner.hasImplicitAnnotation(): Boolean = isDeprecatedInJavaDoc
